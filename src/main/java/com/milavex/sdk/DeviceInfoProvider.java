/*
 * Gathers device, app, network and identifier values for the SDK behind one lazily created
 * singleton, and caches many of them in fields so that repeated calls skip the system lookups. A
 * host-supplied CustomController can supply some values directly and can veto reading phone state,
 * location, Wi-Fi state or Android ID. getInstance refreshes it from the SDK config. init must run
 * first with a Context, because the context-based getters pass the stored context to the helpers.
 * The oaid value is loaded from storage at init, then filled in by an asynchronous request whose
 * callback sets oaidFromSdk and oaidFetched, which later getOaidValue calls read.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowInsets;

import com.milavex.sdk.api.CustomController;
import com.milavex.sdk.share.common.track.TrackManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * Acts as the EventListener2 listener; init registers this instance with a new EventListener2.
 */
public class DeviceInfoProvider implements EventListener2.Listener {
    /**
     * Shared counter behind nextSequence; it starts at 1, so the first value handed out is 1.
     */
    public static final AtomicInteger sequence = new AtomicInteger(1);
    public Context context;
    public String targetSdkVersion;
    public Location location;
    public String imei, imei1, imei2, oaid, oaidFromApi, oaidFromSdk;
    public long installTime;
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    public static volatile DeviceInfoProvider instance = null;
    /**
     * Static and shared by all callers; getInstance overwrites it whenever the SDK config is
     * available, and otherwise keeps the last value it had.
     */
    public static CustomController customController = null;
    public static String appTag = "";
    /**
     * Timestamp in epoch milliseconds for cachedValue; 0 makes the first getCachedLocalIp call
     * refresh.
     */
    public static long cacheTime = 0;
    public boolean oaidFetched;
    public static String cachedValue = "";
    public String appMarketVersion; // 缓存版本
    public String hmsVersion; // 缓存版本
    /**
     * Gate for the active oaid lookup in getOaidValue; while false, only an oaid that is already
     * known is returned.
     */
    public static boolean oaidReady = false;

