// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android;

import android.app.Application;
import android.text.TextUtils;

import com.yfanads.android.model.YFAdError;

public class YFAdsManager {
    private static final YFAdsManager instance = new YFAdsManager();
    private String appId;

    public static YFAdsManager getInstance() {
        return instance;
    }

    public void init(Application application, YFAdsConfig config) {
        appId = config.appId;
    }

    /** Why a load of this unit cannot be answered, or null: the SDK needs an app id and a unit id. */
    public YFAdError checkLoad(String unitId) {
        if (TextUtils.isEmpty(appId)) return new YFAdError("1001", "sdk not initialized");
        if (TextUtils.isEmpty(unitId)) return new YFAdError("1002", "unit id is empty");
        return null;
    }

    /** The price (RMB cents) the stand-in bids for a unit, computed from the request. */
    public long ecpmOf(String unitId) {
        return 100L * unitId.length();
    }
}
