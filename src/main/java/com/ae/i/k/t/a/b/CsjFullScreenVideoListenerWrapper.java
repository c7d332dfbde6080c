package com.ae.i.k.t.a.b;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Wraps a CSJ FullScreenVideoAdListener: a load is reported with the code id and ad type before the wrapped listener,
 * which may be null, gets it.
 */
public class CsjFullScreenVideoListenerWrapper implements TTAdNative.FullScreenVideoAdListener {
    public TTAdNative.FullScreenVideoAdListener listener;
    public String codeId;
    public int type;

    public CsjFullScreenVideoListenerWrapper(TTAdNative.FullScreenVideoAdListener listener, String codeId, int type) {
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
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ads) {
        ThirdReportUtil.reportLoad(codeId, type);
        if (listener != null) {
            listener.onFullScreenVideoAdLoad(ads);
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        if (listener != null) {
            listener.onFullScreenVideoCached(ad);
        }
    }
}
