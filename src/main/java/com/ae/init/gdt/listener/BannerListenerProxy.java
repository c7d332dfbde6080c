package com.ae.init.gdt.listener;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Wraps a GDT banner listener: load, exposure and click are reported with the app id and ad type
 * 12 before the wrapped listener, which may be null, gets them.
 */
public class BannerListenerProxy implements UnifiedBannerADListener {
    public UnifiedBannerADListener listener;
    public String appId;

    public BannerListenerProxy(UnifiedBannerADListener listener, String appId) {
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }

    @Override
    public void onADReceive() {
        ThirdReportUtil.reportLoad(appId, 12);
        if (listener != null) {
            listener.onADReceive();
        }
    }

    @Override
    public void onADExposure() {
        ThirdReportUtil.reportShow(appId, 12);
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onADClosed();
        }
    }

    @Override
    public void onADClicked() {
        ThirdReportUtil.reportClick(appId, 12);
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
}
