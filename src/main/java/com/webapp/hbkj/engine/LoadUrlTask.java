/*
 * Runnable that loads one fixed URL into the engine's WebView when it is run.
 */
package com.webapp.hbkj.engine;

class LoadUrlTask implements Runnable {
    
    private final String url;

    final WebEngine engine;

    LoadUrlTask(WebEngine engine, String url) {
        this.engine = engine;
        this.url = url;
    }

    @Override
    public void run() {
        engine.webView.loadUrl(url);
    }
}
