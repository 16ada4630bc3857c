/*
 * Click handler that forwards any click to the held WebFragment's goBack; PageLoadHelper attaches
 * it to the failure overlay's back view.
 */
package com.webapp.hbkj.Utils;

import android.view.View;

import com.webapp.hbkj.fragment.WebFragment;

class BackClickListener implements View.OnClickListener {
    private final WebFragment fragment;

    BackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
            public void onClick(View v) {
                fragment.goBack();
            }
        }
