package com.ae.init.ads.kwad.feed;

import com.kwad.sdk.api.KsFeedAd;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Reports feed ad show and click events through ThirdReportUtil before forwarding them to the wrapped listener.
 */
public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {

    public KsFeedAd.AdInteractionListener listener;
    public String posId;

    public FeedInteractionListener(KsFeedAd.AdInteractionListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onAdShow() {
        // Reported before the null check, so a show reaches ThirdReportUtil even when no listener was supplied.
        ThirdReportUtil.reportShow(posId, 10);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        // As with shows, the click goes to ThirdReportUtil first, so a wrapped listener that throws cannot hide
        // it.
        ThirdReportUtil.reportClick(posId, 10);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onDislikeClicked() {
        // The remaining callbacks are forwarded without any ThirdReportUtil report.
        if (listener != null) {
            listener.onDislikeClicked();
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
}
