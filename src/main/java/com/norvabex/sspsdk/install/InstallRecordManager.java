/*
 * Reports a fresh install of each package in a server-supplied list once. parseApkConfig loads
 * installApkList and installInterval, restores the per-package install-time cache from
 * SharedPreferences, runs checkInstalledPackages and adds a ConfigCallback so the check repeats on
 * later foreground events. onPackageInstalled runs the same per-package check for one package.
 * checkAndSendTracking sends an INSTALL_INFO request and saves firstInstallTime, so the same
 * install is not reported again.
 */
package com.norvabex.sspsdk.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.ad.request.AdCallback;
import com.norvabex.sspsdk.ad.request.AdProvider;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallRecordManager {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile InstallRecordManager instance;
    /**
     * Overwritten by every requestGlobalConfig and sendInstallInfo call.
     */
    public QyAdSlot adSlot;
    /**
     * Maps a package name to a map whose "installTime" holds the last reported firstInstallTime;
     * the whole map is persisted as JSON under "iif" in the "iifn" preferences.
     */
    public Map<String, Map<String, Object>> installedApps = new ConcurrentHashMap<>();
    public JSONArray installApkList = new JSONArray();
    /**
     * Window in seconds. It is 0 before parseApkConfig and -1 when the config lacks it; since
     * elapsed seconds are never negative, -1 blocks every report and 0 allows only installs less
     * than a second old.
     */
    public long installInterval = 0;

    public InstallRecordManager() {
        AppForeground.isLocked();
    }

    public static InstallRecordManager getInstance() {
        if (instance == null) {
            synchronized (InstallRecordManager.class) {
                if (instance == null) {
                    instance = new InstallRecordManager();
                }
            }
        }
        return instance;
    }

    public static void checkInstalled(InstallRecordManager manager) {
        manager.checkInstalledPackages();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and the
     * empty catch swallows it, so only installed packages reach checkAndSendTracking.
     */
    public final void checkInstalledPackages() {
        if (installApkList.length() != 0) {
            for (int i = 0; i < installApkList.length(); i++) {
                String targetPackage = installApkList.optString(i);
                PackageManager pm = AppForeground.getContext().getPackageManager();
                try {
                    pm.getPackageInfo(targetPackage, 0);
                    checkAndSendTracking(targetPackage);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Keeps only entries whose value is a JSON object, e.g. {"a":{"installTime":123},"b":5} gives
     * {a={installTime=123}}. If an exception is thrown, whatever was built so far is returned.
     */
    public final Map<String, Map<String, Object>> jsonToMap(JSONObject jsonObject) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject value = jsonObject.optJSONObject(key);
                if (value != null) {
                    Map<String, Object> innerMap = new HashMap<>();
                    Iterator<String> innerKeys = value.keys();
                    while (innerKeys.hasNext()) {
                        String innerKey = innerKeys.next();
                        innerMap.put(innerKey, value.opt(innerKey));
                    }
                    result.put(key, innerMap);
                }
            }
        } catch (Exception e) {
            Logger.logError("ssp_install_manager", "jsonToMap: Error converting JSON to Map.", e);
        }
        return result;
    }

    /**
     * A cached installTime equal to the current firstInstallTime means this install was already
     * reported. A reinstall changes firstInstallTime and is reported again, and a non-numeric
     * cached value counts as 0.
     */
    public final void checkAndSendTracking(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        try {
            PackageManager pm = AppForeground.getContext().getPackageManager();
            long firstInstallTime = pm.getPackageInfo(packageName, 0).firstInstallTime;
            Map<String, Object> appData = installedApps.get(packageName);
            if (appData != null && appData.containsKey("installTime")) {
                Object installTimeObj = appData.get("installTime");
                long cachedTime = (installTimeObj instanceof Number) ? ((Number) installTimeObj).longValue() : 0L;
                if (firstInstallTime == cachedTime) {
                    return;
                }
            }
            // Integer division truncates, so 1999 ms counts as 1 s, and abs covers an install time
            // later than the clock. With installInterval 600, an install 300000 ms ago is 300 s
            // and gets reported, while one 1200 s ago is skipped and not cached.
            long elapsedSeconds = Math.abs((System.currentTimeMillis() - firstInstallTime) / 1000);
            if (elapsedSeconds > installInterval) {
                return;
            }
            // The request's callbacks are empty, so the record below is saved whatever the server
            // answers.
            sendInstallInfo(packageName, firstInstallTime);
            // The existing inner map is reused, so keys other than installTime survive.
            Map<String, Object> updatedData = appData != null ? appData : new HashMap<>();
            updatedData.put("installTime", firstInstallTime);
            installedApps.put(packageName, updatedData);
            Map<String, Map<String, Object>> finalMap = installedApps;
            // The entire map is rewritten each time; JSONObject turns the nested maps into
            // objects, and apply writes asynchronously.
            SharedPreferences.Editor editor = AppForeground.getContext().getSharedPreferences("iifn", Context.MODE_PRIVATE).edit();
            try {
                JSONObject jsonObject = new JSONObject(finalMap);
                editor.putString("iif", jsonObject.toString());
                editor.apply();
            } catch (Exception e) {
                Logger.logError("ssp_install_manager", "saveInstallApkMap: Error saving APK data.", e);
            }
        } catch (Exception e) {
            Logger.logError("ssp_install_manager", "checkAndSendTracking: Error checking install status for " + packageName, e);
        }
    }

    /**
     * Sends a GLOBAL_CONFIG request with a fixed slot; both callbacks ignore the outcome.
     */
    public void requestGlobalConfig() {
        adSlot = QyAdSlot.newQyAdSlot()
                .videoId("11111")
                .isMute(false)
                .supportNegativeFeedback(false)
                .build();
        AdProvider.builder()
                .setAdType(AdType.GLOBAL_CONFIG)
                .setNeedAdnToken(false)
                .setAdSlot(adSlot)
                .setCallback(new AdCallback() {
                    @Override
                    public void onSuccess(@NonNull AdZone adZone) {
                    }

                    @Override
                    public void onError(int errorCode, @NonNull String errorInfo) {
                    }
                })
                .build()
                .sendRequest();
    }

    public final void sendInstallInfo(String packageName, long installTime) {
        // For example, "p.q" installed at 1000 gives the tag "aifn=p.q&aift=1000".
        String extraParams = "aifn=" + packageName + "&aift=" + installTime;
        adSlot = QyAdSlot.newQyAdSlot()
                .videoId("11111")
                .isMute(false)
                .supportNegativeFeedback(false)
                .build();
        AdProvider.builder()
                .setAdType(AdType.INSTALL_INFO)
                .setNeedAdnToken(false)
                .setAdSlot(adSlot)
                .setRequestTag(extraParams)
                .setCallback(new AdCallback() {
                    @Override
                    public void onSuccess(@NonNull AdZone adZone) {
                    }

                    @Override
                    public void onError(int errorCode, @NonNull String errorInfo) {
                    }
                })
                .build()
                .sendRequest();
    }

    /**
     * Packages not in installApkList are ignored, and a match stops the scan after one check.
     */
    public void onPackageInstalled(String packageName) {
        if (installApkList.length() == 0) {
            return;
        }
        for (int i = 0; i < installApkList.length(); i++) {
            if (packageName.equals(installApkList.optString(i))) {
                checkAndSendTracking(packageName);
                return;
            }
        }
    }

    /**
     * An empty object returns without touching any state. A missing list becomes an empty array,
     * and a missing interval becomes -1, which blocks every report. The cache is cleared before
     * being reloaded from "iif", whose "{}" default yields an empty map. Each call adds another
     * ConfigCallback listener.
     */
    public void parseApkConfig(JSONObject jsonObject) {
        try {
            if (jsonObject.length() == 0) {
                return;
            }
            JSONArray parsedArray = jsonObject.optJSONArray("installApkList");
            installApkList = parsedArray != null ? parsedArray : new JSONArray();
            JSONObject globalConfigJson = jsonObject.optJSONObject("globalConfig");
            installInterval = globalConfigJson != null ? globalConfigJson.optLong("installInterval", -1) : -1;
            SharedPreferences prefs = AppForeground.getContext().getSharedPreferences("iifn", Context.MODE_PRIVATE);
            String jsonString = prefs.getString("iif", "{}");
            installedApps.clear();
            try {
                JSONObject storedJson = new JSONObject(jsonString);
                installedApps.putAll(jsonToMap(storedJson));
            } catch (Exception e) {
                Logger.logError("ssp_install_manager", "loadInstallApkMap: Error loading APK data.", e);
            }
            checkInstalledPackages();
            AppForeground.addForegroundListener(new ConfigCallback(this));
        } catch (Exception e) {
            Logger.logError("ssp_install_manager", "parseApkConfig: Error parsing config.", e);
        }
    }
}
