/*
 * Routes every touch event on the view to the diagnosis page's onTouchListener, whose boolean
 * result decides whether the event is consumed.
 */
package com.webapp.hbkj.fragment;

import android.view.MotionEvent;
import android.view.View;

class DiagnosTouchListener implements View.OnTouchListener {
    final DiagnosPageFragment fragment;

    DiagnosTouchListener(DiagnosPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.onTouchListener(v, event);
    }
}
