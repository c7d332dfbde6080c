package com.ae.i.k.kuaishou.splash;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Each callback goes to listener only if it is non-null. Only click and show start also call ThirdReportUtil
 * first, with codeId and 7, the same value as TTAdNativeImpl.TYPE_SPLASH.
 */
public class KsSplashListenerWrapper implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    public KsSplashScreenAd.SplashScreenAdInteractionListener listener;
    public String codeId;

    public KsSplashListenerWrapper(KsSplashScreenAd.SplashScreenAdInteractionListener listener, String codeId) {
        this.listener = listener;
        this.codeId = codeId;
    }

    @Override
    public void onAdClicked() {
        // ThirdReportUtil is called before the null check, so it runs even with no listener and before the
        // listener can throw.
        ThirdReportUtil.reportClick(codeId, 7);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShowError(int code, String extra) {
        if (listener != null) {
            listener.onAdShowError(code, extra);
        }
    }

    @Override
    public void onAdShowStart() {
        //展示
        ThirdReportUtil.reportShow(codeId, 7);
        if (listener != null) {
            listener.onAdShowStart();
        }
    }

    @Override
    public void onAdShowEnd() {
        if (listener != null) {
            listener.onAdShowEnd();
        }
    }

    @Override
    public void onSkippedAd() {
        if (listener != null) {
            listener.onSkippedAd();
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        if (listener != null) {
            listener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (listener != null) {
            listener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        if (listener != null) {
            listener.onDownloadTipsDialogCancel();
        }
    }
}
