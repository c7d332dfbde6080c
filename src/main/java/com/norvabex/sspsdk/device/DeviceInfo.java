/*
 * Collects and caches device identifiers and traits on one shared DeviceInfo. Most identifier
 * getters look in the in-memory field first, then a PreferenceStore device value under a short
 * key. Next comes a host-supplied QyCustomMade value when the host forbids reading the phone's own
 * value, and last the system API. A non-empty result is written back to the store. Derived ids
 * such as getDeviceId and getSdkId build on those getters, screen and memory traits are measured
 * lazily, and the HarmonyOS fields keep their defaults until initHarmonyInfo runs.
 */
package com.norvabex.sspsdk.device;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * This util mainly supports gaining some device info.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceInfo {

    /**
     * Shared instance returned by getInstance; every cached value below lives on it as a plain
     * public field.
     */
    public static DeviceInfo instance = new DeviceInfo();

    /**
     * Null until getAndroidId fills it from the "danid" preference, the host override or
     * Settings.Secure.
     */
    public String androidId = null;
    public String imei;
    public String userAgent = null;
    public String macAddress;
    public String screenSize = null;
    public String sdkId;
    public String deviceId;
    public String defaultUserAgent = null;
    public String wifiSsid = null;
    public String hwidVersion;
    public String appMarketVersion;
    /**
     * "2" by default; initHarmonyInfo sets "5" when it detects HarmonyOS.
     */
    public String osType = "2";
    /**
     * Stays "-1" unless initHarmonyInfo detects HarmonyOS and reads the platform version property.
     */
    public String platformVersion = "-1";
    /**
     * Screen ratio type. 8: normal.  16: long screen (height / width above 1.8).
     */
    public int screenRatioType = -1;
    /**
     * -1 not measured, 1 low memory, 0 not low; written by isLowMemory.
     */
    public int lowMemory = -1;

    /**
     * Stays -1 unless initHarmonyInfo reads the pure_mode_state secure setting on a HarmonyOS
     * device.
     */
    public int pureModeState = -1;


    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * NetworkStatus encodes Wi-Fi as "1"; the first call can also register the connectivity
     * receiver.
     */
    public static boolean isWifi() {
        return TextUtils.equals(NetworkStatus.getNetworkType(), "1");
    }

    /**
     * Returns the named package's legacy integer versionCode as text, or null when the name is
     * empty, the context is null or the lookup fails; lookup errors are swallowed by the inner
     * catch.
     */
    public static String getVersionCode(Context context, String packageName) {
        PackageInfo packInfo = null;
        String hwidVersionCode = null;
        try {
            if (!TextUtils.isEmpty(packageName) && context != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        packInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    }
                } catch (Exception ex) {
                }
            }
            if (packInfo != null) {
                hwidVersionCode = String.valueOf(packInfo.versionCode);
            }
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "getVersionCode error", e);
        }
        return hwidVersionCode;
    }

    /**
     * Returns null for a null context, an empty name or any lookup failure such as an uninstalled
     * package, never an exception; the name is trimmed before both the lookup and the stored
     * packageName.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(packageName.trim(),
                    PackageManager.GET_GIDS);
            String name = packInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            String firstInstallTime = String.valueOf(packInfo.firstInstallTime);
            String lastUpdateTime = String.valueOf(packInfo.lastUpdateTime);
            // Despite its name this holds versionName, and String.valueOf turns a null version
            // into the text "null".
            String pkgName = String.valueOf(packInfo.versionName);
            AppInfo appInfo = new AppInfo(packageName.trim(), name, firstInstallTime, lastUpdateTime, pkgName);

            return appInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads only the cached field or the "dsua" preference and never queries WebView, so it stays
     * null or empty until updateDefaultUserAgentInBackground has stored a value.
     */
    public String getDefaultUserAgent() {
        if (TextUtils.isEmpty(defaultUserAgent)) {
            PreferenceStore pref = PreferenceStore.getInstance(AppForeground.getContext());
            defaultUserAgent = pref.getDevValue("dsua");
        }
        return defaultUserAgent;
    }

    /**
     * The null check caches even a missing market as "", so the package lookup runs at most once
     * per process.
     */
    public String getAppMarketVersion() {
        if (appMarketVersion == null) {
            String version = getVersionCode(AppForeground.getContext(), "com.huawei.appmarket");
            appMarketVersion = version == null ? "" : version;
        }
        return appMarketVersion;
    }

    /**
     * Values WebViewUtils.isEmpty rejects are ignored, so the current id, or the later fallback in
     * getSdkId, stays in place.
     */
    public void setSdkId(String sdkId) {
        if (WebViewUtils.isEmpty(sdkId)) {
            return;
        }

        this.sdkId = sdkId;
    }

    /**
     * Order: memory, the "danid" preference, the host override, then Settings.Secure. Only
     * non-empty results are persisted.
     */
    @NonNull
    public String getAndroidId() {
        if (!WebViewUtils.isEmpty(androidId)) {
            return androidId;
        }

        PreferenceStore pref = PreferenceStore.getInstance(AppForeground.getContext());
        androidId = pref.getDevValue("danid");
        if (!WebViewUtils.isEmpty(androidId)) {
            return androidId;
        }

        // When the host forbids the phone value, its supplied id is returned as is and the system
        // is never queried.
        QyCustomMade customMade = SdkGlobals.sQyCustomMade;
        if (customMade != null && !customMade.isCanUsePhoneAndroidId()) {
            androidId = SdkGlobals.sQyCustomMade.getDevAndroidId();
            if (!WebViewUtils.isEmpty(androidId)) {
                pref.putDevValue("danid", androidId);
            }
            return androidId;
        }

        androidId = Settings.Secure.getString(AppForeground.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) androidId = "";
        if (!WebViewUtils.isEmpty(androidId)) {
            pref.putDevValue("danid", androidId);
        }

        return androidId;
    }

    /**
     * Reads the host app's own versionName on every call with no caching; returns "" on failure.
     */
    public String getAppVersionName() {
        Context context = AppForeground.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.logError("ssp_utils", "get Version error:", e);
            return "";
        }
    }

    /**
     * Picks the first non-empty of IMEI, Android ID, or the MD5 of the MAC with colons removed and
     * lowercased, e.g. "AA:BB:CC:DD:EE:FF" hashes "aabbccddeeff", and caches it. The second call
     * to getImei or getAndroidId returns the value the first call just cached.
     */
    @NonNull
    public String getDeviceId() {
        if (!WebViewUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        if (!WebViewUtils.isEmpty(getImei())) {
            deviceId = getImei();
        } else if (!WebViewUtils.isEmpty(getAndroidId())) {
            deviceId = getAndroidId();
        } else {
            deviceId = SdkUtils.md5(getMacAddress().replace(":", "").toLowerCase());
        }

        return deviceId;
    }

    /** The device model sent as "n". */
    public String getParamN() {
        return Build.MODEL;
    }

    /** The device maker sent as "e". */
    public String getParamE() {
        return Build.MANUFACTURER;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public int getPureModeState() {
        return pureModeState;
    }

    /**
     * The cupidVersion suffix is fixed text. Concatenating a missing http.agent property gives
     * "null cupidVersion/..." rather than an exception, so the Dalvik-style fallback with release,
     * locale and lowercased model runs only if getProperty itself throws.
     */
    @NonNull
    public String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        try {
            userAgent = System.getProperty("http.agent") + " cupidVersion/1.15.006";
        } catch (Exception tr) {
            userAgent = "Dalvik/2.0 (Linux; U; Android " + Build.VERSION.RELEASE
                    + "; " + getLocale()
                    + "; " + Build.MODEL.toLowerCase()
                    + ") cupidVersion/1.15.006";
        }
        
        return userAgent;
    }

    /**
     * Same layering as getAndroidId with key "dim". The system read requires READ_PHONE_STATE. On
     * API 26+ it tries the IMEI, then the MEID; below that it uses the older getDeviceId. No
     * permission or any exception gives "", which is not persisted.
     */
    @NonNull
    public String getImei() {
        if (!WebViewUtils.isEmpty(imei)) {
            return imei;
        }

        PreferenceStore pref = PreferenceStore.getInstance(AppForeground.getContext());
        imei = pref.getDevValue("dim");
        if (!WebViewUtils.isEmpty(imei)) {
            return imei;
        }

        QyCustomMade customMade = SdkGlobals.sQyCustomMade;
        if (customMade != null && !customMade.isCanUsePhoneIMEI()) {
            imei = SdkGlobals.sQyCustomMade.getDevImei();
            if (!WebViewUtils.isEmpty(imei)) {
                pref.putDevValue("dim", imei);
            }
            return imei;
        }

        Context context = AppForeground.getContext();
        String deviceImei = null;
        try {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                       == PackageManager.PERMISSION_GRANTED)) {
                TelephonyManager tm = (TelephonyManager) context
                           .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        deviceImei = tm.getImei();
                        if (TextUtils.isEmpty(deviceImei)) {
                            deviceImei = tm.getMeid();
                        }
                    } else {
                        deviceImei = tm.getDeviceId();
                    }
                }
            }
        } catch (Exception ignored) { }

        if (TextUtils.isEmpty(deviceImei)) {
            deviceImei = "";
        }
        this.imei = deviceImei;
        if (!WebViewUtils.isEmpty(imei)) {
            pref.putDevValue("dim", imei);
        }
        return imei;
    }

    /**
     * Same run-once caching as getAppMarketVersion, for the Huawei account service package.
     */
    public String getHwidVersion() {
        if (hwidVersion == null) {
            String version = getVersionCode(AppForeground.getContext(), "com.huawei.hwid");
            hwidVersion = version == null ? "" : version;
        }
        return hwidVersion;
    }

    /**
     * Unlike the other identifiers, the host override is checked before the "dma" preference, so
     * an override wins even over a MAC stored earlier; a null override is normalized to "".
     */
    @NonNull
    public String getMacAddress() {
        if (!WebViewUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        QyCustomMade customMade = SdkGlobals.sQyCustomMade;
        if (customMade != null && !customMade.isCanUsePhoneMacAddress()) {
            macAddress = SdkGlobals.sQyCustomMade.getDevMac();
            if (macAddress == null) {
                macAddress = "";
            }
            if (!WebViewUtils.isEmpty(macAddress)) {
                PreferenceStore.getInstance(AppForeground.getContext())
                           .putDevValue("dma", macAddress);
            }
            return macAddress;
        }

        PreferenceStore pref = PreferenceStore.getInstance(AppForeground.getContext());
        macAddress = pref.getDevValue("dma");
        if (!WebViewUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        // Only a non-empty address from MacAddressHelper is persisted under "dma".
        macAddress = MacAddressHelper.getMacAddress(AppForeground.getContext());
        if (!WebViewUtils.isEmpty(macAddress)) {
            pref.putDevValue("dma", macAddress);
        }

        return macAddress;
    }

    public String getOsType() {
        return osType;
    }

    public String getNetworkType() {
        return NetworkStatus.getNetworkType();
    }

    /**
     * -1 means not yet measured; initScreenInfo fills both this and screenSize in one pass.
     */
    public int getScreenRatioType() {
        if (screenRatioType != -1) {
            return screenRatioType;
        }

        initScreenInfo();
        return screenRatioType;
    }

    /**
     * Detects HarmonyOS with three probes, each tried only if the previous one failed: the BuildEx
     * OS brand equals "harmony", the famanager package is installed, or an ohos system class
     * loads. On detection it sets osType to "5", reads the platform version through
     * SystemProperties.get and reads pure_mode_state. Probe failures are swallowed.
     */
    public void initHarmonyInfo() {

        Context context = AppForeground.getContext();

        boolean isHarmony = false;
        /* Check the OS brand reported by the Huawei build class. */
        try {
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            Method m = c.getMethod("getOsBrand");
            // Passing the Class object as receiver works because invoke ignores the receiver for a
            // static method.
            isHarmony = "harmony".equals(m.invoke(c));
        } catch (Exception e) {
            e.toString();
        }

        if (!isHarmony) {
            /* Check for the HarmonyOS service center package. */
            try {
                isHarmony = WebViewUtils.isAppInstalled("com.huawei.ohos.famanager");
            } catch (Throwable e) {
                e.toString();
            }

            if (!isHarmony) {
                /* Check for a HarmonyOS system class. */
                try {
                    Class.forName("ohos.utils.system.SystemCapability");
                    isHarmony = true;
                } catch (Throwable e) {
                    e.toString();
                }
            }
        }

        if (isHarmony) {
            osType = "5";
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                platformVersion = (String) get.invoke(c, "hw_sc.build.platform.version");
            } catch (Exception e) {
                e.toString();
            }
            if (context != null) {
                try {
                    // Falls back to -1 when the setting does not exist.
                    pureModeState = Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", -1);
                } catch (Exception e) {
                    e.toString();
                }
            }
        }

    }

    /**
     * Returns "" off Wi-Fi without touching the cache. On Wi-Fi it uses the cached SSID, then the
     * host override when reading is forbidden, then WifiManager with quotes stripped.
     * NetworkStatus clears the cache on each Wi-Fi reading so a new network is read again.
     */
    @NonNull
    public String getWifiSsid() {
        boolean isWifi = "1".equals(NetworkStatus.getNetworkType());

        if (!isWifi) {
            return "";
        }
        if (!TextUtils.isEmpty(wifiSsid)) {
            return wifiSsid;
        }

        QyCustomMade customMade = SdkGlobals.sQyCustomMade;
        if (customMade != null && !customMade.isCanUsePhoneWifiSSID()) {
            wifiSsid = SdkGlobals.sQyCustomMade.getWifiSSID();
            if (TextUtils.isEmpty(wifiSsid)) {
                return "";
            }
            return wifiSsid;
        }
        // Reset before the lookup so any failure leaves "", which the TextUtils.isEmpty check
        // above treats as a miss on the next call.
        wifiSsid = "";
        try {
            WifiManager wifiManager = (WifiManager) AppForeground.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid = wifiInfo.getSSID().replace("\"", "");
                /* The system reports this placeholder when the SSID is not available. */
                if (!"<unknown ssid>".equals(ssid)) {
                    wifiSsid = ssid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wifiSsid;
    }

    /**
     * Falls back to the global id, then to md5 of the Android ID plus a fixed suffix. The result
     * is cached.
     */
    @NonNull
    public String getSdkId() {
        if (!WebViewUtils.isEmpty(sdkId)) {
            return sdkId;
        }

        String qyid = SdkGlobals.getQyid();
        if (WebViewUtils.isEmpty(qyid)) {
            // Example: an Android ID "abc" gives md5("abcM_ssp_sdk"); the result is cached just
            // like a global id.
            qyid = SdkUtils.md5(getAndroidId() + "M_ssp_sdk");
        }
        sdkId = qyid;
        return sdkId;
    }


    /**
     * Language plus lowercased country, e.g. English in the United States gives "en_us".
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Under 4 GiB of total RAM counts as low. Integer division truncates, so 3.8 GiB gives 3 and
     * counts as low, while exactly 4 GiB counts as not low. A missing ActivityManager leaves -1,
     * which also counts as low.
     */
    public boolean isLowMemory() {
        // Only a cached 1 returns early; both -1 and 0 fall through to a fresh query.
        if (lowMemory > 0) {
            return lowMemory == 1;
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) AppForeground.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        long gbSize = -1;
        if (am != null) {
            am.getMemoryInfo(mi);
            gbSize = mi.totalMem / (1024 * 1024 * 1024);
        }

        lowMemory = gbSize < 4 ? 1 : 0;

        return lowMemory == 1;
    }

    /**
     * NetworkStatus calls this on each Wi-Fi reading so the next getWifiSsid reads the current
     * network.
     */
    public void clearWifiSsid() {
        wifiSsid = null;
    }

    /**
     * Null until initScreenInfo runs, and "" when the display size could not be read.
     */
    public String getScreenSize() {
        if (screenSize != null) {
            return screenSize;
        }
        initScreenInfo();
        return screenSize;
    }

    /**
     * Reads the real display size including system bars, stores "width,height" and classifies
     * height divided by width. Portrait 1080x2400 gives 2.22 and type 16, while 1080x1920 gives
     * 1.78 and type 8. A landscape reading is below 1 and also gives 8, and a zero dimension gives
     * "" with type 8.
     */
    public final void initScreenInfo() {
        WindowManager windowManager = (WindowManager) AppForeground.getContext().getSystemService(Context.WINDOW_SERVICE);
        Pair<Integer, Integer> screenResolution;
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            screenResolution = new Pair<>(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            screenResolution = new Pair<>(0, 0);
        }

        int height;
        int width;
        int screenRatioType = 8;
        if (screenResolution.first != 0 && screenResolution.second != 0) {
            width = screenResolution.first;
            height = screenResolution.second;
            screenSize = screenResolution.first + "," + screenResolution.second;

            double screenRatio = height / (double) width;
            if (screenRatio > 1.8) {
                screenRatioType = 16;
            }
        } else {
            screenSize = "";
        }

        this.screenRatioType = screenRatioType;
    }

    /**
     * Runs on the IO scheduler. If a user agent is already known and the Huawei webview package
     * reports that exact version, it keeps the stored value and returns. Otherwise, including when
     * that package is missing and the lookup throws, it asks WebSettings and caches a non-empty
     * result in memory and under "dsua".
     */
    public void updateDefaultUserAgentInBackground() {
        ThreadSchedulers.ioScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(getDefaultUserAgent())) {
                        PackageInfo pinfo = AppForeground.getContext().getPackageManager().getPackageInfo("com.huawei.webview",
                                PackageManager.GET_META_DATA);
                        if (TextUtils.equals("12.1.2.314", pinfo.versionName)) {
                            return;
                        }
                    }
                } catch (Throwable tr) { /* ignore this. */ }

                String userAgent;
                try {
                    userAgent = WebSettings.getDefaultUserAgent(AppForeground.getContext());
                } catch (Throwable tr) {
                    userAgent = null;
                    Logger.logError("ssp_sdk", "updateDefaultUserAgentInBackground", tr);
                }

                if (!TextUtils.isEmpty(userAgent)) {
                    DeviceInfo.this.defaultUserAgent = userAgent;
                    PreferenceStore pref = PreferenceStore.getInstance(AppForeground.getContext());
                    pref.putDevValue("dsua", userAgent);
                }
            }
        });
    }

}
