/*
 * Decodes drawable resources off the UI thread into the diagnosis page's shared bitmaps array,
 * then on the UI thread resizes the page when its image container width differs from the reference
 * bitmap given at construction. Old bitmaps in the array are recycled before being replaced, so
 * nothing may still draw them once the task runs.
 */
package com.webapp.hbkj.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * 位图解码
 */
class BitmapDecodeTask extends AsyncTask<int[], Void, Void> {

    final DiagnosPageFragment fragment;
    /**
     * Reference bitmap whose width is compared with the container after decoding.
     */
    private final Bitmap bitmap;

    BitmapDecodeTask(DiagnosPageFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    /**
     * The params hold the int[] of resource ids given to execute.
     */
    @Override
    protected Void doInBackground(int[]... params) {
        return decodeBitmaps(params);
    }

    @Override
    protected void onPostExecute(Void o) {
        applyWidth(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void decodeBitmaps(int[]... param) {
        // 清除原来的位图内存
        if (fragment.bitmaps != null && fragment.bitmaps.length > 0) {
            for (int i = 0; i < fragment.bitmaps.length; i++) {
                Bitmap bitmap = fragment.bitmaps[i];
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        // Only the first array passed to execute is used.
        int[] res = param[0];
        final BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        // Every decode is downsampled by the fragment's factor, e.g. 2 gives half width and half
        // height.
        options.inSampleSize = fragment.inSampleSize;
        for (int i = 0; i < res.length; i++) {
            // fragment.bitmaps must be non-null and at least as long as res, since entries are
            // written by index.
            fragment.bitmaps[i] = BitmapFactory.decodeResource(fragment.getResources(), res[i], options);
        }
        return null;
    }

    protected void applyWidth(Void vo) {
        super.onPostExecute(vo);
        // e.g. a container 720 wide and a reference 540 wide call resetWidth with the reference
        // and the first decoded bitmap; equal widths skip it.
        if (fragment.iv_parent.getWidth() != bitmap.getWidth()) {
            fragment.resetWidth(bitmap, fragment.bitmaps[0]);
        }
    }
}
