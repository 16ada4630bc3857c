/*
 * Opens one chooser that offers the image picker apps and, as an extra entry, the camera. The
 * chooser is started for a result under WebEngine.getImageCode on the engine's activity.
 */
package com.webapp.hbkj.engine;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Asks for a picture from the gallery or the camera; the answer comes back with request code
 * WebEngine.getImageCode.
 */
class PickPictureRunnable implements Runnable {
    final WebEngine engine;

    PickPictureRunnable(WebEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, "选择图片");
        // EXTRA_INITIAL_INTENTS puts the camera capture intent in the same list as the gallery
        // pick. No output Uri is given to the capture intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        // The request code is how the activity's result handling tells this answer apart from
        // others.
        engine.activity.startActivityForResult(chooser, WebEngine.getImageCode);
    }
}
