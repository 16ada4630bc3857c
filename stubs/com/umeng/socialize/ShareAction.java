// Stand-in for the sharing SDK (com.umeng.socialize), which is not served here: hands the content to the
// chosen platform's app (an ACTION_SEND to its package) and reports an error when that app is missing.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text, title, targetUrl, imageUrl;
    private Bitmap image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        if (media.url != null) {
            imageUrl = media.url;
        }
        if (media.bitmap != null) {
            image = media.bitmap;
        }
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (platform == null) {
            fail("no platform chosen");
            return;
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, targetUrl, imageUrl}) {
            if (!TextUtils.isEmpty(part)) {
                body.append(body.length() > 0 ? " " : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName());
        intent.setType(body.length() == 0 && image != null ? "image/png" : "text/plain");
        if (body.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        try {
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new ActivityNotFoundException();
            }
            if (image != null) {
                File file = new File(activity.getCacheDir(), "share_image.png");
                try (OutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(platform.getPackageName() + " not installed");
            return;
        } catch (IOException | RuntimeException e) {
            fail(String.valueOf(e));
            return;
        }
        // onResult fires as soon as the platform's app is started, not when that app reports the
        // share finished, unlike the Umeng SDK, which passes on the platform's own outcome.
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    /** Shows the share board; a platform picked is shared, closing it without a pick is a cancel. */
    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
        String[] titles = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            titles[i] = platforms[i].getTitle();
        }
        final boolean[] chosen = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> {
                    chosen[0] = true;
                    platform = platforms[which];
                    share();
                })
                .setOnDismissListener(dialog -> {
                    if (!chosen[0] && listener != null) {
                        listener.onCancel(null);
                    }
                });
        if (config != null && config.getCancelButtonVisibility()) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.show();
        if (config != null && config.getShareboardPosition() == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void fail(String message) {
        if (listener != null) {
            listener.onError(platform, new Throwable(message));
        }
    }
}
