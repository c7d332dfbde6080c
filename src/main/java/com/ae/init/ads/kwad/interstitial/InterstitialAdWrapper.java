/*
 * Forwards each call to the wrapped interstitial ad when one is present, and returns false, 0 or
 * null when it is absent. Registering an interaction listener wraps it in an
 * InterstitialInteractionDelegate tagged with slotId, so clicks and shows are reported before the
 * caller sees them. InterstitialLoadDelegate.wrapAds creates these wrappers for each non-null
 * loaded ad.
 */
package com.ae.init.ads.kwad.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

public class InterstitialAdWrapper implements KsInterstitialAd
{
	/**
	 * This field is public and re-read on every call. Setting it to null later makes all calls
	 * no-ops or defaults.
	 */
	public KsInterstitialAd ad;
	/**
	 * The value is captured by each interaction delegate at registration time, so later changes
	 * leave existing listeners on the old slot.
	 */
	public String slotId;
	
	public InterstitialAdWrapper(KsInterstitialAd ad, String slotId){
		this.ad = ad;
		this.slotId = slotId;
	}

	@Override
	public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
		if (this.ad != null) {
			// The caller's listener is wrapped so clicks and shows reach ThirdReportUtil under this slot. A
			// null listener is wrapped too. A listener set on the inner ad directly skips that
			// step.
			this.ad.setAdInteractionListener(new InterstitialInteractionDelegate(adInteractionListener, this.slotId));
		}
	}

	@Override
	public void showInterstitialAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
		if (this.ad != null) {
			// With no inner ad, this silently does nothing, and no show or click is reported.
			this.ad.showInterstitialAd(activity, videoPlayConfig);
		}
	}

    @Override
    public boolean isVideo() {
        // A null ad reads as not a video rather than throwing.
        return this.ad != null && this.ad.isVideo();
    }

    @Override
    public int getECPM() {
        if (this.ad != null) {
            return this.ad.getECPM();
        }
        // 0 stands for both a missing ad and a real zero eCPM.
        return 0;
    }

    @Override
    public void setBidEcpm(long bidecpm,long clusterBidEcpm){
		if (this.ad != null) {
        	this.ad.setBidEcpm(bidecpm, clusterBidEcpm);
		}
    }

    @Override
    public void setBidEcpm(int bidecpm){
		if (this.ad != null) {
        	this.ad.setBidEcpm(bidecpm);
		}
    }

    @Override
    public int getInteractionType(){
        if (this.ad != null) {
            return this.ad.getInteractionType();
        }
        return 0;
    }

    @Override
    public int getMaterialType(){
        if (this.ad != null) {
            return this.ad.getMaterialType();
        }
        return 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (this.ad != null) {
            return this.ad.getMediaExtraInfo();
        }
        // The result may be null either because there is no ad or because the inner ad returned
        // null.
        return null;
    }

    @Override
    public void reportAdExposureFailed(int code, AdExposureFailedReason adExposureFailedReason) {
		if (this.ad != null) {
        	this.ad.reportAdExposureFailed(code, adExposureFailedReason);
		}
    }
}
