package com.ae.init.gdt.listener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Wraps a GDT interstitial listener: load, exposure and click are reported with the app id and ad type
 * 13 before the wrapped listener, which may be null, gets them.
 */
public class InterstitialListenerProxy implements UnifiedInterstitialADListener {
    public UnifiedInterstitialADListener listener;
    public String appId;

    public InterstitialListenerProxy(UnifiedInterstitialADListener listener, String appId) {
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onADReceive() {
        ThirdReportUtil.reportLoad(appId, 13);
        if (listener != null) {
            listener.onADReceive();
        }
    }

    @Override
    public void onVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }

    @Override
    public void onADOpened() {
        if (listener != null) {
            listener.onADOpened();
        }
    }

    @Override
    public void onADExposure() {
        ThirdReportUtil.reportShow(appId, 13);
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADClicked() {
        ThirdReportUtil.reportClick(appId, 13);
        if (listener != null) {
            listener.onADClicked();
        }
    }

    @Override
    public void onADLeftApplication() {
        if (listener != null) {
            listener.onADLeftApplication();
        }
    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onADClosed();
        }
    }

    @Override
    public void onRenderSuccess() {
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }

    @Override
    public void onRenderFail() {
        if (listener != null) {
            listener.onRenderFail();
        }
    }
}
