package com.ae.i.k.t.a.b;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Wraps a CSJ splash listener: a successful load is reported with the code id and ad type before
 * the wrapped listener, which may be null, gets it.
 */
public class CsjSplashListenerWrapper implements TTAdNative.CSJSplashAdListener {
    public TTAdNative.CSJSplashAdListener listener;
    public String codeId;
    public int type;

    public CsjSplashListenerWrapper(TTAdNative.CSJSplashAdListener listener, String codeId, int type) {
        this.listener = listener;
        this.codeId = codeId;
        this.type = type;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        ThirdReportUtil.reportLoad(codeId, type);
        if (listener != null) {
            listener.onSplashLoadSuccess(ad);
        }
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        if (listener != null) {
            listener.onSplashLoadFail(error);
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        if (listener != null) {
            listener.onSplashRenderSuccess(ad);
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        if (listener != null) {
            listener.onSplashRenderFail(ad, error);
        }
    }
}
