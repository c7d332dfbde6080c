// Stand-in for AnyThink's Tanx network adapter (com.anythink.network.tanx): starts the Tanx SDK from
// the server extras and turns Tanx load results into mediation load or bidding results.
package com.anythink.network.tanx;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.ui.TanxSdk;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

public class TanxATInitManager {
    private static final TanxATInitManager instance = new TanxATInitManager();
    private final java.util.Set<ITanxRewardExpressAd> cachedAds = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    public static TanxATInitManager getInstance() {
        return instance;
    }

    public void initSDK(Context context, Map<String, Object> serverExtras, MediationInitCallback callback) {
        if (TanxSdk.isInit() || TanxSdk.init(context, ATInitMediation.getStringFromMap(serverExtras, "app_id"), ATInitMediation.getStringFromMap(serverExtras, "app_key"))) {
            callback.onSuccess();
        } else {
            callback.onFail("Tanx app_id or app_key is empty");
        }
    }

    public String getNetworkName() {
        return "Tanx";
    }

    public String getNetworkVersion() {
        return TanxSdk.SDK_VERSION;
    }

    /** The media user id is the app's user id, or "" when none is set. */
    public String getMediaUid(Context context, String userId) {
        return userId == null ? "" : userId;
    }

    public void fillExtraData(Map<String, Object> networkInfo, ITanxRewardExpressAd ad) {
        networkInfo.put("tanx_bid_price", ad.getBidInfo().getBidPrice());
    }

    public void handleAdDataLoadedCallback(boolean bidding, ITanxAdLoader loader, ITanxRewardExpressAd ad, ATBiddingListener biddingListener, ATCustomLoadListener loadListener) {
        if (bidding) bid(ad, biddingListener);
        else if (loadListener != null) loadListener.onAdDataLoaded();
    }

    /** Reported once per ad, though Tanx may announce both its data and its cached video. */
    public void handleAdCacheLoadedCallback(boolean bidding, ITanxAdLoader loader, ITanxRewardExpressAd ad, ATBiddingListener biddingListener, ATCustomLoadListener loadListener) {
        if (ad != null && !cachedAds.add(ad)) return;
        if (bidding) bid(ad, biddingListener);
        else if (loadListener != null) loadListener.onAdCacheLoaded();
    }

    private void bid(ITanxRewardExpressAd ad, ATBiddingListener biddingListener) {
        if (biddingListener != null && ad != null) {
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ad.getBidInfo().getBidPrice(), String.valueOf(System.identityHashCode(ad)), null, ATAdConst.CURRENCY.RMB_CENT), null);
        }
    }
}
