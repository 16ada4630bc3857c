/*
 * Robolectric tests for WebEngine.share, WebEngine.shareApp and WXEntryActivity, read from the
 * intents started and the latest toast. install registers, for each package given, an activity
 * that accepts a plain-text ACTION_SEND, so the engine can find a target app. The invite test
 * decodes the QR code on the invite screen with ZXing, checks that a cached code image is reused,
 * and works the long-press menu. WXEntryActivity is built once for each response error code and
 * must toast the matching text and finish.
 */
package com.webapp.hbkj.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hospital.xafy.R;
import com.syrerix.hospital.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.Utils.StoragePaths;
import com.webapp.hbkj.fragment.WebFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing to other apps, the invite code and WeChat's reply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String... packages) throws Exception {
        for (String pkg : packages) {
            // Any class name serves; the intent filter is what makes the package accept plain-text
            // ACTION_SEND.
            ComponentName share = new ComponentName(pkg, pkg + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        }
    }

    @Test
    public void shareHandsTheContentToThePlatformApp() throws Exception {
        install("com.tencent.mm");
        WebFragment web = DeviceJobsTest.openPage();
        web.webEngine.share("{\"id\":1,\"title\":\"挂号\",\"content\":\"来挂号\",\"targetUrl\":\"http://h.example/a\",\"imageUrl\":\"http://h.example/i.png\"}");
        Intent sent = shadowOf(web.getActivity()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The text extra joins content, targetUrl and imageUrl with single spaces; title becomes
        // the subject.
        assertEquals("来挂号 http://h.example/a http://h.example/i.png", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("挂号", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformIsPickedById() throws Exception {
        install("com.tencent.mm", "com.tencent.mobileqq");
        WebFragment web = DeviceJobsTest.openPage();
        List<String> seen = new ArrayList<>();
        // Empty and non-JSON input start nothing and show no toast; id 0 toasts failure, ids 1 and
        // 2 go to com.tencent.mm, 3 and 4 to com.tencent.mobileqq, and 5 does nothing at all.
        for (String json : new String[]{"", "not json", "0", "1", "2", "3", "4", "5"}) {
            int toasts = ShadowToast.shownToastCount();
            // Single-character inputs become {"id":n,"content":"c"}; the rest go in as they are.
            web.webEngine.share(json.length() == 1 ? "{\"id\":" + json + ",\"content\":\"c\"}" : json);
            Intent sent = shadowOf(web.getActivity()).getNextStartedActivity();
            // Each entry is the started package, or empty, followed by the toast text if a new
            // toast appeared during this call.
            seen.add((sent == null ? "" : sent.getPackage()) + (ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : ""));
        }
        assertEquals(List.of("", "", "分享失败", "com.tencent.mm分享成功", "com.tencent.mm分享成功",
                "com.tencent.mobileqq分享成功", "com.tencent.mobileqq分享成功", ""), seen);
    }

    @Test
    public void inviteShowsTheCodeAndSharesIt() throws Exception {
        install("com.tencent.mm");
        File code = new File(StoragePaths.cacheDir + "code.jpg");
        // Deleting the cached code first makes the invite screen draw it anew.
        code.delete();
        WebFragment web = DeviceJobsTest.openPage();
        web.webEngine.shareApp();
        Intent invite = shadowOf(web.getActivity()).getNextStartedActivity();
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, invite).setup().get();
        ImageView image = screen.findViewById(R.id.image);
        // The image is two thirds of the screen width, allowing 1 pixel for rounding.
        int width = app.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        assertEquals(width, image.getLayoutParams().width, 1);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The code encodes AppConfig's base URL.
        assertEquals(AppConfig.getBaseUrl(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // Backdating the file and opening the screen again shows the cached code is read, not
        // rewritten.
        assertTrue(code.setLastModified(1000000));
        Robolectric.buildActivity(FragmentContainerActivity.class, invite).setup();
        assertEquals(1000000, code.lastModified());

        image.performLongClick();
        // Item 1 of the long-press menu shares the code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        image.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel toast shows only after the main looper has run.
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatReplyIsShownAndCloses() {
        // Each code pairs with the text at the same index.
        int[] codes = {0, -2, -4, -1};
        String[] texts = {"分享成功", "分享被取消", "分享被拒绝", "分享失败"};
        for (int i = 0; i < codes.length; i++) {
            Intent reply = new Intent(app, WXEntryActivity.class).putExtra(IWXAPI.EXTRA_COMMAND_TYPE, IWXAPI.COMMAND_RESP)
                    .putExtra(IWXAPI.EXTRA_ERR_CODE, codes[i]);
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
