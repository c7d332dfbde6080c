/*
 * Forwards each KsFeedAd call to the held ad, returning 0 or null, or doing nothing, when that ad
 * is null. The one call it changes is setAdInteractionListener, which installs a
 * FeedInteractionListener carrying posId so that shows and clicks get reported. FeedLoadListener
 * builds one of these around each loaded ad, so the caller holds the wrapper instead of the raw
 * ad.
 */
package com.ae.init.ads.kwad.feed;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

/**
 * Delegates to a feed ad and wraps its interaction listener so that events get reported.
 */
public class FeedAdWrapper implements KsFeedAd {

    /**
     * Public and mutable, and may be null; when it is null every method below falls back to its
     * default and nothing is reported.
     */
    public KsFeedAd ad;
    /**
     * Read only when setAdInteractionListener runs, so changing it later does not affect a
     * listener that is already installed.
     */
    public String posId;

    public FeedAdWrapper(KsFeedAd ad, String posId) {
        this.ad = ad;
        this.posId = posId;
    }

    @Override
    public int getECPM() {
        if (ad != null) {
            return ad.getECPM();
        }
        // With no ad the price reads as 0, the same value a real zero-priced ad would give.
        return 0;
    }

    @Override
    @Nullable
    public View getFeedView(Context context) {
        if (ad != null) {
            return ad.getFeedView(context);
        }
        // Callers must handle null here, since with no ad there is no view to attach.
        return null;
    }

    @Override
    public int getInteractionType() {
        if (ad != null) {
            return ad.getInteractionType();
        }
        return 0;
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
    public void render(AdRenderListener listener) {
        if (ad != null) {
            // With a null ad the render listener is never called back, so a caller waiting on it
            // gets no result.
            ad.render(listener);
        }
    }

    @Override
    public void reportAdExposureFailed(int i, AdExposureFailedReason adExposureFailedReason) {
        if (ad != null) {
            ad.reportAdExposureFailed(i, adExposureFailedReason);
        }
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        if (ad != null) {
            // The caller's listener is wrapped even when null, so shows and clicks still reach ThirdReportUtil
            // under this posId.
            ad.setAdInteractionListener(new FeedInteractionListener(listener, posId));
        }
    }

    @Override
    public void setBidEcpm(int i) {
        if (ad != null) {
            ad.setBidEcpm(i);
        }
    }

    @Override
    public void setVideoPlayConfig(@Nullable KsAdVideoPlayConfig ksAdVideoPlayConfig) {
        if (ad != null) {
            ad.setVideoPlayConfig(ksAdVideoPlayConfig);
        }
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
        if (ad != null) {
            ad.setVideoSoundEnable(enable);
        }
    }

    /**
     * The long overload forwards both the winning and second price unchanged, under the same null
     * check as setBidEcpm(int).
     */
    @Override
    public void setBidEcpm(long ecpm, long secondEcpm) {
        if (ad != null) {
            ad.setBidEcpm(ecpm, secondEcpm);
        }
    }
}
