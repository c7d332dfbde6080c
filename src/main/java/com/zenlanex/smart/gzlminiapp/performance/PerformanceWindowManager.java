package com.zenlanex.smart.gzlminiapp.performance;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens the performance panel (WebPerformanceWindowService) while mini-app pages are open and the
 * developer setting {@link #enabled} is on; {@link #count} counts the open pages, and the panel
 * closes with the last one.
 */
public class PerformanceWindowManager {
    public static volatile boolean enabled = false;
    public static AtomicInteger count = new AtomicInteger(0);

    public static AtomicInteger getCount() {
        return count;
    }

    public static void openPerformanceWindow(Activity activity) {
        if (!enabled) return;
        count.incrementAndGet();
        activity.startService(new Intent(activity, WebPerformanceWindowService.class));
    }

    public static void closePerformanceWindow(Activity activity) {
        if (count.get() <= 0) return;
        if (count.decrementAndGet() == 0) {
            activity.stopService(new Intent(activity, WebPerformanceWindowService.class));
        }
    }
}
