/*
 * Delivers an empty message and an empty path to a BitmapHelper.ImageCallback when run. The
 * constructor also keeps the ImageLoadTask it was given.
 */
package com.webapp.hbkj.engine;

class NullResultRunnable implements Runnable {

    final ImageLoadTask task;
    private final BitmapHelper.ImageCallback callback;

    NullResultRunnable(ImageLoadTask imageLoadTask, BitmapHelper.ImageCallback imageCallback) {
        this.task = imageLoadTask;
        this.callback = imageCallback;
    }

    @Override
    public void run() {
        this.callback.onResult("", "");
    }
}
