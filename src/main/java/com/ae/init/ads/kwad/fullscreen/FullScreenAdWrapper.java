/*
 * Forwards each call to the wrapped full-screen video ad when one is present, and returns false, 0
 * or null when it is absent. Its one added behavior is in listener registration: the caller's
 * listener is wrapped in a FullScreenInteractionDelegate tagged with slotId, so reporting happens
 * before the caller is notified. FullScreenLoadDelegate.wrapAds creates one instance per ad in a
 * load result.
 */
package com.ae.init.ads.kwad.fullscreen;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

public class FullScreenAdWrapper implements KsFullScreenVideoAd
{
	/**
	 * This field is public and mutable, and every method reads it again on each call. Reassigning
	 * it retargets later calls, and setting it to null turns them all into no-ops or defaults.
	 */
	public KsFullScreenVideoAd ad;
	/**
	 * The value is read only when a listener is set, so changing it later affects only listeners
	 * registered afterwards.
	 */
	public String slotId;
	
	public FullScreenAdWrapper(KsFullScreenVideoAd ad, String slotId){
		this.ad = ad;
		this.slotId = slotId;
	}

	@Override
	public void setFullScreenVideoAdInteractionListener(KsFullScreenVideoAd.FullScreenVideoAdInteractionListener videoAdInteractionListener) {
		if (this.ad != null) {
			// The caller's listener is wrapped so clicks and video starts reach ThirdReportUtil under this
			// slot. A null listener is wrapped too. A listener set on the inner ad directly skips
			// that step.
			this.ad.setFullScreenVideoAdInteractionListener(new FullScreenInteractionDelegate(videoAdInteractionListener, this.slotId));
		}
	}
	
	@Override
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
		if (this.ad != null) {
			// With no inner ad, showing does nothing and raises no error, so no interaction
			// callback fires and nothing is reported.
			this.ad.showFullScreenVideoAd(activity, videoPlayConfig);
		}
    }

	@Override
    public boolean isAdEnable() {
        // The short-circuit avoids dereferencing a null ad, so a missing ad reads as not enabled.
        return this.ad != null && this.ad.isAdEnable();
    }
	
    @Override
    public int getECPM() {
        if (this.ad != null) {
            return this.ad.getECPM();
        }
        // A missing ad and a real eCPM of 0 both come back as 0, so callers cannot tell them
        // apart.
        return 0;
    }

    @Override
    public void setBidEcpm(int bidEcpm) {
		if (this.ad != null) {
        	this.ad.setBidEcpm(bidEcpm);
		}
    }

    @Override
    public void setBidEcpm(long bidEcpm, long secondPrice) {
		if (this.ad != null) {
        	this.ad.setBidEcpm(bidEcpm, secondPrice);
		}
    }

    @Override
    public int getInteractionType() {
        if (this.ad != null) {
            return this.ad.getInteractionType();
        }
        return 0;
    }

    @Override
    public int getMaterialType() {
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
        // Callers must handle null here; otherwise the inner ad's map is passed on as returned.
        return null;
    }

    @Override
    public void reportAdExposureFailed(int code, AdExposureFailedReason adExposureFailedReason) {
		if (this.ad != null) {
        	this.ad.reportAdExposureFailed(code, adExposureFailedReason);
		}
    }
}
