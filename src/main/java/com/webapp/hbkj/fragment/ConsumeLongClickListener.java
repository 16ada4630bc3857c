/*
 * Swallows long presses on the web fragment's view by returning true, so no default long-press
 * action follows.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final WebFragment fragment;

    ConsumeLongClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
