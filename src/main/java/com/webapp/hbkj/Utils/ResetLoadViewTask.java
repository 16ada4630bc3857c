/*
 * Back-listener task that undoes PageLoadHelper.showLoadFailure: it always clears isShowing, and
 * when both the container and the shared overlay exist, removes the overlay and hides the
 * container.
 */
package com.webapp.hbkj.Utils;

import android.view.View;
import android.view.ViewGroup;

class ResetLoadViewTask implements Runnable {
    private final ViewGroup container;

    ResetLoadViewTask(ViewGroup container) {
        this.container = container;
    }

    @Override
            public void run() {
                PageLoadHelper.isShowing = false;
                if (container != null && PageLoadHelper.loadFailView != null) {
                    container.removeView(PageLoadHelper.loadFailView);
                    container.setVisibility(View.GONE);
                }
            }
        }
