package com.norvabex.sspsdk.device;

import android.content.Context;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches the packages the server asks about (dev value "scanPkgs", comma-separated): which of
 * them are installed, kept up to date by the install receiver.
 */
public class AppScanner {
    private static AppScanner instance;
    private final Set<String> watched = new HashSet<>();
    private final Set<String> installed = new HashSet<>();

    public static synchronized AppScanner getOrCreateInstance() {
        if (instance == null) {
            instance = new AppScanner();
        }
        return instance;
    }

    public synchronized void requestScanParams() {
        Context context = AppForeground.getContext();
        if (context == null) {
            return;
        }
        watched.clear();
        installed.clear();
        String list = PreferenceStore.getInstance(context).getDevValue("scanPkgs");
        if (WebViewUtils.isEmpty(list)) {
            return;
        }
        for (String pkg : list.split(",")) {
            String name = pkg.trim();
            if (!name.isEmpty()) {
                watched.add(name);
                if (WebViewUtils.isAppInstalled(name)) {
                    installed.add(name);
                }
            }
        }
    }

    public synchronized void onPackageAdded(String packageName) {
        if (watched.contains(packageName)) {
            installed.add(packageName);
        }
    }

    public synchronized void onPackageRemoved(String packageName) {
        installed.remove(packageName);
    }
}
