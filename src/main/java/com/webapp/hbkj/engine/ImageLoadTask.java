/*
 * Prepares one picture for upload on whatever thread runs it. A first decode reads only the size
 * and picks a sample size against a 720 by 1280 box. A second decode loads the scaled pixels,
 * which are turned by the angle helper.readExifRotation reads. The result is stored on the helper
 * and handed to helper.compressToFile with maxKb. The outcome is posted to the main looper, so the
 * callback always runs on the main thread, however the task was started.
 */
package com.webapp.hbkj.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

/**
 * Decodes a picture at a size fit for upload, turns it upright, writes it under maxKb and answers
 * on the main thread.
 */
class ImageLoadTask implements Runnable {
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;

    final BitmapHelper helper;
    private final String path;
    private final BitmapHelper.ImageCallback callback;
    private final int maxKb;

    ImageLoadTask(BitmapHelper helper, String path, BitmapHelper.ImageCallback callback, int maxKb) {
        this.helper = helper;
        this.path = path;
        this.callback = callback;
        this.maxKb = maxKb;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: decodeFile allocates no pixels here and returns null, but it fills
        // outWidth and outHeight for the sample-size choice below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The limits are taken in the picture's own orientation: 1280 wide by 720 high when landscape.
        boolean landscape = options.outWidth > options.outHeight;
        // For a 4000 by 3000 photo, landscape is true, so 1280 is passed as the width limit and
        // 720 as the height limit. A portrait photo gets 720 and 1280.
        options.inSampleSize = BitmapHelper.calculateInSampleSize(options, landscape ? MAX_HEIGHT : MAX_WIDTH, landscape ? MAX_WIDTH : MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        // Decoding uses the same options object, so the chosen inSampleSize applies. If the file
        // cannot be decoded, bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = helper.readExifRotation(path);
        // A null bitmap or an angle of 0 skips the turn, and the bitmap goes on unchanged, null
        // included.
        if (bitmap != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The filter flag is true, so the turned copy is smoothed. The width and height swap
            // when the angle is 90 or 270.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Stored before compression, even when null, so the helper holds the same picture that was
        // written.
        helper.bitmap = bitmap;
        String file = helper.compressToFile(path, bitmap, maxKb);
        Handler main = new Handler(Looper.getMainLooper());
        // A null file name from compressToFile selects NullResultRunnable; otherwise
        // ResultRunnable carries the written path to the callback.
        main.post(file == null ? new NullResultRunnable(this, callback) : new ResultRunnable(this, callback, file));
    }
}
