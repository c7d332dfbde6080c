// Stand-in for the smart-home cloud SDK (com.calverex): network settings shared by the SDK
package com.calverex.smart.android.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingSmartNetWork {
    public static String mAppVersion;
    public static String mAppRNVersion;
    private static final Map<String, String> commonParams = new ConcurrentHashMap<>();
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

    /** The SDK's shared HTTP client (plain OkHttp, no SDK interceptors). */
    public static okhttp3.OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static void addCommonParams(String key, String value) {
        if (key != null && value != null) commonParams.put(key, value);
    }

    public static Map<String, String> getCommonParams() {
        return commonParams;
    }
}
