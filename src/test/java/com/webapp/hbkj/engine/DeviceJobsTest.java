/*
 * Robolectric tests drive WebEngine through a WebFragment opened by openPage and check what
 * reaches the page: a picked or photographed picture handed to the file chooser callback, a
 * scanned QR code loaded as JavaScript, and a location with its geocoded address. Device input
 * comes from Robolectric shadows: content resolver cursors, MediaPlayer info, camera preview
 * frames, LocationManager fixes and the AddressBook shadow of Geocoder registered in @Config.
 * photo writes JPEGs of random pixels with a chosen EXIF orientation. Permission request codes 17
 * to 20 are checked along the way.
 */
package com.webapp.hbkj.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;
import android.webkit.ValueCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hospital.xafy.R;
import com.webapp.hbkj.AppTestRule;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.fragment.CaptureFragment;
import com.webapp.hbkj.fragment.WebFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Picture upload, QR scan and location, with Robolectric standing for the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceJobsTest.AddressBook.class)
public class DeviceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the page in a FragmentContainerActivity, as WebEngine.openWebView does. */
    public static WebFragment openPage() {
        // AbsolutePath names the fragment class the container shows; url is the page it loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("AbsolutePath", WebFragment.class.getName()).putExtra("url", "http://127.0.0.1/page");
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and found under android.R.id.content.
        return (WebFragment) Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The random pixels from a fixed seed compress badly and come out the same every run, so a
     * 3000x2000 picture is well over 80 KB.
     */
    private static File photo(int width, int height, int orientation) throws Exception {
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // OR with 0xff000000 makes every pixel fully opaque.
            pixels[i] = random.nextInt() | 0xff000000;
        }
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation is written afterwards through ExifInterface, because Bitmap.compress has
        // no way to set it.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void pictureFromGalleryOrCameraReachesThePage() throws Exception {
        WebFragment web = openPage();
        Object[] answer = new Object[1];
        ValueCallback<Uri[]> callback = uris -> answer[0] = uris;
        // Calling the chrome client's onShowFileChooser directly plays the page's file input; the
        // callback stores whatever Uri[] the engine answers.
        shadowOf(web.getWebView()).getWebChromeClient().onShowFileChooser(web.getWebView(), callback, null);
        ShadowActivity activity = shadowOf(web.getActivity());
        ShadowActivity.IntentForResult chooser = activity.getNextStartedActivityForResult();
        // The chooser must use WebEngine.getImageCode so its result is routed back to the engine.
        assertEquals(WebEngine.getImageCode, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // EXIF says rotate 90, so the 3000x2000 picture should come back upright as 2000x3000 and
        // halved, which is the 1000x1500 checked below.
        File picture = photo(3000, 2000, ExifInterface.ORIENTATION_ROTATE_90);
        assertTrue(picture.length() > 80 * 1024);
        Uri uri = Uri.parse("content://gallery/1");
        // The cursor answers the _data column with the temp file's path, so the engine can turn
        // the content Uri into a real file; other columns give -1.
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return "_data".equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return picture.getPath(); }
            @Override public void close() { }
        });
        activity.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The picture is processed off the main thread, so the looper is pumped until the callback
        // has answered.
        AppTestRule.idleUntil(() -> answer[0] != null);
        File sent = new File(((Uri[]) answer[0])[0].getPath());
        // The compressed copy is written to the app's external files directory and must be at most
        // 80 KB.
        assertEquals(app.getExternalFilesDir("").getPath(), sent.getParent());
        assertTrue(sent.length() / 1024 <= 80);
        Bitmap upright = BitmapFactory.decodeFile(sent.getPath());
        assertEquals(1000, upright.getWidth());
        assertEquals(1500, upright.getHeight());

        answer[0] = null;
        // This time the result carries a camera thumbnail in the data extra instead of a Uri.
        web.webEngine.getPictures();
        Bitmap shot = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        AppTestRule.idleUntil(() -> answer[0] != null);
        // The 320x240 shot keeps its width.
        assertEquals(320, BitmapFactory.decodeFile(((Uri[]) answer[0])[0].getPath()).getWidth());

        web.webEngine.getPictures();
        // Cancelling answers the callback with null, replacing the Uri[] left in answer[0] by the
        // previous step.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);

        // A picked document with no file behind it: the page hears there is none; the cursor is closed.
        answer[0] = "unanswered";
        boolean[] closed = new boolean[1];
        Uri document = Uri.parse("content://documents/2");
        shadowOf(app.getContentResolver()).setCursor(document, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            // No _data column, so there is no file path to read.
            @Override public int getColumnIndex(String column) { return -1; }
            @Override public void close() { closed[0] = true; }
        });
        web.webEngine.getPictures();
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
        assertNull(answer[0]);
        assertTrue(closed[0]);
    }

    @Test
    public void sampleSizeExifTurnAndQualityFloor() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each row is outWidth, outHeight and expected sample size for a 720x1280 target: 700x1000
        // stays 1, 4000x3000 gives 2, 8000x6000 gives 4, and 1400x6000 stays 1 despite its height.
        for (int[] c : new int[][]{{700, 1000, 1}, {4000, 3000, 2}, {8000, 6000, 4}, {1400, 6000, 1}}) {
            options.outWidth = c[0];
            options.outHeight = c[1];
            assertEquals(c[2], BitmapHelper.calculateInSampleSize(options, 720, 1280));
        }
        BitmapHelper helper = new BitmapHelper(app);
        // ROTATE_270 maps to -90 rather than 270; NORMAL and a path that does not exist both give
        // 0.
        for (int[] c : new int[][]{{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
                {ExifInterface.ORIENTATION_ROTATE_270, -90}, {ExifInterface.ORIENTATION_NORMAL, 0}}) {
            assertEquals(c[1], helper.readExifRotation(photo(8, 8, c[0]).getPath()));
        }
        assertEquals(0, helper.readExifRotation("/no/such/picture.jpg"));
        // A picture that never gets under the size stops at quality 0.
        File big = photo(200, 200, ExifInterface.ORIENTATION_NORMAL);
        String sent = helper.compressToFile(big.getPath(), BitmapFactory.decodeFile(big.getPath()), 0);
        // More than 1 KB shows a file was still written at the floor quality.
        assertTrue(new File(sent).length() > 1024);
    }

    @Test
    public void scannedCodeReachesThePage() throws Exception {
        WebFragment web = openPage();
        ShadowActivity page = shadowOf(web.getActivity());
        // Without the camera permission captureDecode only requests it, with code 20.
        web.webEngine.captureDecode();
        assertEquals(20, page.getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, the scanner opens for result with code 145.
        web.webEngine.captureDecode();
        ShadowActivity.IntentForResult started = page.getNextStartedActivityForResult();
        assertEquals(145, started.requestCode);
        MediaPlayer[] beep = new MediaPlayer[1];
        // The listener captures the player the scanner creates; addMediaInfo gives the beep
        // resource a 200 ms duration so the shadow player can prepare and play it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = player);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        FragmentContainerActivity scanner = Robolectric.buildActivity(FragmentContainerActivity.class, started.intent).setup().get();
        CaptureFragment capture = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.getView()).getFakeSurfaceHolder();
        // The surface holder does not call back by itself, so surfaceCreated is fired by hand;
        // that is what opens the camera and starts the preview.
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // A preview frame in NV21 holds width*height luma bytes followed by half as many chroma
        // bytes, hence 3/2.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A uniform grey frame holds no code, so the scanner must stay open.
        Arrays.fill(frame, (byte) 200);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());

        // The code is drawn size.height pixels square into the luma plane only, row by row at
        // stride size.width, dark modules as 0 and light as 255; the chroma bytes keep the grey
        // fill.
        BitMatrix matrix = new QRCodeWriter().encode("no 'quote' left", BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A decoded code finishes the scanner and plays the beep.
        assertTrue(scanner.isFinishing());
        assertTrue(beep[0].isPlaying());
        // The scanner's result is handed to the page's activity by hand, since the two activities
        // were built separately.
        page.receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(scanner.getMainLooper()).idle();
        // Single quotes are escaped with a backslash so the text stays inside setCodeContent's
        // quoted argument.
        assertEquals("javascript:setCodeContent('no \\'quote\\' left')", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    /**
     * Every Geocoder.getFromLocation call in these tests answers one address whose line ends with
     * the latitude, so the test can see which fix was geocoded.
     */
    @Implements(Geocoder.class)
    public static class AddressBook {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "陕西省西安市雁塔区 " + latitude);
            address.setAdminArea("陕西省");
            address.setLocality("西安市");
            return List.of(address);
        }
    }

    @Test
    public void locationWithAddressReachesThePage() {
        WebFragment web = openPage();
        ShadowActivity page = shadowOf(web.getActivity());
        web.webEngine.getLocation();
        // Without fine location permission getLocation only requests it, with code 19.
        assertEquals(19, page.getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        web.webEngine.getLocation();
        // With permission but no fix yet, the engine shows the location failure toast.
        AppTestRule.idleUntil(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.2);
        fix.setLongitude(108.9);
        // simulateLocation hands the fix to the listeners registered with the LocationManager.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        // String.valueOf turns a missing last URL into "null", so startsWith cannot throw before
        // anything has loaded.
        AppTestRule.idleUntil(() -> String.valueOf(shadowOf(web.getWebView()).getLastLoadedUrl()).startsWith("javascript:setLocation('"));
        String js = shadowOf(web.getWebView()).getLastLoadedUrl();
        // The JSON sent to the page carries the AddressBook line, ending in latitude 34.2, and its
        // locality as city.
        assertTrue(js, js.contains("\"address\":\"陕西省西安市雁塔区 34.2\"") && js.contains("\"city\":\"西安市\""));
        // Once it has answered, the engine drops its locationHelper.
        assertNull(web.webEngine.locationHelper);
    }

    @Test
    public void permissionAnswers() {
        WebFragment web = openPage();
        Activity activity = web.getActivity();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting code 17 makes the activity ask next for READ_PHONE_STATE with code 18.
        activity.onRequestPermissionsResult(17, new String[0], new int[]{0});
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(18, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A refused camera request (code 20) leaves the activity open, unlike codes 17 and 18
        // below.
        activity.onRequestPermissionsResult(20, new String[0], new int[]{-1});
        assertFalse(activity.isFinishing());
        for (int code : new int[]{17, 18}) {
            // A fresh page for each code, since refusing finishes the previous activity.
            activity = openPage().getActivity();
            activity.onRequestPermissionsResult(code, new String[0], new int[]{-1});
            assertEquals("必须权限被拒绝,程序退出", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
