/*
 * Checks for a newer version and offers to download it. checkUpdate shows the activity's waiting
 * dialog and posts the current version name to app/getnewversion. It passes the answer to
 * UpdateCheckCallback along with showResult. showUpdateDialog names the new version and gives the
 * update button to UpdateDialogClickListener with the same UpdateBean. startDownload hands a url
 * to the system DownloadManager.
 */
package com.webapp.hbkj.engine.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.BaseActivity;
import com.webapp.hbkj.Utils.AppUtil;
import com.webapp.hbkj.Utils.http.RequestAsyncTask;
import com.webapp.hbkj.bean.UpdateBean;
import com.webapp.hbkj.recycler.ResultPackage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the server whether a newer version exists and offers to download it.
 */
public class UpdateChecker {
    final BaseActivity activity;

    public UpdateChecker(Activity activity) {
        // The cast requires a BaseActivity; any other Activity throws ClassCastException here,
        // when the checker is built.
        this.activity = (BaseActivity) activity;
    }

    public void checkUpdate(boolean showResult) {
        activity.showDialog();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // The version name is the only parameter the request sends.
        parameters.add(new BasicNameValuePair("version", AppUtil.getVersionName(activity)));
        UpdateCheckCallback callback = new UpdateCheckCallback(this, new ResultPackage(), showResult);
        // A new ResultPackage is made for each check, so two checks never share a result object.
        new RequestAsyncTask<ResultPackage>(callback, AppConfig.getBaseUrl() + "app/getnewversion").post(parameters);
    }

    void showUpdateDialog(UpdateBean updateBean) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本 " + updateBean.getVersionInfo().getVersionName() + " 已发布，是否更新？")
                .setPositiveButton("立即更新", new UpdateDialogClickListener(this, updateBean))
                .setNegativeButton("以后再说", null)
                .show();
    }

    void startDownload(String uri) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
        // The notification stays after the download ends, so the finished file can be opened from
        // it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named by the url's last path segment: for ".../files/app-2.apk" it is saved
        // as "app-2.apk" in this app's external Downloads folder.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, Uri.parse(uri).getLastPathSegment());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
