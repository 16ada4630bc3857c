/*
 * Static wrappers around Baidu StatService. startStatistics starts it with the application context
 * and turns debug output off, and the other methods forward straight to it. trackResume and
 * trackPause come as a pair, as do trackPageStart and trackPageEnd called with the same page name.
 */
package com.webapp.hbkj.engine.manager;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.webapp.hbkj.MyApplication;

public class AnalyticsHelper {
    public static void startStatistics() {
        StatService.start(MyApplication.getContext());
        StatService.setDebugOn(false);
    }

    /**
     * 记录自定义事件
     * 
     */
    public static void logEvent(Context context, String eventId, String label) {
        // Each call records one occurrence of eventId with the given label.
        StatService.onEvent(context, eventId, label, 1);
    }

    public static void trackResume(Context context) {
        StatService.onResume(context);
    }

    public static void trackPause(Context context) {
        StatService.onPause(context);
    }

    public static void trackPageStart(Context context, String pageActivityName) {
        StatService.onPageStart(context, pageActivityName);
    }

    public static void trackPageEnd(Context context, String pageActivityName) {
        StatService.onPageEnd(context, pageActivityName);
    }
}
