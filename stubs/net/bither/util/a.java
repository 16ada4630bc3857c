// Stand-in for the bither JPEG compressor (net.bither.util), which is not served here: writes the bitmap
// as a JPEG at the quality asked to the file (Bitmap.compress refuses a quality outside 0..100).
package net.bither.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class a {
    public static void a(Bitmap bitmap, int quality, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
