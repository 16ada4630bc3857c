/*
 * Click listener bound to the diagnosis page whose onClick performs no action.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

class DiagnosClickListener implements View.OnClickListener {
    final DiagnosPageFragment fragment;

    DiagnosClickListener(DiagnosPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
