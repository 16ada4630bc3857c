package com.webapp.hbkj.engine;

class ReloadUrlTask implements Runnable {

    final WebEngine engine;

    private final String url;

    ReloadUrlTask(WebEngine engine, String url) {
        this.engine = engine;
        this.url = url;
    }

    @Override
    public void run() {
        // Loads the stored url into the engine's WebView again when run.
        engine.webView.loadUrl(url);

    }
}
