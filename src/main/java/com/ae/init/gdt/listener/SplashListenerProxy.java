package com.ae.init.gdt.listener;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Wraps a GDT splash listener: load, exposure and click are reported with the app id and ad type
 * 7 before the wrapped listener, which may be null, gets them.
 */
public class SplashListenerProxy implements SplashADListener {
    public SplashADListener listener;
    public String appId;

    public SplashListenerProxy(SplashADListener listener, String appId) {
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onADDismissed();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }

    @Override
    public void onADPresent() {
        if (listener != null) {
            listener.onADPresent();
        }
    }

    @Override
    public void onADClicked() {
        ThirdReportUtil.reportClick(appId, 7);
        if (listener != null) {
            listener.onADClicked();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onADExposure() {
        ThirdReportUtil.reportShow(appId, 7);
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        ThirdReportUtil.reportLoad(appId, 7);
        if (listener != null) {
            listener.onADLoaded(expireTimestamp);
        }
    }
}
