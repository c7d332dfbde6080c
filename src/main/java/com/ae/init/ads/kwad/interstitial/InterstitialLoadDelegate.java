/*
 * Passes the KS interstitial load callbacks to the caller's listener. Each loaded ad is wrapped in
 * an InterstitialAdWrapper tagged with slotId, and every load result is reported to
 * ThirdReportUtil with code 13.
 */
package com.ae.init.ads.kwad.interstitial;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.ArrayList;
import java.util.List;

public class InterstitialLoadDelegate implements KsLoadManager.InterstitialAdListener
{	
	public KsLoadManager.InterstitialAdListener delegate;
	public String slotId;
	
	public InterstitialLoadDelegate(KsLoadManager.InterstitialAdListener delegate, String slotId){
		this.delegate = delegate;
		this.slotId = slotId;
	}
	
	/**
	 * Unlike the full-screen version, a null or empty input comes back as the same object,
	 * possibly null. Null elements also stay null instead of being wrapped, so [a, null] becomes
	 * [wrapper of a, null].
	 */
	public final List<KsInterstitialAd> wrapAds(List<KsInterstitialAd> adList) {
		if (adList == null || adList.isEmpty()) {
			return adList;
		}
		
		ArrayList<KsInterstitialAd> ads = new ArrayList<>();
		for (KsInterstitialAd ad : adList) {
          	KsInterstitialAd wrapper = ad == null ? null : new InterstitialAdWrapper(ad, this.slotId);
			ads.add(wrapper);
		}
		
		return ads;
	}

    @Override
    public void onError(int code, String msg) {
        if (this.delegate != null) {
			this.delegate.onError(code, msg);
		}
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
		// This runs before the null check, so a load is reported even with no delegate and for any
		// list, including null or empty.
		ThirdReportUtil.reportLoad(this.slotId, 13);
		if (this.delegate != null) {
			List<KsInterstitialAd> ads = wrapAds(adList);
			this.delegate.onInterstitialAdLoad(ads);
		}
    }

	@Override
	public void onRequestResult(int adNumber) {
		if (this.delegate != null) {
			this.delegate.onRequestResult(adNumber);
		}
	}
}
