/*
 * Initializes the YF ads SDK once per process, using the app id of the first call.
 */
package com.solvivik.smart.utils.yf_adapter;

import android.app.Application;

import com.yfanads.android.YFAdsConfig;
import com.yfanads.android.YFAdsManager;

public class YFInit {
    /**
     * Set only after the SDK init returns, so an exception in init leaves it false and the next
     * call retries.
     */
    public static boolean initialized = false;

    // SDK版本号
    public static String sdkVersion = "v6.0.4.3";

    public static String networkName = "YF";

    /**
     * synchronized so concurrent first calls from the adapters run the SDK init only once; later
     * calls with a different appid return without effect.
     */
    public synchronized static void init(Application app, String appid) {
        if (initialized) {
            return;
        }
        YFAdsConfig yfAdsConfig = new YFAdsConfig.YFAdsConfigBuilder(appid).builder();
        YFAdsManager.getInstance().init(app, yfAdsConfig);
        initialized = true;
    }
}
