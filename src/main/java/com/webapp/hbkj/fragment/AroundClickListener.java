/*
 * A click sets the diagnosis page's around flag to true and then makes the page refresh its state.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

class AroundClickListener implements View.OnClickListener {
    final DiagnosPageFragment fragment;

    AroundClickListener(DiagnosPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.around = true;
        fragment.onStateChange();
    }
}
