package com.webapp.hbkj.engine;

class LocationLoadUrlTask implements Runnable {

    private final String script;

    final LocationListener outer;

    LocationLoadUrlTask(LocationListener outer, String url) {
        this.outer = outer;
        this.script = url;
    }

    @Override
    public void run() {
        // Runs the setLocation script built by LocationListener in the page.
        outer.engine.webView.loadUrl(script);
    }

}
