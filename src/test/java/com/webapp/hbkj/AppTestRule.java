/*
 * JUnit rule that, before each test, clears the AppPrefs singleton by reflection, starts a
 * HospitalServer signed with the app's sign_key string and publishes its base URL in the
 * hospital.server.url system property; after the test it stops the server and removes the
 * property. idleUntil pumps the Robolectric main looper until a condition holds.
 */
package com.webapp.hbkj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hospital.xafy.R;
import com.webapp.hbkj.constants.AppPrefs;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import hospitalserver.HospitalServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in of the hospital's server on this machine, points the app at it, and gives
 * each test fresh app preferences.
 */
public class AppTestRule extends ExternalResource {
    public HospitalServer server;

    @Override
    protected void before() throws Exception {
        // Nulling the static instance field drops whatever the previous test's AppPrefs held.
        Field prefs = AppPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // Port 0 is passed, so the real address is only known after start, through getBaseUrl.
        server = new HospitalServer(0, RuntimeEnvironment.getApplication().getString(R.string.sign_key));
        server.start();
        System.setProperty("hospital.server.url", server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("hospital.server.url");
    }

    /**
     * Runs the main looper until the condition holds (background requests answer through it).
     */
    public static void idleUntil(BooleanSupplier condition) {
        // The 10000 ms deadline is checked before each idle, so a condition that never holds fails
        // with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to post their answers before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted along with the answer that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
