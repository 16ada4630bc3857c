/*
 * Turns a chosen or captured image path into the answer that a web page's file chooser is waiting
 * for. onResult appends the path to the caller-owned list and tells the media scanner about each
 * listed file. It then hands file URIs to whichever of the two WebView callbacks is non-null: the
 * single-URI one or the URI-array one. An empty path instead answers both callbacks with null.
 */
package com.webapp.hbkj.engine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.webapp.hbkj.engine.BitmapHelper.ImageCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传图片或拍照回调方法.
 * 
 */
class FileChooserCallback implements ImageCallback {

    final WebEngine engine;

    /**
     * 已选择文件的路径.
     */
    private final ArrayList<String> filePaths;

    /**
     * 上传文件回调(只支持一个文件).
     */
    private final ValueCallback<Uri> singleCallback;

    /**
     * 上传文件回调(支持多个文件).
     */
    private final ValueCallback<Uri[]> multipleCallback;

    FileChooserCallback(WebEngine engine, final ArrayList<String> fileArray,
            final ValueCallback<Uri> filePathCallback, final ValueCallback<Uri[]> uriMapCallback) {
        this.engine = engine;
        filePaths = fileArray;
        singleCallback = filePathCallback;
        multipleCallback = uriMapCallback;
    }

    @Override
    public void onResult(String key, String imgPath) {
        
        // The list belongs to the caller and only grows here, so each earlier path in it is sent
        // again along with the new one.
        filePaths.add(imgPath);

        if (filePaths != null && !TextUtils.isEmpty(imgPath) && filePaths.size() >= 1) {

            Uri[] uris = null;

            if (singleCallback != null) {
                for (String filePath : filePaths) {
                    File imageFile = new File(filePath);
                    Uri imageFileUri = Uri.fromFile(imageFile);
                    engine.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            imageFileUri));
                    // onReceiveValue runs once per listed path, so with two paths in the list this
                    // callback gets two calls.
                    singleCallback.onReceiveValue(imageFileUri);
                }
            }

            if (multipleCallback != null) {
                uris = new Uri[filePaths.size()];

                for (int i = 0; i < filePaths.size(); i++) {
                    String filePath = filePaths.get(i);
                    File imageFile = new File(filePath);
                    Uri imageFileUri = Uri.fromFile(imageFile);
                    engine.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            imageFileUri));
                    uris[i] = imageFileUri;
                }

                multipleCallback.onReceiveValue(uris);
            }
        } else {
            // Reached when imgPath is null or empty; both callbacks get null so the page's request
            // is still answered.
            if (singleCallback != null) {
                singleCallback.onReceiveValue(null);
            }

            if (multipleCallback != null) {
                multipleCallback.onReceiveValue(null);
            }
        }

    }

}
