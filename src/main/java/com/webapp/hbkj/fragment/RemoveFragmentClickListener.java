/*
 * A click on the view asks the hint fragment to remove itself right away.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

class RemoveFragmentClickListener implements View.OnClickListener {
    final HintFragment fragment;

    RemoveFragmentClickListener(HintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeFragment();
    }
}
