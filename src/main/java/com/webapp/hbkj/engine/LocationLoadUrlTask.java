/*
 * Runnable that runs the location script in the listener's engine WebView, posted so that loadUrl
 * happens on the WebView's thread.
 */
package com.webapp.hbkj.engine;

class LocationLoadUrlTask implements Runnable {

    private final String script;

    final LocationListener listener;

    LocationLoadUrlTask(LocationListener listener, String script) {
        this.listener = listener;
        this.script = script;
    }

    @Override
    public void run() {
        listener.engine.webView.loadUrl(script);
    }

}
