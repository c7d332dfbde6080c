package com.tapsdk.tapad.internal.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.internal.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Device and app facts sent with requests. Values the app may not read come back empty.
 */
public class NetworkUtils {
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getModel() {
        return String.valueOf(Build.MODEL);
    }

    public static String getBrand() {
        return String.valueOf(Build.BRAND);
    }

    public static String getDeviceName() {
        return String.valueOf(Build.DEVICE);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static long getPhysicalMemory() {
        try {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager manager = (ActivityManager) com.tapsdk.tapad.AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
            manager.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Width and height of the display in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The device IMEI when READ_PHONE_STATE is granted and the system hands it out, else "".
     */
    public static String getImei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei != null ? imei : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSerialNumber(Context context, TapAdConfig config) {
        if (config.mCustomController != null && !config.mCustomController.isCanUsePhoneState()) {
            return "";
        }
        try {
            String serial = Build.getSerial();
            return serial != null && !Build.UNKNOWN.equals(serial) ? serial : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context, TapAdConfig config) {
        if (config.mCustomController != null && !config.mCustomController.isCanUseAndroidId()) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager != null ? manager.getNetworkCapabilities(manager.getActiveNetwork()) : null;
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Whether the app runs inside the TapTap sandbox (its data lives under a "sandbox" folder).
     */
    public static boolean isSandbox() {
        Context context = com.tapsdk.tapad.AppContext.context;
        return context != null && String.valueOf(context.getApplicationInfo().dataDir).contains("sandbox");
    }

    /**
     * The newest last-known location of any provider; fails without a location permission.
     */
    public static void getLocation(Context context, Callback<Location> callback) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onFail(new SecurityException("no location permission"));
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                callback.onSuccess(best);
            } else {
                callback.onFail(new IllegalStateException("no location"));
            }
        } catch (Exception e) {
            callback.onFail(e);
        }
    }
}
