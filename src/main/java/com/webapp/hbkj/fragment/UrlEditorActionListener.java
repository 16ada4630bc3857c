/*
 * Loads the URL typed into the web fragment's address field when the keyboard's done action fires,
 * rejecting empty or non-http input with a toast and hiding the keyboard after a load.
 */
package com.webapp.hbkj.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final WebFragment fragment;

    UrlEditorActionListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String url = fragment.edit_text.getText().toString();
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(fragment.getActivity(), "请输入url", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!URLUtil.isHttpUrl(url)) {
                Toast.makeText(fragment.getActivity(), "url错误", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (null != fragment.webView) {
                fragment.webView.loadUrl(url);
            }
            // The keyboard is hidden only after a valid URL, so on an error it stays open for
            // correction.
            InputMethodManager ims = (InputMethodManager)
                    (v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            if (ims.isActive()) {
                ims.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // true marks the action handled; false, for other actions or bad input, lets the
            // editor apply its default behavior.
            return true;
        }
        return false;
    }
}
