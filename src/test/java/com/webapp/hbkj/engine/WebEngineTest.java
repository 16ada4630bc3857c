/*
 * Robolectric tests call WebEngine's bridge methods on a WebFragment opened in a
 * FragmentContainerActivity at the base URL of AppTestRule's server, then check the effects:
 * started intents, JavaScript loaded back into the WebView, AppPrefs values, StatService records,
 * JPush state and the screens opened. Helpers build container intents (screen), set them up
 * (open), fetch the shown fragment (shown), follow a started intent into its screen (openStarted),
 * read the last JavaScript after idling (loadedJs) and read on-screen text, list rows or a view by
 * its text. Each test gets fresh preferences and a new server from the rule.
 */
package com.webapp.hbkj.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.hospital.xafy.R;
import com.webapp.hbkj.AppTestRule;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.MainActivity;
import com.webapp.hbkj.Utils.CacheUtil;
import com.webapp.hbkj.WelcomeActivity;
import com.webapp.hbkj.constants.AppPrefs;
import com.webapp.hbkj.fragment.AppSettingFragment;
import com.webapp.hbkj.fragment.SettingFragment;
import com.webapp.hbkj.fragment.ShowListValueFragment;
import com.webapp.hbkj.fragment.TestFragment;
import com.webapp.hbkj.fragment.WebFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs the page calls on WebEngine ("android"), read from what the app then does. */
@RunWith(RobolectricTestRunner.class)
public class WebEngineTest {
    @Rule
    public AppTestRule app = new AppTestRule();
    private FragmentContainerActivity activity;
    private WebView webView;
    private WebEngine engine;

    @Before
    public void openPage() {
        // RECORDED is static, so records from earlier tests are cleared.
        StatService.RECORDED.clear();
        activity = open(screen(WebFragment.class).putExtra("url", app.server.getBaseUrl()));
        WebFragment web = shown(activity);
        webView = web.getWebView();
        engine = web.webEngine;
    }

    private static Intent screen(Class<?> fragment) {
        return new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("AbsolutePath", fragment.getName());
    }

