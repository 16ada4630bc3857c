/*
 * Each click flips the diagnosis page's around flag, so two clicks restore it, and then the page
 * reacts through onStateChange.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

class AroundToggleListener implements View.OnClickListener {
    final DiagnosPageFragment fragment;

    AroundToggleListener(DiagnosPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.around = !fragment.around;
        fragment.onStateChange();
    }
}