    /**
     * Creates the instance once under the class lock, then re-reads customController from the
     * config on every call, so a controller set later in the config takes effect at the next
     * getInstance.
     */
    public static DeviceInfoProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider();
                }
            }
        }
        if (MilaVexSdk.getInstance() != null && MilaVexSdk.getInstance().getConfig() != null) {
            customController = MilaVexSdk.getInstance().getConfig().customController;
        }
        return instance;
    }

    /**
     * Returns the app's targetSdkVersion as a string, for example 33 becomes "33", and caches it.
     * It returns null before init sets the context, or if the lookup throws.
     */
    public String getAppTag() {

        try {
            if (!TextUtils.isEmpty(targetSdkVersion)) return targetSdkVersion;
            if (context != null) {
                int targetSdk = context.getApplicationInfo().targetSdkVersion;
                targetSdkVersion = String.valueOf(targetSdk);
                return targetSdkVersion;
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getTargetSdkVersion error: ", e);
        }
        return null;


    }
    /**
     * Cached result of getAppList. The same list object is cleared and refilled, so callers
     * holding it see later changes.
     */
    public final List<String> installedPackages = new ArrayList<>();
    public long installedPackagesTime = 0;
    /**
     * Resolves in this order: cached imei, the controller's value, then a device read below
     * Android Q. The device read is skipped, returning "", if the controller forbids phone state.
     * Once imei is set from either source, it is returned for any slotIndex, so imei1 and imei2
     * are only reached while imei is empty. A slotIndex of -1 gives imei, 0 gives imei1, and
     * anything else gives imei2.
     */
    public synchronized String getDeviceId(int slotIndex) {
        try {
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            if (customController != null && !TextUtils.isEmpty(customController.getImei())) {
                return imei = customController.getImei();
            }
            if (TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (customController != null && !customController.canUsePhoneState()) {
                    return "";
                }
                // All three ids are read together so that later calls for any slot are answered
                // from the fields.
                imei = DeviceUtils.getImei(context);
                imei1 = DeviceUtils.getImeiBySlot(context,0);
                imei2 = DeviceUtils.getImeiBySlot(context,1);
            }
            if (slotIndex == -1) return imei;
            else if (slotIndex == 0) return imei1;
            else return imei2;
        } catch (Throwable s) {
            Logger2.logError("getDeviceId:" + s.getMessage());
        }
        return null;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getDeviceIdDefault() {
        try {
            return getDeviceId(-1);
        } catch (Throwable s) {
            Logger2.logError("getDeviceId:" + s.getMessage());
        }
        return null;
    }


    /**
     * Order: cached location, the controller's location, then the controller veto, then the
     * passive provider's last known fix. A found fix is cached, so later calls never query the
     * system again.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {

        try {
            if (location != null) return location;
            if (customController != null && customController.getLocation() != null) {
                return location = customController.getLocation();
            }
            if (customController != null && !customController.canReadLocation()) {
                return null;
            }
            // The passive provider only reports fixes that other providers already obtained; the
            // result is null if none exists yet.
            if (DeviceUtils.canRetryLocation()) {
                LocationManager locationManager = getLocationManager();
                if (locationManager != null) {
                    Logger2.logDebug("private :use_location ");
                    Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    if (lastKnownLocation != null)
                        location = lastKnownLocation;
                }
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getLocation error: ", e);
        }

        // Returns the cached value, which is null if every step failed.
        return location;

    }

    /**
     * Returns null when DeviceUtils.canUseLocation refuses, or when the lookup throws, for example
     * on a null context.
     */
    public LocationManager getLocationManager() {

        try {
            if (!DeviceUtils.canUseLocation(context)) return null;
            return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getLocationManager error: ", e);
        }
        return null;

    }

    public String getNetworkOperatorForUrl() {

        try {
            return DeviceUtils.getOperatorName(context);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getNetworkOperatorForUrl error: ", e);
        }
        return null;

    }

    /**
     * If the real-metrics lookup throws, falls back to DeviceUtils.getDisplayMetrics2 for the same
     * context.
     */
    public DisplayMetrics getRealMetrics() {

        try {
            return DeviceUtils.getRealDisplayMetrics(context);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getRealMetrics error: ", e);
        }
        return DeviceUtils.getDisplayMetrics2(context);
    }

    /**
     * The wall clock minus the time since boot gives the boot moment in epoch milliseconds. For
     * example, a clock of 1,000,000 with 400,000 elapsed gives 600,000.
     */
    public static long getTimeOffset() {
        new Date().getTime();
        SystemClock.elapsedRealtime();
        return new Date().getTime() - SystemClock.elapsedRealtime();
    }

    /**
     * Normalises a null tag to "".
     */
    public static String getCachedAppTag() {
        if (TextUtils.isEmpty(appTag)) return "";
        return appTag;
    }

    /**
     * Null or empty values are ignored, so once set, the tag cannot be cleared through this
     * method.
     */
    public static void setAppTag(String appTagValue) {
        if (!TextUtils.isEmpty(appTagValue)) {
            appTag = appTagValue;
        }
    }

    /**
     * A compare-and-set loop that returns the value before the increment, so concurrent callers
     * each get a distinct number. It wraps within 24 bits: when current is 0xFFFFFF (16,777,215),
     * that value is returned and the counter restarts at 1, so 0 is never produced.
     */
    public static int nextSequence() {
        int current;
        while (true) {
            current = sequence.get();
            int next = current + 1;
            // 判断是否超过 24 位（最大值为 0xFFFFFF）
            if (next > 0xFFFFFF) {
                next = 1;
            }
            if (sequence.compareAndSet(current, next)) {
                break;
            }
        }
        return current;
    }

    /**
     * Reads package metadata from an archive file path with no extra flags, and returns null on
     * any failure.
     */
    public static PackageInfo getPackageInfoWithUri(Context context, String archivePath) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(archivePath, 0);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getPackageInfoWithUri error: ", e);
            return null;
        }
    }

    /**
     * A stored 0 means no value yet. It then uses firstInstallTime, or the current time if the
     * package info is missing, and persists it so that later launches reuse the same value.
     */
    public void initInstallTime() {

        installTime = SeedStore.getLong2("install_time");
        if (installTime == 0) {
            PackageInfo packageInfo = AppInfo.getPackageInfo2(MilaVexSdk.getInstance().getContext());
            installTime = packageInfo == null ? System.currentTimeMillis() : packageInfo.firstInstallTime;
            SeedStore.putLong("install_time", installTime);
        }
    }

    /**
     * Returns DeviceUtils' carrier type code, or 0 if the lookup throws.
     */
    public int getSimOperatorName() {

        try {
            return DeviceUtils.getCarrierType(context);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getSimOperatorName error: ", e);
        }
        return 0;
    }

    /**
     * Returns the style resource id from the app's own package. Like getIdentifier's not-found
     * result, it is 0 when the context or resources are missing.
     */
    public int getStyleIdentifier(String resName) {
        if (context == null) return 0;
        Resources res = context.getResources();
        if (res == null) return 0;
        return res.getIdentifier(resName, "style", context.getPackageName());
    }

    /**
     * Reads the MAC address only when a controller exists and allows Wi-Fi state; with no
     * controller, it returns "".
     */
    public String getWifiState() {
        if (customController != null && customController.canUseWifiState()) {
            return DeviceUtils.getMacAddress(context);
        }
        return "";
    }

    public String getWifiStateDefault() {
        if (customController != null) {
            if (customController.canUseWifiState()) return "";
        }
        return "";
    }

    public String getEmptyString() {
        return "";
    }

    public void setDebug(boolean debuggable) {
    }

    public void onWindowInsets(WindowInsets insets) {
        if (insets != null && insets.isRound()) insets.getSystemWindowInsetBottom();
    }

    public static Long getBootTime() {
        return DeviceUtils.getBootTime();
    }

    public static Long getBuildTime() {
        return DeviceUtils.getBuildTime();
    }

    /**
     * Only the first call, made while context is still null, does the startup work, and the lock
     * keeps two racing calls from both running it. It stores the application context rather than
     * ctx itself. A null ctx throws before any state is set.
     */
    public synchronized void init(Context ctx) {
        if (this.context == null) {
            this.context = ctx.getApplicationContext();
            Logger2.setLogLevel(Level.INFO);
            // Seeds oaid from storage, so getOaidValue can answer before any new lookup completes.
            oaid= AidManager.loadAidFromStorage();
            Logger2.logDebug("===OAID===  "+oaid);
            new EventListener2(context,this);
            SdkInitializer.init(context);
            SdkInitializer2.init(context);
            SdkManager.getInstance().start();
            DeviceUtils.registerNetworkCallback(context);
            TrackManager.getInstance().startRetryTracking();
            // TaskRunner.run is handed to the background executor, so init returns without waiting
            // for it.
            ThreadManager.BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    TaskRunner.run();
                }
            });

        }
    }

    /**
     * Returns the helper's network type code, or the UNKNOWN code if the lookup throws.
     */
    public int getActiveNetworkType() {

        try {
            return DeviceUtils.getNetworkType().getCode();
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getActiveNetworkType error: ", e);
        }
        return DeviceUtils.NetworkType.UNKNOWN.getCode();

    }

    /**
     * Served from cache for five minutes (300,000 ms), but an empty cache refreshes on every call.
     * The refresh combines the target apps found on the device with the controller's package list.
     * If the refresh throws partway, the partly filled list is returned.
     */
    public List<String> getAppList() {
        try {
            long curr =System.currentTimeMillis();
            if (curr-installedPackagesTime<1000 * 60 * 5  && installedPackages.size()>0) return installedPackages;
            installedPackages.clear();
            installedPackages.addAll(AppListUtil.getInstalledTargetApps(context));
            // The timestamp is set before the controller's packages are appended.
            installedPackagesTime = System.currentTimeMillis();
            List<String> appIds=MilaVexSdk.getInstance().getConfig().customController.getInstallPackages();
            installedPackages.addAll(appIds);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getAppList error: ", e);
        }
        return installedPackages;
    }

    /**
     * Repeated keys collapse into one comma-joined value; for example, ?a=1&a=2 gives a -> "1,2".
     */
    public static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> params = new HashMap<>();

        for (String key : uri.getQueryParameterNames()) {
            // 取出所有同名参数的值（可能多个）
            List<String> values = uri.getQueryParameters(key);
            params.put(key, TextUtils.join(",", values)); // 多个值合并为逗号分隔
        }

        return params;
    }

    public static String getPlatformName() {
        return "Android";
    }

    public static String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    public static String getBrand() {
        return DeviceUtils.getBrand();
    }
    public static String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }
    public static Integer getSdkVersion() {
        return DeviceUtils.getSdkVersion();
    }
    public static String getModel() {
        return DeviceUtils.getModel();
    }

    public static String getOaid(DeviceInfoProvider deviceInfoProvider) {
        return deviceInfoProvider.oaid;
    }

    /**
     * A five-minute cache of the local IP address. The timestamp is updated before the lookup, and
     * the value is shared statically.
     */
    public static String getCachedLocalIp() {
        if (System.currentTimeMillis() - cacheTime < 1000 * 60 * 5) {
            return cachedValue;
        }
        cacheTime = System.currentTimeMillis();
        cachedValue=DeviceUtils.getLocalIpAddress();
        return cachedValue;
    }
    public Long getMemoryInfo() {
        return DeviceUtils.getTotalMemory(context);
    }

    /**
     * Prefers a non-empty Android ID from the controller, then reads the device value only if the
     * controller allows it. With no controller, it returns "".
     */
    public String getAndroidId() {
        if (customController!=null&&!TextUtils.isEmpty(customController.getAndroidId())) {
            return customController.getAndroidId();
        }
        if (customController!=null&&customController.canUseAndroidId()) {
            return DeviceUtils.getAndroidId(context);
        }

        return "";
    }

    /**
     * Returns 0.0f if the battery lookup throws.
     */
    public Float getBatteryLevel() {
        try{
            return DeviceUtils.getBatteryLevel(context);
        }catch (Throwable e) {
            Logger2.logErrorWithThrowable("getBatteryLevel error: ", e);
        }
        return 0.0f;
    }
    public int getScreenWidthPx() {
        return DeviceUtils.getDisplayMetrics2(context).widthPixels;
    }

    /**
     * Returns null if the helper throws.
     */
    public Integer getScreenRealHeightDip() {
        try {
            return DeviceUtils.getScreenHeight(context);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getDeviceScreenRealHeightDip error: ", e);
        }
        return null;
    }

    public Integer getBatteryTemperature() {
      return DeviceUtils.getBatteryTemperature(context);
    }

    public Integer getScreenRealWidthDip() {
        try {
            return DeviceUtils.getScreenWidth(context);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getDeviceScreenRealWidthDip error: ", e);
        }
        return null;
    }

    /**
     * Returns 0 if the orientation lookup throws.
     */
    public Integer getOrientation() {
        try {
            return DeviceUtils.getScreenOrientation(context);
        }catch (Throwable e){
            Logger2.logErrorWithThrowable("getOrientationInt error: ", e);
        }
        return 0;
    }

    public DisplayMetrics getDisplayMetrics() {
        return DeviceUtils.getDisplayMetrics2(context);
    }

    /**
     * Returns the flag it stored.
     */
    public static boolean setOaidFetched(DeviceInfoProvider deviceInfoProvider, boolean oaidFetched) {
        deviceInfoProvider.oaidFetched = oaidFetched;
        return oaidFetched;
    }

    public String getAppName(){
        return AppInfo.getAppName(context);
    }

    public String getAppVersionName(){
        return AppInfo.getVersionName(context);
    }
    public String getAppPackageName(){
        try {
            return AppInfo.getPackageName(context);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getAppPackageName error: ", e);
        }
        return null;
    }
    /**
     * Passes only the URL's host to NetworkChecker; a malformed URL makes the method return false.
     */
    public boolean checkNetwork(String urlStr) {
        try {
            URL url = new URL(urlStr);
            String host = url.getHost();
            return NetworkChecker.isDebugEnabled(host);
        } catch (Throwable e) {
           Logger2.logErrorWithThrowable("check network error: ", e);
        }
        return false;
    }

    public Locale getLocale() {
        return DeviceUtils.getDeviceLocale(context);
    }

    public boolean isTablet(){
        try{
            return DeviceUtils.isTablet(context);
        }catch (Throwable e){
            Logger2.logErrorWithThrowable("isTablet error: ", e);
        }
        return false;
    }

    public String getNullString() {
        return null;
    }
    public String getEmptyStringValue() {
        return "";
    }
    public String getNullString2() {
        return null;
    }

    /**
     * Works only when the upload interval is 0 or 1, or when tick is disabled; otherwise it
     * returns "". A cached oaid wins, and the oaidReady gate comes next. The lookup tries the SDK
     * path, then falls back to the API path once a callback has set oaidFetched. For example, with
     * interval 2 and tick disabled, the SDK path returns null, so only the API path can supply a
     * value.
     */
    public String getOaidValue() {
        int type = SdkConfig2.getInstance().getUploadInterval();
        boolean tickEnabled = SdkConfig2.getInstance().isTickEnabled();
        if ((type >= 0 && type <= 1) || !tickEnabled) {
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }

            if (!oaidReady) { // 主动控制oaid获取
                return "";
            }
            String newOaid = getOaidFromSdkSafe();
            if (TextUtils.isEmpty(newOaid) && oaidFetched) {
                newOaid = getOaidFromApi();
            }

            // oaid is replaced only by a non-empty value that differs ignoring case; otherwise the
            // existing oaid, possibly null, is returned.
            if (!TextUtils.isEmpty(newOaid) && !newOaid.equalsIgnoreCase(oaid)) {
                oaid = newOaid;
                return newOaid;
            }

            return oaid;
        }
        return "";
    }


    /**
     * Interval 0 allows the SDK lookup only above API 28, interval 1 always allows it, and any
     * other value returns null without a request.
     */
    public String getOaidFromSdkSafe() {
        try {
            int type = SdkConfig2.getInstance().getUploadInterval();
            boolean enable;

            if (type == 0) {
                enable = Build.VERSION.SDK_INT > 28;
            } else if (type == 1) {
                enable = true;
            } else {
                // 非法值，假设不允许
                enable = false;
            }

            return enable ? getOaidFromSdk() : null;
        } catch (Throwable t) {
            Logger2.logErrorWithThrowable("getOAID_SDK error: ", t);
            return null;
        }
    }

    /**
     * Returns a cached result at once. Otherwise it starts the request and returns whatever
     * oaidFromSdk holds when requestAid returns, so a result delivered later shows up on a later
     * call.
     */
    public final String getOaidFromSdk() {
        if (!TextUtils.isEmpty(oaidFromSdk)) {
            return oaidFromSdk;
        }
        try {
            AidManager.requestAid(context.getApplicationContext(), new OaidCallback() {
                @Override
                public void onSuccess(String oaidValue) {
                    // Persists the value only when it differs from the current oaid, which avoids
                    // rewriting storage with the same id.
                    if (!TextUtils.isEmpty(oaidValue)) {
                        oaidFromSdk = oaidValue;
                        if (!oaidValue.equalsIgnoreCase(oaid)) {
                            AidManager.saveAidToStorage(oaidValue);
                        }
                    }
                    // Set even for an empty result; onError leaves it unchanged, which keeps
                    // getOaidValue from using the API fallback.
                    oaidFetched = true;
                }

                @Override
                public void onError(Exception exception) {
                }
            });
        } catch(Throwable t) {
            Logger2.logErrorWithThrowable("getOAIDSDK error:", t);
        }
        return oaidFromSdk;
    }

    /**
     * Returns oaidFromApi only above API 28 with tick disabled, turning an empty value into null.
     */
    public String getOaidFromApi() {
        try {
            if (Build.VERSION.SDK_INT > 28 && !SdkConfig2.getInstance().isTickEnabled()) {
                return !TextUtils.isEmpty(oaidFromApi) ? oaidFromApi : null;
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getOAID_API error: ", e);
        }
        return null;
    }

    /**
     * Returns the value it stored.
     */
    public static String setOaidFromSdk(DeviceInfoProvider deviceInfoProvider, String oaidFromSdk) {
        deviceInfoProvider.oaidFromSdk = oaidFromSdk;
        return oaidFromSdk;
    }

    public static String getEmptyString2() {
        return "";
    }

    /**
     * Reads and caches the versionName of one fixed package. If that package is absent, it returns
     * "" without caching, so the lookup repeats on later calls. versionCode is read only for the
     * debug log.
     */
    public String getAppMarketVersion() {
        try {
            if (TextUtils.isEmpty(appMarketVersion)) {
                Context context = MilaVexSdk.getInstance().getContext();
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo("com.huawei.appmarket", 0);
                appMarketVersion = packageInfo.versionName;
                int versionCode = packageInfo.versionCode;
                Log.d("----AppGalleryVersion", "Version Name: " + appMarketVersion);
                Log.d("----AppGalleryVersion", "Version Code: " + versionCode);
            }


            return appMarketVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("AppGalleryVersion", "AppGallery is not installed");
            return "";
        }
    }

    /**
     * Same pattern as getAppMarketVersion for a second fixed package: it caches the versionName
     * and returns "" when the package is not installed.
     */
    public String getHmsVersion() {
        try {
            if (TextUtils.isEmpty(hmsVersion)) {
                Context context = MilaVexSdk.getInstance().getContext();
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo("com.huawei.hwid", 0);
                hmsVersion = packageInfo.versionName;
                int ccode = packageInfo.versionCode;
                Log.d("----AppGalleryVersion", "getHMSVersion Name: " + hmsVersion);
                Log.d("----AppGalleryVersion", "getHMS Version Code: " + ccode);
            }


            return hmsVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("AppGalleryVersion", "AppGallery is not installed");
            return "";
        }
    }



}
