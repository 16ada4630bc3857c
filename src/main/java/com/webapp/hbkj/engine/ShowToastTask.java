package com.webapp.hbkj.engine;

import android.widget.Toast;

import com.webapp.hbkj.MyApplication;

class ShowToastTask implements Runnable {

    final WebEngine engine;

    private final String message;

    ShowToastTask(WebEngine engine, String msg) {
        this.engine = engine;
        message = msg;
    }

    @Override
    public void run() {
        // Uses the application context, so the toast holds no activity.
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
