package com.ae.i.k.t.a.b;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Wraps a CSJ RewardVideoAdListener: a load is reported with the code id and ad type before the wrapped listener,
 * which may be null, gets it.
 */
public class CsjRewardVideoListenerWrapper implements TTAdNative.RewardVideoAdListener {
    public TTAdNative.RewardVideoAdListener listener;
    public String codeId;
    public int type;

    public CsjRewardVideoListenerWrapper(TTAdNative.RewardVideoAdListener listener, String codeId, int type) {
        this.listener = listener;
        this.codeId = codeId;
        this.type = type;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ads) {
        ThirdReportUtil.reportLoad(codeId, type);
        if (listener != null) {
            listener.onRewardVideoAdLoad(ads);
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        if (listener != null) {
            listener.onRewardVideoCached(ad);
        }
    }
}
