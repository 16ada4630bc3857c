/*
 * Drives the splash ad and the update check against the server that AppTestRule holds as
 * app.server. The first test starts MainActivity once so that the ad list reaches AppPrefs and
 * three images reach Glide's photo cache. It then stops the server, starts MainActivity again, and
 * checks two things: that HintFragment shows one of the three bundled ad images from that cache,
 * and that it goes away on a tap. The second test sets the installed versionName through
 * Robolectric's package manager shadow and calls WebEngine.update twice. The first call should end
 * in an up-to-date toast; the second should offer a download whose positive button queues the APK
 * in DownloadManager.
 */
package com.webapp.hbkj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.hospital.xafy.R;
import com.webapp.hbkj.AppTestRule;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.MainActivity;
import com.webapp.hbkj.constants.AppPrefs;
import com.webapp.hbkj.engine.WebEngine;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash ad (HintFragment) and update check (WebEngine.update) against the hospital
 * server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAndUpdateTest {
    /**
     * Supplies app.server, whose base URL and stop() both tests use, along with the idleUntil wait
     * helper.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void splashAdIsKeptWarmedAndShownOnTheNextStart() throws Exception {
        // Glide keeps one instance per process: start it afresh on this test's application.
        Field glide = Glide.class.getDeclaredField("glide");
        // The field is private, so access must be opened before it can be written.
        glide.setAccessible(true);
        // The field is static, so the target is null; clearing it makes the next Glide.get build a
        // fresh instance on this test's application instead of reusing one left by an earlier
        // test.
        glide.set(null, null);
        Application context = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the first start, so the splash path runs with them
        // already held.
        shadowOf(context).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // First start: while the server is up, it fetches the ad list and warms the images into
        // Glide's cache.
        Robolectric.buildActivity(MainActivity.class).setup();
        File cache = Glide.getPhotoCacheDir(context);
        // Waits until the saved ad list names ad3.png and at least three finished cache entries
        // exist; Glide's disk cache gives finished entries a .0 suffix, so files still being
        // written are not counted.
        AppTestRule.idleUntil(() -> AppPrefs.getPrefs().getImageBean().contains("ad3.png")
                && cache.list((dir, name) -> name.endsWith(".0")).length >= 3);
        app.server.stop(); // from now on the ads can come from Glide's cache only

        // Second start: the server is down, so any ad shown must come from the cache warmed above.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is found by type among the attached fragments; get() throws if the second
        // start added no HintFragment.
        HintFragment hint = (HintFragment) later.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HintFragment).findFirst().get();
        // The background only becomes a GlideBitmapDrawable once Glide has decoded and set the
        // image.
        AppTestRule.idleUntil(() -> hint.getView().getBackground() instanceof GlideBitmapDrawable);
        Bitmap shown = ((GlideBitmapDrawable) hint.getView().getBackground()).getBitmap();
        boolean anAd = false;
        // The shown bitmap must equal one of ad1 to ad3 pixel for pixel; native graphics mode
        // makes sameAs compare real decoded pixels.
        for (int i = 1; i <= 3; i++) {
            anAd |= shown.sameAs(BitmapFactory.decodeStream(getClass().getResourceAsStream("/hospitalserver/images/ad" + i + ".png")));
        }
        assertTrue(anAd);
        assertTrue(hint.isAdded());
        // tv_number must read a single digit from 1 to 3; a blank or two-digit value fails the
        // regex.
        assertTrue(((TextView) hint.getView().findViewById(R.id.tv_number)).getText().toString().matches("[1-3]"));
        hint.getView().findViewById(R.id.but_layout).performClick();
        // The click's fragment removal is posted, so the main looper must run before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isAdded());
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheDownload() throws Exception {
        FragmentContainerActivity page = MessageCentreTest.page();
        // With 2.0 installed, equal to the hospital-2.0.apk the server offers, the check must end
        // in the up-to-date toast.
        shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName()).versionName = "2.0";
        new WebEngine(page, MessageCentreTest.web(page)).update("{}");
        // The ProgressDialog appears at once; the answer comes later, hence the wait until it is
        // dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        AppTestRule.idleUntil(() -> !progress.isShowing());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // No dialog followed the progress one, so no download was offered.
        assertEquals(progress, ShadowDialog.getLatestDialog());

        // At 1.0 the server's 2.0 is newer, so this time the check must offer it.
        shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName()).versionName = "1.0";
        new WebEngine(page, MessageCentreTest.web(page)).update("{}");
        // Waits until the latest dialog is no longer a ProgressDialog, which means the offer has
        // appeared.
        AppTestRule.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query lists every queued download, so a second enqueue would fail the
        // count of 1 below.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        String address = queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI));
        // The queued address is the server base URL plus download/hospital-2.0.apk.
        assertEquals(app.server.getBaseUrl() + "download/hospital-2.0.apk", address);
        assertEquals(1, queued.getCount());
        // The queued address must really serve a non-empty body with status 200; a plain HTTP
        // connection checks this while the server is still up.
        HttpURLConnection download = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, download.getResponseCode());
        assertTrue(download.getInputStream().readAllBytes().length > 0);
    }
}
