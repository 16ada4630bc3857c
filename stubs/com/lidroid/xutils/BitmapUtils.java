// Stand-in for xUtils' BitmapUtils (com.lidroid.xutils), which is not served here: keeps its settings.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * The settings are only stored; this stub has no display methods, so it never loads an image.
 */
public class BitmapUtils {
    private final Context context;
    private Animation loadAnimation;
    private boolean memoryCacheEnabled;
    private Bitmap.Config bitmapConfig;
    private boolean showOriginal;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultImageLoadAnimation(Animation animation) {
        this.loadAnimation = animation;
    }

    public void configMemoryCacheEnabled(boolean enabled) {
        this.memoryCacheEnabled = enabled;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        this.bitmapConfig = config;
    }

    public void configDefaultShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }
}
