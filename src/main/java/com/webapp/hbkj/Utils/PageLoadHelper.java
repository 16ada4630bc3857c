/*
 * Shows a full-size load-failure overlay inside a given container for a WebFragment's web view,
 * and maps page-title text to a numeric error code. showLoadFailure inflates the overlay, wires
 * its back, settings and reload views to listener objects, blanks the web page, and registers a
 * ResetLoadViewTask as the fragment's back listener. The static loadFailView and isShowing are
 * shared with ResetLoadViewTask, which clears the flag and removes that view again.
 */
package com.webapp.hbkj.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.fragment.WebFragment;

public class PageLoadHelper {

    /**
     * Holds only the most recently inflated overlay; ResetLoadViewTask removes exactly this view,
     * so it must stay the one added to the container.
     */
    static View loadFailView;
    public static boolean isShowing = false;

    /**
     * Does nothing when context, container or fragment is null or the fragment has no web view;
     * the container is made visible only after these checks pass.
     */
    public static void showLoadFailure(Context context, final ViewGroup container, final WebFragment fragment, int errorCode, String failingUrl) {

        if (context == null || container == null) {
            return;
        }

        if (fragment != null) {
            if (fragment.getWebView() == null) {
                return;
            }

            container.setVisibility(View.VISIBLE);
            final WebView webView = fragment.getWebView();
            loadFailView = android.view.View.inflate(context, R.layout.layout_load_faile, null);

            View gotoSetting = loadFailView.findViewById(R.id.goto_seting);
            View backhome = loadFailView.findViewById(R.id.header_goback);
            TextView net_hint = (TextView) loadFailView.findViewById(R.id.tv_net_hint);
            TextView titleTextView = (TextView) loadFailView.findViewById(R.id.header_title);
            View contentLayout = loadFailView.findViewById(R.id.load_layout);

            net_hint.setCompoundDrawablePadding(10);
            titleTextView.setText(WebFragment.title);

            backhome.setOnClickListener(new BackClickListener(fragment));
            gotoSetting.setOnClickListener(new NetworkSettingsClickListener());
            contentLayout.setOnClickListener(new ReloadClickListener(webView, container));

            // Stops the failed load, then replaces the document body via JavaScript with a
            // centered 200px-high refresh message and invalidates the view so it redraws.
            webView.stopLoading();
            String text = "正在刷新";
            webView.loadUrl("javascript:document.body.innerHTML= \"<div style=' " +
                    "height:200px;" +
                    "line-height:200px;" +
                    "overflow:hidden;" +
                    "text-align:center" +
                    "'>"
                    + text + "</div>\"");
            webView.invalidate();
            fragment.setonBackListener(new ResetLoadViewTask(container));
            loadFailView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(loadFailView);
            isShowing = true;
        }
    }

    /**
     * The error words are checked first, so "Error 404" gives 500; otherwise "400" or "500"
     * anywhere wins, then the number before " - " is parsed, e.g. "404 - Not Found" gives 404; an
     * unparsable prefix or any other text gives 0.
     */
    public static int getErrorCode(String string) {
        System.out.println("title=" + string);
        if (string.contains("Runtime") || string.contains("Error") || string.contains("runtime") || string.contains("error")) {

            return 500;
        }
        int errorCode = 0;
        if (!TextUtils.isEmpty(string)) {

            if (string.contains("400")) {
                errorCode = 400;
            } else if (string.contains("500")) {
                errorCode = 500;
            } else if (string.contains(" - ")) {
                try {
                    errorCode = Integer.parseInt(string.split(" - ")[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }


        return errorCode;
    }
}
