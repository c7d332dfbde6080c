/*
 * Forwards each KsRewardVideoAd call to the held ad, returning 0, false or null, or doing nothing,
 * when there is none. setRewardAdInteractionListener installs a RewardInteractionListener so
 * clicks and play start get reported, while the play-again and inner-ad listeners are passed on as
 * given. RewardLoadListener wraps every ad it delivers in one of these.
 */
package com.ae.init.ads.kwad.reward;

import android.app.Activity;

import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.KSAdInfoData;

import java.util.List;
import java.util.Map;

/**
 * Delegates to a reward video ad and wraps its interaction listener so that events get reported.
 */
public class RewardVideoAdWrapper implements KsRewardVideoAd {

    /**
     * Public and mutable, and may be null; a null ad makes every method below fall back to its
     * default.
     */
    public KsRewardVideoAd ad;
    /**
     * Copied into each RewardInteractionListener when it is created, so later changes do not reach
     * a listener that is already installed.
     */
    public String posId;

    public RewardVideoAdWrapper(KsRewardVideoAd ad, String posId) {
        this.ad = ad;
        this.posId = posId;
    }

    /**
     * Not part of KsRewardVideoAd; the play-again listener is passed on unwrapped, so its events
     * never reach ThirdReportUtil.
     */
    public void setPlayAgainListener(KsRewardVideoAd.RewardAdInteractionListener listener) {
        if (ad != null) {
            ad.setRewardPlayAgainInteractionListener(listener);
        }
    }

    @Override
    public void setRewardPlayAgainInteractionListener(KsRewardVideoAd.RewardAdInteractionListener listener) {
        // Routed through setPlayAgainListener, so both entry points pass the listener on in the
        // same way.
        setPlayAgainListener(listener);
    }

    @Override
    public int getECPM() {
        if (ad != null) {
            return ad.getECPM();
        }
        return 0;
    }

    @Override
    public int getInteractionType() {
        if (ad != null) {
            return ad.getInteractionType();
        }
        return 0;
    }

    @Override
    public List<KSAdInfoData> getKSAdInfoDatas() {
        if (ad != null) {
            return ad.getKSAdInfoDatas();
        }
        // Null with no ad, not an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public int getMaterialType() {
        if (ad != null) {
            return ad.getMaterialType();
        }
        return 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (ad != null) {
            return ad.getMediaExtraInfo();
        }
        return null;
    }

    @Override
    public boolean isAdEnable() {
        if (ad != null) {
            return ad.isAdEnable();
        }
        // Reports false with no ad, so a caller that checks isAdEnable before showing will not try
        // to show.
        return false;
    }

    @Override
    public void reportAdExposureFailed(int i, AdExposureFailedReason adExposureFailedReason) {
        if (ad != null) {
            ad.reportAdExposureFailed(i, adExposureFailedReason);
        }
    }

    @Override
    public void setBidEcpm(int i) {
        if (ad != null) {
            ad.setBidEcpm(i);
        }
    }

    @Override
    public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener) {
        if (ad != null) {
            // Inner-ad events go straight to the given listener and are never reported through
            // ThirdReportUtil.
            ad.setInnerAdInteractionListener(listener);
        }
    }

    @Override
    public void setRewardAdInteractionListener(KsRewardVideoAd.RewardAdInteractionListener listener) {
        if (ad != null) {
            // Wrapped even when the caller passes null, so clicks and play start are still
            // reported under posId.
            ad.setRewardAdInteractionListener(new RewardInteractionListener(listener, posId));
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig ksVideoPlayConfig) {
        if (ad != null) {
            // With no ad nothing is shown and no callback fires, so no show report is made either.
            ad.showRewardVideoAd(activity, ksVideoPlayConfig);
        }
    }

    @Override
    public void setBidEcpm(long ecpm, long secondEcpm) {
        // Both prices go to the ad unchanged, under the same null check as setBidEcpm(int).
        if (ad != null) {
            ad.setBidEcpm(ecpm, secondEcpm);
        }
    }
}
