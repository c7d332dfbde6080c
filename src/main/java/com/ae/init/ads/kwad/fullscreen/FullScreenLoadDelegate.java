/*
 * Sits between the KS load manager and the caller's full-screen load listener. Errors pass
 * straight through. Each ad list given to either load callback is rebuilt with every ad wrapped in
 * a FullScreenAdWrapper carrying slotId, so listeners the caller sets later report interactions.
 * When delegate is null, no wrapping takes place.
 */
package com.ae.init.ads.kwad.fullscreen;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.ArrayList;
import java.util.List;

public class FullScreenLoadDelegate implements KsLoadManager.FullScreenVideoAdListener
{	
	public KsLoadManager.FullScreenVideoAdListener delegate;
	public String slotId;
	
	public FullScreenLoadDelegate(KsLoadManager.FullScreenVideoAdListener delegate, String slotId){
		this.delegate = delegate;
		this.slotId = slotId;
	}
	
	/**
	 * Always returns a new list and never null; a null or empty input gives an empty list. Order
	 * is kept, so three ads give three wrappers in the same order. A null element is also wrapped,
	 * which yields a wrapper whose inner ad is null.
	 */
	public final ArrayList<KsFullScreenVideoAd> wrapAds(List<KsFullScreenVideoAd> originAds) {
		ArrayList<KsFullScreenVideoAd> newAds = new ArrayList<KsFullScreenVideoAd>();
		if (null != originAds && !originAds.isEmpty()) {
			for (KsFullScreenVideoAd ad : originAds) {
				KsFullScreenVideoAd newAd = new FullScreenAdWrapper(ad, this.slotId);
				newAds.add(newAd);
			}
		}
		return newAds;
	}
	
	@Override
    public void onError(int code, String msg) {
		if (this.delegate != null) {
			this.delegate.onError(code, msg);
		}
    }

	@Override
	public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
		if (this.delegate != null) {
			// Each load callback wraps on its own. If both fire with the same ads, the caller
			// receives two distinct sets of wrapper objects.
			ArrayList<KsFullScreenVideoAd> newAds = wrapAds(adList);
			this.delegate.onFullScreenVideoAdLoad(newAds);
		}
	}   

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
		// Only this callback calls ThirdReportUtil, and before the null check; onFullScreenVideoAdLoad does
		// not.
		ThirdReportUtil.reportLoad(this.slotId, 9);
		if (this.delegate != null) {
			ArrayList<KsFullScreenVideoAd> newAds = wrapAds(adList);
			this.delegate.onFullScreenVideoResult(newAds);
		}
    }
}
