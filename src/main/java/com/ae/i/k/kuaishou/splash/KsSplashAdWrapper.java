/*
 * Wraps a Kuaishou splash ad under the same interface so that its view reports to ThirdReportUtil.
 * getView hands the SDK a KsSplashListenerWrapper tagged with codeId, and
 * KsSplashLoadListenerWrapper builds one of these wrappers for each loaded ad. Every other method
 * forwards to ad, or returns a fixed default (null, false, 0 or an empty map) when ad is null, so
 * callers must handle those defaults rather than a thrown exception.
 */
package com.ae.i.k.kuaishou.splash;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.KSAdInfoData;

import java.util.Collections;
import java.util.Map;

public class KsSplashAdWrapper implements KsSplashScreenAd {

    /**
     * Public and not final, so each method reads it at call time; reassigning it changes what
     * later calls reach.
     */
    public KsSplashScreenAd ad;
    public String codeId;

    public KsSplashAdWrapper(KsSplashScreenAd ad, String codeId) {
        this.ad = ad;
        this.codeId = codeId;
    }

    @Override
    public View getView(Context context, KsSplashScreenAd.SplashScreenAdInteractionListener adInteractionListener) {
        if (ad != null) {
            // A fresh wrapper is made on every call, even for a null adInteractionListener, since
            // KsSplashListenerWrapper skips a null listener but still reports click and show start
            // under codeId.
            return ad.getView(context, new KsSplashListenerWrapper(adInteractionListener, codeId));
        } else {
            return null;
        }
    }

    @Override
    public boolean isAdEnable() {
        if (ad != null) {
            return ad.isAdEnable();
        } else {
            return false;
        }
    }

    @Override
    public int getMaterialType() {
        if (ad != null) {
            return ad.getMaterialType();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isVideo() {
        if (ad != null) {
            return ad.isVideo();
        } else {
            return false;
        }
    }

    @Override
    public int getInteractionType() {
        if (ad != null) {
            return ad.getInteractionType();
        } else {
            return 0;
        }
    }

    @Override
    public void setBidEcpm(long bidEcpm, long secondPrice) {
        if (ad != null) {
            ad.setBidEcpm(bidEcpm, secondPrice);
        }
    }

    @Override
    public void setBidEcpm(int ecpm) {
        if (ad != null) {
            ad.setBidEcpm(ecpm);
        }
    }

    @Override
    public int getECPM() {
        if (ad != null) {
            return ad.getECPM();
        } else {
            return 0;
        }
    }

    @Override
    public void reportAdExposureFailed(int errorCode, AdExposureFailedReason adExposureFailedReason) {
        if (ad != null) {
            ad.reportAdExposureFailed(errorCode, adExposureFailedReason);
        }
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (ad != null) {
            return ad.getMediaExtraInfo();
        } else {
            // Collections.emptyMap is immutable, so a caller that writes into this result gets
            // UnsupportedOperationException.
            return Collections.emptyMap();
        }
    }

    @Override
    public KSAdInfoData getKSAdInfoData() {
        if (ad != null) {
            return ad.getKSAdInfoData();
        } else {
            return null;
        }
    }
}
