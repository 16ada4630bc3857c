/*
 * Runnable that shows a given message as a short toast using the invite fragment's activity.
 */
package com.webapp.hbkj.fragment;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final InviteFragment fragment;
    private final String message;

    ToastRunnable(InviteFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
