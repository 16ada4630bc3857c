/*
 * Keeps link navigation inside the web fragment's WebView and shows the fragment's failure page on
 * load errors; the resource and HTTP error callbacks add log lines.
 */
package com.webapp.hbkj.fragment;

import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.webapp.hbkj.Utils.PageLoadHelper;

class WebFragmentViewClient extends WebViewClient {
    final WebFragment fragment;

    WebFragmentViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Only http and https links are loaded, with the address field updated first; since true
        // is returned in every case, WebView never handles other schemes itself.
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {

            if (null != fragment.edit_text) {
                fragment.edit_text.setText(url);
            }
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        //加载失败显示错误页面
        System.out.println("onReceivedError=errorCode" + errorCode + ",description=" + description + "，failingUrl=" + failingUrl);
        // This overload, also called by the chrome client on error titles, shows the failure page
        // with the error code and URL.
        PageLoadHelper.showLoadFailure(fragment.getActivity(), fragment.state_layout, fragment, errorCode, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The platform's default forwards main-frame errors to the overload above; this override
        // then only logs the code and description.
        super.onReceivedError(view, request, error);
        System.out.println("onReceivedError:ErrorCoder=" + error.getErrorCode() + ",getDescription=" + error.getDescription());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses are only logged; the page stays as the server returned it.
        super.onReceivedHttpError(view, request, errorResponse);
        System.out.println("StatusCode=" + errorResponse.getStatusCode());
        System.out.println("onReceivedHttpError:request=" + request + ",errorResponse=" + errorResponse);
    }
}
