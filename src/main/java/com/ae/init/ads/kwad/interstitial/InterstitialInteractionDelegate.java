package com.ae.init.ads.kwad.interstitial;

import com.kwad.sdk.api.KsInterstitialAd;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Passes each callback to delegate when it is not null. Only clicks and onAdShow also reach ThirdReportUtil,
 * with this slot and code 13.
 */
public class InterstitialInteractionDelegate implements KsInterstitialAd.AdInteractionListener
{
	public KsInterstitialAd.AdInteractionListener delegate;
	public String slotId;
	
	public InterstitialInteractionDelegate(KsInterstitialAd.AdInteractionListener delegate, String slotId){
		this.delegate = delegate;
		this.slotId = slotId;
	}
	
	@Override
	public void onAdClicked() {
		ThirdReportUtil.reportClick(this.slotId, 13);
		if (this.delegate != null) {
			this.delegate.onAdClicked();
		}
	}

	@Override
	public void onAdShow() {
		// Here the show event is passed to ThirdReportUtil, not onVideoPlayStart as in the full-screen
		// delegate.
		ThirdReportUtil.reportShow(this.slotId, 13);
		if (this.delegate != null) {
			this.delegate.onAdShow();
		}
	}

	@Override
	public void onAdClosed() {
		if (this.delegate != null) {
			this.delegate.onAdClosed();
		}
	}

	@Override
	public void onPageDismiss() {
		if (this.delegate != null) {
			this.delegate.onPageDismiss();
		}
	}

	@Override
	public void onVideoPlayError(int code, int extra) {
		if (this.delegate != null) {
			this.delegate.onVideoPlayError(code, extra);
		}
	}

	@Override
	public void onVideoPlayEnd() {
		if (this.delegate != null) {
			this.delegate.onVideoPlayEnd();
		}
	}

	@Override
	public void onVideoPlayStart() {
		if (this.delegate != null) {
			this.delegate.onVideoPlayStart();
		}
	}

	@Override
	public void onSkippedAd() {
		if (this.delegate != null) {
			this.delegate.onSkippedAd();
		}
	}
}
