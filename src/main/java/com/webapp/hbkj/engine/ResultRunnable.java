/*
 * Delivers an empty message and the stored path to a BitmapHelper.ImageCallback when run, which is
 * the success form of the callback. The ImageLoadTask given to the constructor is also kept.
 */
package com.webapp.hbkj.engine;

class ResultRunnable implements Runnable {

    final ImageLoadTask task;
    private final BitmapHelper.ImageCallback callback;
    private final String path;

    ResultRunnable(ImageLoadTask imageLoadTask, BitmapHelper.ImageCallback imageCallback, String path) {
        this.task = imageLoadTask;
        this.callback = imageCallback;
        this.path = path;
    }

    @Override
    public void run() {
        this.callback.onResult("", this.path);
    }
}
