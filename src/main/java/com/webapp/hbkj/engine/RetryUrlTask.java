package com.webapp.hbkj.engine;

class RetryUrlTask implements Runnable {

    final WebEngine engine;

    private final String url;

    RetryUrlTask(WebEngine engine, String url) {
        this.engine = engine;
        this.url = url;
    }

    @Override
    public void run() {
        // Repeats the load of the stored url in the engine's WebView when run.
        engine.webView.loadUrl(url);

    }
}
