/*
 * Handles a back click: without a backListener on the fragment it finishes the host activity,
 * otherwise it passes the stored view, not the clicked one, to that listener.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    private final View view;

    BackClickListener(BaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (null == fragment.backListener) {
            fragment.getActivity().finish();
        } else {
            fragment.backListener.onClick(view);
        }
    }
}
