/*
 * Any check change on the compound button, checked or unchecked, sets the diagnosis page's around
 * flag and asks it to refresh.
 */
package com.webapp.hbkj.fragment;

import android.widget.CompoundButton;

class AroundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DiagnosPageFragment fragment;

    AroundCheckListener(DiagnosPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored, so unchecking also leaves around true.
        fragment.around = true;
        fragment.onStateChange();
    }
}
