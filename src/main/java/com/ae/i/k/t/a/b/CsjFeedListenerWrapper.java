package com.ae.i.k.t.a.b;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.List;

/**
 * Wraps a CSJ FeedAdListener: a load is reported with the code id and ad type before the wrapped listener,
 * which may be null, gets it.
 */
public class CsjFeedListenerWrapper implements TTAdNative.FeedAdListener {
    public TTAdNative.FeedAdListener listener;
    public String codeId;
    public int type;

    public CsjFeedListenerWrapper(TTAdNative.FeedAdListener listener, String codeId, int type) {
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
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        ThirdReportUtil.reportLoad(codeId, type);
        if (listener != null) {
            listener.onFeedAdLoad(ads);
        }
    }
}
