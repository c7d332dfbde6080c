package com.ae.init.ads.kwad.fullscreen;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Passes each callback to delegate when it is not null; only clicks and video starts also reach
 * ThirdReportUtil, with this slot and code 9.
 */
public class FullScreenInteractionDelegate implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
{
	public KsFullScreenVideoAd.FullScreenVideoAdInteractionListener delegate;
	public String slotId;
	
	public FullScreenInteractionDelegate(KsFullScreenVideoAd.FullScreenVideoAdInteractionListener delegate, String slotId){
		this.delegate = delegate;
		this.slotId = slotId;
	}
	
    @Override
    public void onAdClicked() {
		// Runs before the null check, so the click reaches ThirdReportUtil even with no delegate.
		ThirdReportUtil.reportClick(this.slotId, 9);
		if (this.delegate != null) {
			this.delegate.onAdClicked();
		}
    }
	
	@Override
    public void onPageDismiss() {
		if (this.delegate != null) {
			this.delegate.onPageDismiss();
		}
    }
	
    @Override
    public void onSkippedVideo() {
		if (this.delegate != null) {
			this.delegate.onSkippedVideo();
		}
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
		if (this.delegate != null) {
			this.delegate.onVideoPlayError(code, extra);
		}
    }

    @Override
    public void onVideoPlayStart() {
		ThirdReportUtil.reportShow(this.slotId, 9);
		if (this.delegate != null) {
			this.delegate.onVideoPlayStart();
		}
    }

    @Override
    public void onVideoPlayEnd() {
		if (this.delegate != null) {
			this.delegate.onVideoPlayEnd();
		}
    }

}
