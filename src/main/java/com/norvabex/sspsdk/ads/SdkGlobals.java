/*
 * Holds process-wide SDK settings in static fields. init copies the app id, debug flag and
 * host-supplied QyCustomMade from the config, and the getters read them back, so they give null or
 * defaults until init runs. The qc_ app-id test decides where the user id comes from: the host's
 * QyCustomMade when the id begins with qc_, otherwise a cache backed by the iad_dev preferences.
 * setQyid fills that cache and store, and for other app ids also hands the id to DeviceInfo.
 */
package com.norvabex.sspsdk.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;
import com.norvabex.sspsdk.QySdkConfig;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SdkGlobals {
    public static String sAppId;
    public static boolean sIsDebug = true;
    public static QyCustomMade sQyCustomMade;
    public static String sQyidCache = null;
    public static boolean sIsEnabled = true;
    public static boolean sDisableTracker = true;
    /** Encrypted requests; off, the query goes as plain text. */
    public static boolean sendEnabled = false;
    public static boolean useHttps = true;
    /** Whether splash replies may be cached for the next start. */
    public static boolean isTrackingEnabled = true;

    public static String sStatsUrl = "https://msga.ads.example/mcp2.gif";
    public static String sAppUrl = "https://resource.ads.example/app?";

    /**
     * Shared static map read by getExtra; a missing key gives null.
     */
    public static final Map<String, Object> mExtras = new HashMap<>();

    @Nullable
    public static Object getExtra(String key) {
        return mExtras.get(key);
    }

    public static void init(QySdkConfig config) {

        sAppId = config.getAppId();
        config.getAppName();

        sIsDebug = config.isDebug();
        sQyCustomMade = config.getQyCustomMade();

        Logger.setLogLevel(sIsDebug ? 0 : 3);
        Log.e("ssp_sdk", "Version: 1.15.006, Version Code: 2025041411");
    }

    public static String getAppId() {
        return sAppId;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    @Nullable
    public static String getOaid() {
        if (sQyCustomMade != null) {
            return sQyCustomMade.getOaid();
        }

        return null;
    }

    public static String getLatitudeText() {
        if (sQyCustomMade != null) {
            QyLocation location = sQyCustomMade.getQyLocation();
            if (location != null) {
                // Concatenating with "" turns the field into its String.valueOf text; without a
                // QyCustomMade or location the method returns an empty string rather than null.
                return "" + location.mLatitude;
            }
        }
        return "";
    }

    public static String getLongitudeText() {
        if (sQyCustomMade != null) {
            QyLocation location = sQyCustomMade.getQyLocation();
            if (location != null) {
                return "" + location.mLongitude;
            }
        }
        return "";
    }

    /**
     * Unlike the coordinate getters, this returns null rather than an empty string when no
     * QyCustomMade is set.
     */
    public static String getUserType() {
        if (sQyCustomMade != null) {
            return sQyCustomMade.getUserType();
        }
        return null;
    }

    public static void setQyid(String qyid) {
        // Empty ids and the id already cached are ignored. Before getQyid has filled the cache it
        // is null, so the first non-empty id is always stored.
        if (!WebViewUtils.isEmpty(qyid) && !qyid.equals(sQyidCache)) {
            sQyidCache = qyid;
            PreferenceStore preferenceStore = PreferenceStore.getInstance(AppForeground.getContext());
            preferenceStore.putDevValue("dqyid", qyid);
            // For qc_ app ids the device SDK id is left unchanged.
            if (!isQcAppId()) {
                DeviceInfo.getInstance().setSdkId(qyid);
            }
        }
    }

    public static String getQyid() {
        if (isQcAppId() && sQyCustomMade != null) {
            return sQyCustomMade.getQyid();
        } else {
            // getDevValue returns "" when nothing is stored, so the cache then holds "" and the
            // preferences are read only once until setQyid replaces it.
            if (sQyidCache == null) {
                PreferenceStore preferenceStore = PreferenceStore.getInstance(AppForeground.getContext());
                sQyidCache = preferenceStore.getDevValue("dqyid");
            }

            return sQyidCache;
        }
    }

    /** The host is the video app the SDK was made with, which sends its own request keys. */
    public static boolean isQiyiApp() {
        // A null context from AppForeground gives false.
        Context context = AppForeground.getContext();
        return context != null && context.getPackageName().startsWith("com.qiyi.video");
    }

    public static boolean isQcAppId() {
        // True only for a non-empty id starting with qc_; before init the id is null, so this is
        // false.
        return !TextUtils.isEmpty(sAppId) && sAppId.startsWith("qc_");
    }

}
