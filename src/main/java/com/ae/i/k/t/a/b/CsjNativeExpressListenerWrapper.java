package com.ae.i.k.t.a.b;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.List;

/**
 * Wraps a CSJ NativeExpressAdListener: a load is reported with the code id and ad type before the wrapped listener,
 * which may be null, gets it.
 */
public class CsjNativeExpressListenerWrapper implements TTAdNative.NativeExpressAdListener {
    public TTAdNative.NativeExpressAdListener listener;
    public String codeId;
    public int type;

    public CsjNativeExpressListenerWrapper(TTAdNative.NativeExpressAdListener listener, String codeId, int type) {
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
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        ThirdReportUtil.reportLoad(codeId, type);
        if (listener != null) {
            listener.onNativeExpressAdLoad(ads);
        }
    }
}
