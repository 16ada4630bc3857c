// Stand-in for the JPush push service (cn.jpush.android.api), which is not served here: keeps in memory
// whether push runs and the notification's sound and vibration, logs, and sends nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean running;
    private static boolean soundOn = true;
    private static boolean vibrateOn = true;

    /**
     * Here init only sets the flag; the real JPush init also registers the device with the push
     * service.
     */
    public static void init(Context context) {
        running = true;
        Log.d(TAG, "init");
    }

    public static void resumePush(Context context) {
        running = true;
        Log.d(TAG, "resumePush");
    }

    public static void stopPush(Context context) {
        running = false;
        Log.d(TAG, "stopPush");
    }

    public static boolean isPushStopped(Context context) {
        return !running;
    }

    public static void setNotificationStyle(Context context, boolean sound, boolean vibrate) {
        soundOn = sound;
        vibrateOn = vibrate;
        Log.d(TAG, "notification sound=" + sound + " vibrate=" + vibrate);
    }

    public static boolean isSoundOn() {
        return soundOn;
    }

    public static boolean isVibrateOn() {
        return vibrateOn;
    }
}
