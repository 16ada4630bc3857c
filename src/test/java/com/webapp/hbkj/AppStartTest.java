/*
 * Starts MainActivity against the test server from AppTestRule and checks two things. The web page
 * loads the server's base url. The hint's countdown shows 3, 2, 1 and 0 before the hint is
 * removed. Lifecycle callbacks are registered before setup to record every non-empty text
 * tv_number shows. A pause in the hint's activity-created step makes the main thread late, as on a
 * slow device. showFirstScreen prints the visible texts and saves target/main-screen.png.
 */
package com.webapp.hbkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.fragment.HintFragment;
import com.webapp.hbkj.fragment.WebFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: MainActivity shows the hospital's page with the countdown over it. Also the
 * README's start command: it prints what the first screen shows and saves a picture of it under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void mainActivityShowsThePageAndTheCountdownGoes() throws Exception {
        // Granted first, so any check MainActivity makes for these permissions passes without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // get returns the activity before onCreate, so the callbacks are in place before any
        // fragment exists.
        MainActivity activity = controller.get();
        List<String> shown = new ArrayList<>();
        // Watches tv_number from the moment it exists, before the main looper is first idled.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        if (f instanceof HintFragment) {
                            ((TextView) v.findViewById(R.id.tv_number)).addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Empty texts are skipped, so clearing the view does not count
                                    // as a step.
                                    if (s.length() > 0) {
                                        shown.add(s.toString());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle state) {
                        if (f instanceof HintFragment) {
                            // The countdown has begun; the UI thread comes late, as on a cold start.
                            try {
                                // The pause happens inside setup, so the countdown's time runs on
                                // while no messages are handled. The expected list still requires
                                // every number in turn.
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                throw new AssertionError(e);
                            }
                        }
                    }
                }, false);
        controller.setup();
        WebFragment web = find(activity, WebFragment.class);
        HintFragment hint = find(activity, HintFragment.class);
        // The page must be loaded from the test server's base url.
        assertEquals(app.server.getBaseUrl(), shadowOf(web.getWebView()).getLastLoadedUrl());
        // Taken before the looper is idled, so the picture shows the countdown over the page.
        showFirstScreen(activity, web);
        // Waits until the countdown has removed the hint.
        AppTestRule.idleUntil(() -> !hint.isAdded());
        // The exact list: no number skipped, repeated or out of order.
        assertEquals(List.of("3", "2", "1", "0"), shown);
        assertFalse(hint.isAdded());
        assertTrue(web.isVisible());
    }

    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        // Returns the first fragment of the type; the test fails if none is shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static void showFirstScreen(MainActivity activity, WebFragment web) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("First screen: page " + shadowOf(web.getWebView()).getLastLoadedUrl() + ", over it: " + texts);
        // The decor view must already be laid out; a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ is missing, the stream fails
        // and the test fails with it.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Picture of it: " + file.getAbsolutePath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are collected depth-first, in child order, so they read top of the tree first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
