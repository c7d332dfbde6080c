/*
 * Captures one log event together with fixed SDK identifiers and the host app's package, version
 * and device facts, all read at construction time, and serialises them as nested JSON. The
 * constructor fills every field; fillJson groups them into runner, mainapp and device objects
 * beside the event fields, and toString turns the result of fillJson into a string.
 */
package com.zk.adengine.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zk.adengine.lk_sdk.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry {
    public int level;
    public String runnerType;
    public String runnerId;
    public String runnerVersion;
    public String runnerChannel;
    public String runnerVersionName;
    public String uiVersion;
    public String appPackage;
    public String appVersion;
    public String appChannel;
    public int androidVersion;
    public String oaid;
    public String brand;
    public String model;
    public int network;
    public boolean isWifi;

    public String eventId;
    public String eventCount;

    public long eventTime;

    /**
     * Writes level and the event fields at the top level and nests the rest, e.g. runnerId ends up
     * at runner.id and brand at device.brand; retry is always written as 0.
     */
    public void fillJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("level", level);

        JSONObject runner = new JSONObject();
        runner.put("type", runnerType);
        runner.put("id", runnerId);
        runner.put("version", runnerVersion);
        runner.put("channel", runnerChannel);
        runner.put("version_name", runnerVersionName);
        runner.put("ui_version", uiVersion);

        jsonObject.put("runner", runner);

        JSONObject mainApp = new JSONObject();
        mainApp.put("pkg", appPackage);
        mainApp.put("version", appVersion);
        mainApp.put("channel", appChannel);

        jsonObject.put("mainapp", mainApp);

        JSONObject device = new JSONObject();
        device.put("andver", androidVersion);
        device.put("oaid", oaid);
        device.put("brand", brand);
        device.put("model", model);
        device.put("net", network);
        device.put("iswifi", isWifi);

        jsonObject.put("device", device);

        jsonObject.put("eid", eventId);
        jsonObject.put("ecnt", eventCount);
        jsonObject.put("etime", eventTime);
        jsonObject.put("retry", 0);
    }

    public LogEntry(Context context, int level, String eid, String ecnt, String oaid) {
        this.level = level;
        this.eventId = eid;
        this.eventCount = ecnt;
        // The time recorded is the moment this entry is constructed, in milliseconds.
        eventTime = System.currentTimeMillis();

        runnerType = "sdk";
        runnerId = "HD_SDK";
        runnerVersion = "310";
        runnerVersionName = "3.10.20221108.release";
        uiVersion = "310";
        runnerChannel = "HD_A1019";

        appPackage = context.getPackageName();
        try {
            PackageManager lPackageManager = context.getPackageManager();
            // Any failure reading package info, including an unknown package, leaves appVersion as
            // "0" rather than stopping construction.
            PackageInfo lPackageInfo = lPackageManager.getPackageInfo(appPackage, 0);
            appVersion = String.valueOf(lPackageInfo.versionCode);
        } catch (Throwable localException) {
            appVersion = "0";
        }
        // The host app channel is reported as the SDK channel rather than read from the app.
        appChannel = runnerChannel;

        androidVersion = Build.VERSION.SDK_INT;
        brand = Build.BRAND;
        model = Build.MODEL;
        isWifi = NetworkUtil.isWifi(context);
        this.oaid = oaid;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            fillJson(jsonObject);
        } catch (Throwable localException) {
        }
        return jsonObject.toString();
    }
}
