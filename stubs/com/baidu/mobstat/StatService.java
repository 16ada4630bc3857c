// Stand-in for the Baidu statistics SDK (com.baidu.mobstat), which is not served here: records what it is
// told in RECORDED (in memory) and logs it; it sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());
    public static void start(Context context) {
        record("start");
    }

    /**
     * The body is empty here; the real SDK turns on its debug logging.
     */
    public static void setDebugOn(boolean on) {
    }

    public static void onEvent(Context context, String id, String label, int count) {
        record("event:" + id + ":" + label + ":" + count);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String name) {
        record("pageStart:" + name);
    }

    public static void onPageEnd(Context context, String name) {
        record("pageEnd:" + name);
    }

    /** The real SDK adds its page script bridge; here the binding is only recorded. */
    public static void bindJSInterface(Context context, WebView webView, WebViewClient client) {
        record("bindJS:" + context.getClass().getSimpleName());
    }

    private static void record(String entry) {
        RECORDED.add(entry);
        Log.d("StatService", entry);
    }
}