    private static FragmentContainerActivity open(Intent intent) {
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentContainerActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Follows the page into the screen it opened. */
    private <T extends Fragment> T openStarted() {
        Intent intent = started();
        // Checks the page opened another container screen before building it.
        assertEquals(FragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        return shown(open(intent));
    }

    private String loadedJs() {
        // Answers to the page are posted to the main looper, so it is idled before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        // Writes a zero-filled file of exactly the given size, creating parent directories first.
        Files.write(file.toPath(), new byte[bytes]);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        // Depth-first search returning the first TextView whose text equals the string, or null.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** ShowListValueFragment's rows: key, value and background colour of each. */
    private static List<String> rows(ShowListValueFragment fragment) {
        ListView list = fragment.getView().findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row reads as key=value/colour in hex, e.g. "city=Xi'an/ffffffff".
            rows.add(((TextView) row.findViewById(R.id.tv_key)).getText() + "=" + ((TextView) row.findViewById(R.id.tv_value)).getText()
                    + "/" + Integer.toHexString(((ColorDrawable) row.getBackground()).getColor()));
        }
        return rows;
    }

    @Test
    public void openWebViewDialPassportAndEvent() {
        // Opening the page alone must record the activity's resume and the WebFragment page start.
        assertTrue(StatService.RECORDED.containsAll(List.of("resume:FragmentContainerActivity", "pageStart:WebFragment")));
        engine.openWebView("http://example.org/news");
        WebFragment next = openStarted();
        assertEquals("http://example.org/news", shadowOf(next.getWebView()).getLastLoadedUrl());
        engine.dial("02912345");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02912345", dial.getDataString());
        // The id is kept in AppPrefs; the list screen later shows it under the key PassporId.
        engine.setPassporId("p42");
        assertEquals("p42", AppPrefs.getPrefs().getPassportId());
        engine.onEvent("register");
        // onEvent is recorded in the form event:name::1.
        assertTrue(StatService.RECORDED.contains("event:register::1"));
    }

    @Test
    public void hbValueIsKeptEncryptedAnsweredAndListed() {
        engine.setHBValue("city", "Xi'an");
        // The preferences file named after the package holds neither the key nor the value as
        // written.
        Map<String, ?> raw = activity.getSharedPreferences(activity.getPackageName(), 0).getAll();
        assertFalse(raw.containsKey("city") || raw.containsValue("Xi'an"));
        engine.getHBValue("city");
        // The value's single quote is escaped for the JavaScript string literal.
        assertEquals("javascript:onHBResult('city','Xi\\'an')", loadedJs());
        engine.showListValue();
        // One row, with the value shown as it was set, on a white background.
        assertEquals(List.of("city=Xi'an/ffffffff"), rows(openStarted()));
    }

    @Test
    public void listShowsPlainEntriesBesideDecryptedOnesInAlternateColours() {
        engine.setPassporId("p42");
        AppPrefs.getPrefs().setOpenMusic(false);
        engine.setHBValue("k", "v");
        // PassporId and openMusic are plain preference entries, k comes through setHBValue; all
        // three are listed.
        Map<String, String> expected = Map.of("k", "v", "PassporId", "p42", "openMusic", "false");
        engine.showListValue();
        List<String> rows = rows(openStarted());
        assertEquals(3, rows.size());
        // The test does not fix the row order, so each row is checked against its own key;
        // backgrounds alternate ffffffff on even rows and ffeeeeee on odd ones.
        for (int i = 0; i < 3; i++) {
            String row = rows.get(i);
            String key = row.substring(0, row.indexOf('='));
            assertEquals(key + "=" + expected.get(key) + (i % 2 == 0 ? "/ffffffff" : "/ffeeeeee"), row);
        }
        engine.getHBValue("none");
        // An unknown key answers an empty string.
        assertEquals("javascript:onHBResult('none','')", loadedJs());
    }

    @Test
    public void clearCacheClearsTheWebViewAndTheAppCaches() throws Exception {
        write(new File(activity.getCacheDir(), "img/a.jpg"), 2048);
        // The page calls on the bridge's thread; the WebView is cleared on the UI thread.
        Thread bridge = new Thread(engine::clearCache);
        bridge.start();
        bridge.join();
        // Right after the call returns the WebView is still uncleared; only idling the main looper
        // runs the posted clear.
        assertFalse(shadowOf(webView).wasClearCacheCalled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        // The app cache file written above is gone too, so the size reads 0.0B.
        assertEquals("0.0B", CacheUtil.getCacheSize(activity));
    }

    @Test
    public void systemSettingSwitchesShowKeepAndTellPush() {
        // Vibrate is switched off beforehand so the two switches start in different states.
        AppPrefs.getPrefs().setOpenVibrate(false);
        engine.SystemSetting();
        AppSettingFragment settings = openStarted();
        Switch music = settings.getView().findViewById(R.id.switch_music);
        Switch vibrate = settings.getView().findViewById(R.id.switch_vibrate);
        assertTrue(music.isChecked());
        assertFalse(vibrate.isChecked());
        // Clicking the music row, not the switch, turns music off in the switch and the preference
        // and stops push entirely.
        settings.getView().findViewById(R.id.music).performClick();
        assertFalse(music.isChecked() || AppPrefs.getPrefs().getOpenMusic());
        assertTrue(JPushInterface.isPushStopped(activity));
        // Vibrate on while music is off turns JPush vibration on but leaves its sound off.
        vibrate.performClick();
        assertTrue(AppPrefs.getPrefs().getOpenVibrate() && JPushInterface.isVibrateOn());
        assertFalse(JPushInterface.isSoundOn());
        settings.getView().findViewById(R.id.vibrate).performClick();
        assertFalse(vibrate.isChecked() || AppPrefs.getPrefs().getOpenVibrate() || JPushInterface.isVibrateOn());
        // Music back on turns JPush sound on and resumes push.
        music.performClick();
        assertTrue(AppPrefs.getPrefs().getOpenMusic() && JPushInterface.isSoundOn());
        assertFalse(JPushInterface.isPushStopped(activity));
    }

    @Test
    public void cacheRowShowsTheSizeAndClearsOnce() throws Exception {
        write(new File(activity.getCacheDir(), "a"), 2048);
        engine.SystemSetting();
        AppSettingFragment settings = openStarted();
        // The 2048-byte cache file shows as 2.0KB in the row.
        assertEquals("清除缓存  共:2.0KB", text(settings, R.id.cache_size));
        settings.getView().findViewById(R.id.cache).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Clearing runs behind a progress dialog; once the done toast appears the dialog must be
        // gone and the row read 0.0B.
        AppTestRule.idleUntil(() -> "缓存清理完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertEquals("清除缓存  共:0.0B", text(settings, R.id.cache_size));
        // With nothing left, a second click only toasts instead of clearing again.
        settings.getView().findViewById(R.id.cache).performClick();
        assertEquals("已经清理过，不需要再次清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getDeviceIdAnswersTheIdAndStartsPush() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Push is stopped first so the test sees getDeviceId resume it.
        JPushInterface.stopPush(activity);
        engine.getDeviceId();
        // The page receives the Settings.Secure ANDROID_ID.
        assertEquals("javascript:setDeviceId('a1b2c3')", loadedJs());
        assertFalse(JPushInterface.isPushStopped(activity));
    }

    @Test
    public void goGradeAppStoreOpensTheMarketOrSaysThereIsNone() {
        engine.goGradeAppStore();
        // With no app resolving the market Uri, only a toast is shown and nothing starts.
        assertEquals("您尚未安装任何应用市场", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "org.example.store";
        store.activityInfo.name = "org.example.store.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        engine.goGradeAppStore();
        Intent sent = started();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(market.getData(), sent.getData());
    }

    @Test
    public void simplifiedPageShowsFourBannersAndTheLastStartsMain() {
        engine.simplifiedPage();
        Intent intent = started();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The button is not on the first banner; jumping to item 3 without smooth scroll and
        // idling brings up the last page with its button.
        assertNull(find(pager, "立即体验"));
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        find(pager, "立即体验").performClick();
        // The button starts MainActivity and finishes the welcome screen.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void exitClosesMainActivity() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WebFragment web = null;
        // Keeps the last WebFragment among MainActivity's fragments.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            web = fragment instanceof WebFragment ? (WebFragment) fragment : web;
        }
        // exit only starts an intent; handing that intent back through newIntent is what finishes
        // MainActivity.
        web.webEngine.exit();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertFalse(main.get().isFinishing());
        main.newIntent(intent);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void settingAndTestScreensOpenInTheContainer() {
        SettingFragment setting = shown(open(screen(SettingFragment.class)));
        // The shown version name is V1.0.
        assertEquals("V1.0", text(setting, R.id.versionName));
        // The row with id stting opens AppSettingFragment in a new container.
        setting.getView().findViewById(R.id.stting).performClick();
        Fragment next = shown(open(shadowOf(setting.getActivity()).getNextStartedActivity()));
        assertTrue(next instanceof AppSettingFragment);
        // TestFragment shows the string passed under TestFragment.key.
        TestFragment test = shown(open(screen(TestFragment.class).putExtra(TestFragment.key, "hello")));
        assertEquals("hello", text(test, R.id.tv));
    }

    @Test
    public void cacheSizeText() throws Exception {
        assertEquals("0.0B", CacheUtil.getCacheSize(activity));
        // 1536 bytes reads as 1.5KB: binary units with one decimal.
        write(new File(activity.getCacheDir(), "a"), 1536);
        assertEquals("1.5KB", CacheUtil.getCacheSize(activity));
        // The external cache counts too: 1536 + (2621440 - 1536) = 2621440 bytes, which is 2.5MB.
        write(new File(activity.getExternalCacheDir(), "d/b"), 5 * 512 * 1024 - 1536);
        assertEquals("2.5MB", CacheUtil.getCacheSize(activity));
    }
}
