/*
 * Chrome client for the web fragment: it mirrors load progress and the current URL into the
 * progress bar and address field, forwards icons and titles to the fragment's listener, turns
 * error titles into the view client's error page, and routes file chooser requests to the web
 * engine's picture picker on the UI thread.
 */
package com.webapp.hbkj.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.webapp.hbkj.Utils.AppUtil;
import com.webapp.hbkj.Utils.PageLoadHelper;

class WebFragmentChromeClient extends WebChromeClient {
    final WebFragment fragment;

    WebFragmentChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);
        // The bar is hidden only at 100 and shown for any lower value, so a new load shows it
        // again.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }

        if (null != fragment.edit_text) {
            fragment.edit_text.setText(view.getUrl());
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);

        if (null != fragment.listener) {
            fragment.listener.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only titles with Chinese characters replace the shared static title; others leave the
        // previous value.
        if (AppUtil.containsChinese(title)) {
            WebFragment.title = title;
        }
        // A nonzero code from PageLoadHelper makes the page count as a failed load, reusing the
        // view client's error path with an empty failing URL.
        int errorCode = PageLoadHelper.getErrorCode(title);
        if (errorCode != 0) {
            if (null != fragment.myWebViewClient) {
                fragment.myWebViewClient.onReceivedError(view, errorCode, "服务器错误", "");
            }
        }

        if (null != fragment.listener) {
            fragment.listener.onReceivedTitle(view, title);
        }
    }

    /**
     * Stores the single-file callback, which is null when reached from onShowFileChooser, then
     * opens the picker on the UI thread.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        fragment.mUploadMessage = uploadMsg;
        fragment.getActivity().runOnUiThread(new OpenPicturesRunnable(this));
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The multi-file callback is saved before the older path runs; returning true tells
        // WebView the chooser is handled, so that callback must be invoked later.
        fragment.filePathCallback = filePathCallback;
        openFileChooser(null, "", "");
        return true;
    }
}
