/*
 * Click listener for the load-failure overlay. It holds the page and the overlay container, and
 * shares PageLoadHelper's static isShowing flag and loadFailView with that class.
 */
package com.webapp.hbkj.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Tapping the failure content starts a reload and hides the overlay at once, without waiting for
 * the reload to succeed. It clears isShowing, so Back then acts on the page.
 */
class ReloadClickListener implements View.OnClickListener {
    private final WebView webView;
    private final ViewGroup container;

    ReloadClickListener(WebView webView, ViewGroup container) {
        this.webView = webView;
        this.container = container;
    }

    @Override
            public void onClick(View v) {
                webView.reload();
                // The flag is cleared before the view is removed. The container is then hidden, so
                // a later failure has to make it visible again.
                PageLoadHelper.isShowing = false;
                container.removeView(PageLoadHelper.loadFailView);
                container.setVisibility(View.GONE);
            }
        }
