/*
 * Collects device, battery, display, telephony and network facts for the rest of the SDK through
 * static methods that read Android system services, Build fields and a few reflective calls. Many
 * lookups are stored in static fields after the first usable result, so later calls return the
 * stored value even if the device state changes. Network type is tracked by a ConnectivityManager
 * callback or a connectivity broadcast receiver. Both feed updateNetworkType, which stores its
 * verdict in networkType for getNetworkType to read. Permission checks gate telephony and Wi-Fi
 * access, and most failures become a log line and a default value.
 */
package com.milavex.sdk;

import com.milavex.sdk.ReflectUtil.MethodInvoker;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceUtils {


    /**
     * Epoch milliseconds of the last retry that canRetryLocation allowed; it starts at 0, so the
     * first call always passes.
     */
    public static long lastLocationRetryTime;
    /**
     * Set by the first successful getDefaultDisplay lookup and reused for every later context.
     */
    public static Display cachedDisplay;

    /**
     * Holds the live callback while registered; it is nulled on unregister or when registration
     * throws, and unregisterNetworkCallback does nothing while it is null.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Network most recently reported lost by the callback; updateNetworkType treats an active
     * network equal to it as stale and searches availableNetworks instead.
     */
    public static Network lastNetwork;
    /**
     * Networks reported available and not yet lost, in arrival order; the callback appends and
     * removes, and updateNetworkType scans from the end so the newest candidate wins.
     */
    public static ArrayList<Network> availableNetworks = new ArrayList();


    /**
     * Holds only non-empty property values, so a key that came back empty or failed is looked up
     * again on every call.
     */
    public static final Map<String, String> propertyCache = new HashMap<>();

    /**
     * Reads android.os.SystemProperties.get(key) by reflection, since that class is not in the
     * public SDK; any failure is logged and yields null.
     */
    public static String getSystemProperty(String key){
        String value = null;

        if (propertyCache.containsKey(key)) {
            return propertyCache.get(key);
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            // The target is a static method, so the receiver passed to invoke is null.
            Object result = method.invoke(null, key);
            if(result != null){
                value = (String)result;
            }
            if(!TextUtils.isEmpty(value)){
                propertyCache.put(key, value);
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getProperty error: ", e);
        }
        return value;
    }

    /**
     * Derives a byte budget for an in-memory cache from the per-app memory class in megabytes.
     * When the app's flags include FLAG_LARGE_HEAP, read reflectively, the large memory class
     * replaces it via MethodInvoker; a failure there keeps the normal class.
     */
    public static int getMemoryCacheSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            return 0;
        }
        int largeMemoryClass = activityManager.getMemoryClass();
        try {
            int i = ApplicationInfo.class.getDeclaredField("FLAG_LARGE_HEAP").getInt(null);
            if (hasFlag(context.getApplicationInfo().flags, i)) {
                largeMemoryClass = ((Integer) new MethodInvoker(activityManager, "getLargeMemoryClass").invoke()).intValue();
            }
        } catch (Throwable e) {
            Logger2.logDebug("Unable to reflectively determine large heap size.");
            Logger2.logErrorWithThrowable("memoryCacheSizeBytes error: ", e);
        }
        // One eighth of the class in MiB, capped at 31457280 bytes (30 MiB); integer division
        // happens first, so a class of 100 gives 12 MiB = 12582912 bytes, 192 gives 24 MiB, and
        // 256 would give 32 MiB but is capped at 30 MiB.
        return (int) Math.min(31457280L, ((long) largeMemoryClass) / 8 * 1048576L);
    }


    /**
     * Guards registerNetworkCallback against a second registration; only a successful
     * unregisterNetworkCallback clears it.
     */
    public static boolean networkCallbackRegistered = false;

    /**
     * True when any bit of flag is set in value, so value 0b0110 with flag 0b0100 gives true and
     * flag 0 always gives false.
     */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }


    public static boolean toBoolean(boolean b) {
        return b;
    }

    /**
     * 电池状态
     */
    public static int getBatteryStatus(Context context) {
        // Maps BatteryManager integer property 6 to the SDK's own codes: 2 stays 2, 3 and 4 both
        // become 1, 5 becomes 3, and any other reading, a null context or a missing service gives
        // 0.
        int batteryStatus = 0;
        if (context != null) {
            try {
                int buildVersion = Build.VERSION.SDK_INT;
                BatteryManager batteryManager = (BatteryManager) context.getSystemService("batterymanager");
                if (batteryManager == null) {
                    return batteryStatus;
                }
                int batteryState = 0;
                // Below API 26 batteryState stays 0, so older devices always report 0.
                if (buildVersion >= 26) {
                    batteryState = batteryManager.getIntProperty(6);
                }
                switch (batteryState) {
                    case 2:
                        return 2;
                    case 3:
                    case 4:
                        return 1;
                    case 5:
                        return 3;
                }
            } catch (Throwable e) {
                Logger2.logErrorWithThrowable("getBatteryState error: ", e);
                return 0;
            }
        }
        return batteryStatus;
    }


    /**
     * 电池电量
     */
    public static float getBatteryLevel(Context context) {
        if (context != null) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService("batterymanager");
            if (batteryManager == null) {
                return 0.0f;
            }
            // Property 4 is read as a whole-number percentage and scaled to a fraction, so 85
            // gives 0.85.
            return ((float) batteryManager.getIntProperty(4)) / 100.0f;
        }
        return 0.0f;
    }


    /** Battery temperature in tenths of a degree Celsius, from the sticky battery broadcast (null if unknown). */
    public static Integer getBatteryTemperature(Context context) {
        if (context == null) return null;
        // Passing a null receiver returns the current sticky battery broadcast without registering
        // anything, so nothing needs unregistering; a missing temperature extra yields 0, and a
        // reading of 315 means 31.5 degrees.
        android.content.Intent battery = context.registerReceiver(null, new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        return battery != null ? battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) : null;
    }

    /**
     * Stored once non-null; set to "" when the lookup throws, so a failure is not retried, while a
     * null context or null result leaves it null and the next call tries again.
     */
    public static String androidId = null;

    public static String getAndroidId(Context context) {
        if (androidId == null) {
            if (context != null) {
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                } catch (Throwable th) {
                    androidId = "";
                    Logger2.logErrorWithThrowable("getAndroidId error: ", th);
                }
            }
        }
        return androidId;
    }


    /**
     * Connection kinds with fixed integer codes; toString emits the code, so string concatenation
     * gives "2" rather than "WIFI".
     */
    public enum NetworkType {
        UNKNOWN(0),
        /**
         * 以太网
         */
        ETHERNET(1),
        /**
         * wifi
         */
        WIFI(2),
        /**
         * 移动网络
         */
        MOBILE(3),
        /**
         * 2G
         */
        MOBILE_2G(4),
        /**
         * 3G
         */
        MOBILE_3G(5),
        /**
         * 4G
         */
        MOBILE_4G(6),
        /**
         * 5G
         */
        MOBILE_5G(7);

        private final int code;

        NetworkType(int i) {
            this.code = i;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Maps a connection type integer to a NetworkType: 1 gives WIFI, 9 gives ETHERNET, 0 and 2
         * to 5 defer to getDataNetworkType for a cellular generation, and anything else gives
         * UNKNOWN.
         */
        public static NetworkType resolveType(Context context, int i) {
            return detectType(context, i);
        }

        private static NetworkType detectType(Context context, int i) {
            // The inner check splits this shared branch, so 9 returns ETHERNET while 0 goes to the
            // telephony lookup.
            if (i == 0 || i == 9) {
                if (i != 9) {
                    return DeviceUtils.getDataNetworkType(context);
                }
                return ETHERNET;
            } else if (i == 1) {
                return WIFI;
            } else {
                switch (i) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        return DeviceUtils.getDataNetworkType(context);
                    default:
                        return UNKNOWN;
                }
            }
        }

        @Override
        public String toString() {
            return Integer.toString(this.code);
        }
    }


    /**
     * Last verdict of updateNetworkType or onLost; it stays UNKNOWN until the first update.
     */
    public static NetworkType networkType = NetworkType.UNKNOWN;


    public static NetworkType getNetworkType() {
        return networkType;
    }


    /**
     * Returns its argument so callers can store and use the value in one expression.
     */
    public static NetworkType setNetworkType(NetworkType networkType) {
        DeviceUtils.networkType = networkType;
        return networkType;
    }

    /**
     * Records the network that updateNetworkType should avoid; onLost is the only caller here.
     */
    public static Network setActiveNetwork(Network network) {
        lastNetwork = network;
        return network;
    }

    /**
     * Returns the shared list itself, so any add or remove by a caller changes what
     * updateNetworkType scans.
     */
    public static ArrayList getAvailableNetworks() {
        return availableNetworks;
    }


    /**
     * Registers one process-wide callback that keeps networkType, availableNetworks and
     * lastNetwork in step with connectivity events. The request asks for capability 12 on
     * transport 0 or 1, and each event recalculates the type through updateNetworkType with the
     * captured context.
     */
    @SuppressLint({"MissingPermission"})
    public static void registerNetworkCallback(Context context) {
        if (networkCallbackRegistered) {
            Logger2.logDebug("Network callback already registered, skipping...");
            return;
        }
        NetworkRequest build = new NetworkRequest.Builder().addCapability(12).addTransportType(0).addTransportType(1).build();
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return;
        }

        // The anonymous callback captures context, so that context stays referenced until
        // unregisterNetworkCallback clears networkCallback.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Logger2.logDebug("updateNetworkType registerNetworkCallback  onAvailable " + network.hashCode());
                super.onAvailable(network);
                // The network is added before the update, so it is already a fallback candidate if
                // the active network is not reported yet.
                getAvailableNetworks().add(network);
                updateNetworkType(context);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                updateNetworkType(context);
            }

            @Override
            public void onLost(Network network) {
                Logger2.logDebug("updateNetworkType registerNetworkCallback onLost" + network.hashCode());
                super.onLost(network);
                // The type is reset first, so if the recalculation below finds no capabilities it
                // stays UNKNOWN instead of keeping the lost network's value.
                setNetworkType(NetworkType.UNKNOWN);
                toBoolean(false);
                try {
                    // Marking the lost network as lastNetwork makes updateNetworkType skip it even
                    // if getActiveNetwork still returns it briefly. Removing it from the list
                    // keeps the fallback scan from choosing it.
                    setActiveNetwork(network);
                    getAvailableNetworks().remove(network);
                    updateNetworkType(context);
                } catch (Throwable uth) {
                    Logger2.logErrorWithThrowable("updateNetworkType onLost error: ", uth);
                }
            }
        };

        try {
            connectivityManager.registerNetworkCallback(build, networkCallback);

            Logger2.logDebug("Network callback registered successfully");
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("Failed to register network callback: ", e);
            networkCallback = null;
        }
        networkCallbackRegistered = true;
    }

    @SuppressLint({"MissingPermission"})
    public static void unregisterNetworkCallback(Context context) {
        // Does nothing unless a callback is both stored and flagged; if unregistering throws, both
        // fields keep their values so a later call can try again.
        if (networkCallback == null || !networkCallbackRegistered) {
            return;
        }
        try {
            ConnectivityManager connectivityManager = getConnectivityManager(context);
            if (connectivityManager != null)
                connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallbackRegistered = false;
            networkCallback = null;
            Logger2.logDebug("Network callback unregistered successfully");
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("Failed to unregister network callback: ", th);
        }
    }

    /**
     * 更新网络类型
     */
    @SuppressLint({"MissingPermission"})
    public static void updateNetworkType(Context context) {
        // Picks capabilities for the active network, or for the newest available network when the
        // active one is missing or equals lastNetwork. It then stores WIFI, a cellular generation
        // from getDataNetworkType, or UNKNOWN. When no capabilities are found, or INTERNET
        // permission is not granted, the stored type is left as it was.
        try {
            if (hasInternetPermission(context)) {
                ConnectivityManager connectivityManager = getConnectivityManager(context);

                NetworkCapabilities networkCapabilities = null;
                Network network = connectivityManager.getActiveNetwork();
                if (network == null || network == lastNetwork) {
                    // fall back to the most recently available network that still reports capabilities
                    for (int size = availableNetworks.size() - 1; size >= 0; size--) {
                        Network candidate = availableNetworks.get(size);
                        networkCapabilities = getConnectivityManager(context).getNetworkCapabilities(candidate);
                        if (networkCapabilities != null) {
                            break;
                        }
                    }
                } else {
                    networkCapabilities = getConnectivityManager(context).getNetworkCapabilities(network);
                }

                NetworkType detectedType = NetworkType.UNKNOWN;
                // Both branches require the internet capability, so a Wi-Fi network without it, or
                // an ethernet or VPN network, stores UNKNOWN.
                if (networkCapabilities != null) {
                    hasUsableTransport(networkCapabilities);
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        detectedType = NetworkType.WIFI;
                    } else if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        detectedType = getDataNetworkType(context);
                    }
                    setNetworkType(detectedType);
                }

            }
        } catch (Exception e) {
            // Any exception, including the one from a null ConnectivityManager, resets the type to
            // UNKNOWN.
            setNetworkType(NetworkType.UNKNOWN);
            Logger2.logErrorWithThrowable("updateNetworkType error: ", e);
        }
    }

    /**
     * True when the capabilities show Wi-Fi, cellular, ethernet or VPN transport, or are marked
     * validated whatever the transport; null gives false.
     */
    public static boolean hasUsableTransport(NetworkCapabilities networkCapabilities) {
        if (networkCapabilities != null) {
            boolean validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || validated) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers the same recalculation as the callback through the broadcast route; it receives
     * nothing unless some other code registers it.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity-change action triggers an update; any other action delivered
            // here is ignored.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                updateNetworkType(context);
            }
        }
    }


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Build time in epoch milliseconds, boxed to Long.
     */
    public static Long getBuildTime() {
        return Build.TIME;
    }

    public static String getBrand() {
        return Build.BRAND;
    }


    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Stored BSSID of the connected access point, fetched again only while it is null or empty.
     */
    public static String wifiBssid;

    /**
     * True if the caller or this app holds either coarse or fine location permission, since a
     * check result of 0 means granted; a null context gives false.
     */
    public static boolean canUseLocation(Context context) {
        boolean status = false;
        if (context != null) {
            status = context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
            if (!status) {
                status = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
            }
        }
        Logger2.logDebug("isCanUseLocation status " + status);
        return status;
    }

    /**
     * Needs both the SDK config's customController approval and the Wi-Fi state permission, read
     * from the MilaVexSdk singleton's config on every call.
     */
    public static boolean canUseWifiState(Context context) {
        boolean canUseWifi = MilaVexSdk.getInstance().getConfig().customController.canUseWifiState();
        boolean wifiPermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0;
        Logger2.logDebug("isCanUseWifiState    wifiPermission = " + wifiPermission + "  canUseWifi = " + canUseWifi);
        return canUseWifi && wifiPermission;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0;
    }

    public static boolean hasInternetPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.INTERNET") == 0;
    }

    /**
     * Allows at most one retry per 36000 ms window and moves the window start only when it allows
     * one. With lastLocationRetryTime at 100000, a call at 130000 is refused because 30000 ms have
     * passed, and one at 136001 passes and moves the start to 136001.
     */
    public static boolean canRetryLocation() {
        boolean isCanRetryLocation = System.currentTimeMillis() - lastLocationRetryTime > 36000;
        if (isCanRetryLocation) {
            lastLocationRetryTime = System.currentTimeMillis();
        }


        Logger2.logDebug("isCanRetryLocation status " + isCanRetryLocation);
        return isCanRetryLocation;
    }


    /**
     * Null until first computed, then holds the core count for the life of the process.
     */
    public static Integer cpuCoreCount;

    /**
     * Prefers the runtime's processor count and reads /proc/cpuinfo only when that count is not
     * positive.
     */
    public static int getCpuCoreCount() {
        if (cpuCoreCount != null) {
            return cpuCoreCount.intValue();
        }
        try {
            cpuCoreCount = Runtime.getRuntime().availableProcessors();
            if (cpuCoreCount <= 0) {
                cpuCoreCount = getCpuCoreCountFromProc();
            }
            return cpuCoreCount;
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getCpuCoreCount error: ", e);
            return 1;
        }
    }

    /**
     * Counts lines containing "processor" in any letter case, so a file with eight such lines
     * gives 8; zero matches or any read error give 1.
     */
    public static int getCpuCoreCountFromProc() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            String readLine = bufferedReader.readLine();
            int i = 0;
            while (readLine != null) {
                if (readLine.toLowerCase().contains("processor")) {
                    i++;
                }
                readLine = bufferedReader.readLine();
            }
            bufferedReader.close();
            if (i <= 0) {
                i = 1;
            }
            return i;
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getCpuCoresFromProc error: ", e);
            return 1;
        }
    }

    /**
     * Subtracts the time since boot, sleep included, from the wall clock to estimate the boot
     * instant in epoch milliseconds, so changing the wall clock moves the result.
     */
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getLocalIpAddress() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addrs = interfaces.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress inetAddress = addrs.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Throwable ex) {
            Logger2.logErrorWithThrowable("getCell_ip error: ", ex);
        }
        return "0.0.0.0";
    }

    /**
     * Null until a TelephonyManager is obtained, then fixed for the process, with "" standing for
     * no operator.
     */
    public static String networkOperator;

    public static String getOperator(Context context) {
        String carrierName;
        if (networkOperator != null) {
            return networkOperator;
        }
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager != null) {
            // For phone type 2 with SIM state 5 the SIM's operator code is used; every other case
            // uses the registered network's operator.
            if (telephonyManager.getPhoneType() == 2 && telephonyManager.getSimState() == 5) {
                carrierName = telephonyManager.getSimOperator();
            } else {
                carrierName = telephonyManager.getNetworkOperator();
            }
            networkOperator = carrierName;
            if (networkOperator == null) {
                networkOperator = "";
            }
        }
        return networkOperator;
    }

    /**
     * Returns getOperator's value unchanged, with the same caching.
     */
    public static String getOperatorName(Context context) {
        return getOperator(context);
    }


    /**
     * Stored total memory in bytes; 0 means not yet read, so a failed read is retried on the next
     * call.
     */
    public static long totalMemory;

    public static long getTotalMemory(Context context) {
        try {
            if (totalMemory > 0) {
                return totalMemory;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                // getMemoryInfo fills memInfo in place, and only a positive totalMem ends up
                // reused by later calls.
                activityManager.getMemoryInfo(memInfo);
                totalMemory = memInfo.totalMem;
                return totalMemory;
            }
            return 0;
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getSysteTotalMemorySize error: ", e);
            return 0;
        }
    }

    /**
     * Returns the BSSID of the connected Wi-Fi access point, stored in wifiBssid once non-empty.
     * It returns null when getWifiManager gives none because of a null context, the config or the
     * permission, and "" when the lookup throws.
     */
    @SuppressLint({"MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = getWifiManager(context);
            if (wifiManager == null) {
                return null;
            }
            if (TextUtils.isEmpty(wifiBssid)) {
                wifiBssid = wifiManager.getConnectionInfo().getBSSID();
            }
            return wifiBssid;
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("get mac error: ", th);
            return "";
        }
    }

    /**
     * The low four bits of screenLayout hold the screen size class; 3 and above count as a tablet,
     * and a null context gives false.
     */
    public static boolean isTablet(Context context) {
        if (context == null || (context.getResources().getConfiguration().screenLayout & 15) < 3) {
            return false;
        }
        return true;
    }


    /**
     * Returns null without READ_PHONE_STATE, so every telephony-based method here falls back to
     * its default; if the permission check itself throws, the service is returned anyway.
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            if (!hasPhoneStatePermission(context)) {
                return null;
            }
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("getTelephonyManager error: ", th);
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Finds the cellular generation from the telephony data type, falling back to the NetworkInfo
     * subtype when telephony gives 0 or is unavailable. Codes not listed below give plain MOBILE,
     * including 0 when both sources fail.
     */
    @SuppressLint({"MissingPermission"})
    public static NetworkType getDataNetworkType(Context context) {
        Logger2.logDebug("getDataNetworkType ");
        TelephonyManager telephonyManager = getTelephonyManager(context);


        int dataNetworkType = 0;
        if (telephonyManager != null) {
            dataNetworkType = telephonyManager.getDataNetworkType();
        }
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (dataNetworkType == 0 && connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                dataNetworkType = activeNetworkInfo.getSubtype();
            }
        }
        Logger2.logDebug("getDataNetworkType " + dataNetworkType);

        switch (dataNetworkType) {
            case 1: // NETWORK_TYPE_GPRS
            case 2: // NETWORK_TYPE_EDGE
            case 4: // NETWORK_TYPE_CDMA
            case 7: // NETWORK_TYPE_1xRTT
            case 11: // NETWORK_TYPE_IDEN
                return NetworkType.MOBILE_2G;
            case 3: // NETWORK_TYPE_UMTS
            case 5: // NETWORK_TYPE_EVDO_0
            case 6: // NETWORK_TYPE_EVDO_A
            case 8: // NETWORK_TYPE_HSDPA
            case 9: // NETWORK_TYPE_HSUPA
            case 10: // NETWORK_TYPE_HSPA
            case 12: // NETWORK_TYPE_EVDO_B
            case 14: // NETWORK_TYPE_EHRPD
            case 15: // NETWORK_TYPE_HSPAP
                return NetworkType.MOBILE_3G;
            case 13: // NETWORK_TYPE_LTE
                return NetworkType.MOBILE_4G;
            case 20: // NETWORK_TYPE_NR
                return NetworkType.MOBILE_5G;
            default:
                return NetworkType.MOBILE;

        }
    }


    /**
     * A null context gives null, so callers must check before use.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        return context != null ? (ConnectivityManager) context.getSystemService("connectivity") : null;
    }

    /**
     * Returns Configuration.orientation as is, or 0 for a null context.
     */
    public static int getScreenOrientation(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Full-display width in pixels from getRealDisplayMetrics, passed through
     * DisplayUtils.pxToDpRounded.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return DisplayUtils.pxToDpRounded(DeviceUtils.getRealDisplayMetrics(context).widthPixels);
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return DisplayUtils.pxToDpRounded(DeviceUtils.getRealDisplayMetrics(context).heightPixels);
    }

    /**
     * Returns densityDpi as a float, so 440 gives 440.0; a zeroed metrics object or an exception
     * gives 0.
     */
    public static float getDensity(Context context) {
        try {
            return DeviceUtils.getRealDisplayMetrics(context).densityDpi;
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("getDensityDpi error: ", e);
            return 0.0f;
        }
    }

    /**
     * Returns null for a null context or when canUseWifiState refuses; the service is taken from
     * the application context.
     */
    public static WifiManager getWifiManager(Context context) {
        if (context == null || !canUseWifiState(context)) {
            return null;
        }
        return (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }


    /**
     * Uses the deprecated Configuration.locale field for the primary locale; any failure,
     * including a null context, returns null.
     */
    public static Locale getDeviceLocale(Context context) {
        try {
            return context.getResources().getConfiguration().locale;
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("getDeviceLocale error: ", th);
            return null;
        }
    }

    /**
     * Resource display metrics, or null for a null context or when reading them throws.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context != null) {
            try {
                return context.getResources().getDisplayMetrics();
            } catch (Throwable th) {
                Logger2.logErrorWithThrowable("getDisplayMetrics error: ", th);
            }
        }
        return null;
    }

    /**
     * A display, when one is found, yields its real metrics, and no display with a context yields
     * the resource metrics. With neither, the reflective call on a null display throws into the
     * empty catch and a freshly built DisplayMetrics comes back.
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = getDefaultDisplay(context);
        if (defaultDisplay == null && context != null) {
            return context.getResources().getDisplayMetrics();
        }
        if (defaultDisplay != null) {
            defaultDisplay.getRealMetrics(displayMetrics);
            return displayMetrics;
        }
        try {
            Display.class.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(defaultDisplay, new Object[]{displayMetrics});
        } catch (Throwable th) {
        }
        return displayMetrics;
    }

    /**
     * The first successful lookup is kept in cachedDisplay, so the display of any later context is
     * never queried.
     */
    public static Display getDefaultDisplay(Context context) {
        if (cachedDisplay == null && context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return null;
            }
            cachedDisplay = windowManager.getDefaultDisplay();
        }
        return cachedDisplay;
    }

    /**
     * Maps the SIM operator code to 1, 2 or 3 through three fixed lists of codes, only when the
     * SIM state is 5, so "46006" gives 2. Any other code or state, or a missing phone-state
     * permission, gives 0.
     */
    public static int getCarrierType(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager != null) {
            String simOperator = telephonyManager.getSimOperator();
            if (telephonyManager.getSimState() == 5) {
                if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
                    return 2;
                }
                if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)) {
                    return 1;
                }
                if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
                    return 3;
                }
            }
        }
        return 0;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads the device identifier without its own permission check. On API 26 and above it tries
     * getImei, then getDeviceId when that is empty, then getMeid if getDeviceId throws. Any other
     * exception returns null.
     */
    @SuppressLint({"MissingPermission"})
    public static String getImei(Context context) {
        try {
            Logger2.logDebug("private :getIMEI");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }
            String deviceId;
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = telephonyManager.getImei();
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        return telephonyManager.getDeviceId();
                    } catch (Throwable tr) {
                        Logger2.logErrorWithThrowable("getIMEI error1: ", tr);
                        return telephonyManager.getMeid();
                    }
                }
            } else {
                deviceId = telephonyManager.getDeviceId();
            }
            if (deviceId != null) {
                return deviceId;
            }
            return null;
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("getIMEI error: ", th);
            return null;
        }
    }


    /**
     * Slot-indexed form of getImei with the same fallback order; below API 26 the slot is ignored
     * and the default getDeviceId is used.
     */
    @SuppressLint({"MissingPermission"})
    public static String getImeiBySlot(Context context, int idx) {
        try {
            Logger2.logDebug("private :getIMEI " + idx);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }
            String deviceId;
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = telephonyManager.getImei(idx);
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        return telephonyManager.getDeviceId(idx);
                    } catch (Throwable tr) {
                        Logger2.logErrorWithThrowable("getIMEI idx: " + idx + " error1: ", tr);
                        return telephonyManager.getMeid(idx);
                    }
                }
            } else {
                deviceId = telephonyManager.getDeviceId();
            }
            if (deviceId != null) {
                return deviceId;
            }
            return null;
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("getIMEI idx: " + idx + " error: ", th);
            return null;
        }
    }


}
