/*
 * Relays Kuaishou splash load callbacks to listener. Each successful load is reported to
 * ThirdReportUtil under codeId and type 7, and listener receives a KsSplashAdWrapper in place of
 * the raw ad, so the ad's later view reports too; errors and request results pass through
 * unchanged.
 */
package com.ae.i.k.kuaishou.splash;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.mobilead.util.ThirdReportUtil;

public class KsSplashLoadListenerWrapper implements KsLoadManager.SplashScreenAdListener {

    public KsLoadManager.SplashScreenAdListener listener;
    public String codeId;

    public KsSplashLoadListenerWrapper(KsLoadManager.SplashScreenAdListener listener, String codeId) {
        this.listener = listener;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        // Runs before the null check, so the load reaches ThirdReportUtil even when no listener is set.
        ThirdReportUtil.reportLoad(codeId, 7);
        if (listener != null) {
            // Wraps even a null ad; the wrapper then returns defaults instead of throwing.
            KsSplashAdWrapper adWrapper = new KsSplashAdWrapper(ad, codeId);
            listener.onSplashScreenAdLoad(adWrapper);
        }
    }

    @Override
    public void onRequestResult(int i) {
        if (listener != null) {
            listener.onRequestResult(i);
        }
    }
}
