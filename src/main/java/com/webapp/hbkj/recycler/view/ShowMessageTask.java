/*
 * Delayed step of showFooterMessage that hides the footer spinner and shows the given text; it
 * touches views, so it must run on the UI thread.
 */
package com.webapp.hbkj.recycler.view;

import android.view.View;

class ShowMessageTask implements Runnable {
    final RecyclerFootView footView;
    private final String msg;
    ShowMessageTask(RecyclerFootView footView, String msg) {
        this.footView=footView;
        this.msg = msg;
    }

    @Override
    public void run() {
        footView.progressBar.setVisibility(View.GONE);
        footView.stateText.setText(msg);
    }
}
