package com.ae.init.ads.kwad.feed;

import com.kwad.sdk.api.KsFeedAd;
import com.vivo.mobilead.util.s0;

/**
 * Reports feed ad show and click events through s0 before forwarding them to the wrapped listener.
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
        // Reported before the null check, so a show reaches s0 even when no listener was supplied.
        s0.f(posId, 10);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        // As with shows, the click goes to s0 first, so a wrapped listener that throws cannot hide
        // it.
        s0.e(posId, 10);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onDislikeClicked() {
        // The remaining callbacks are forwarded without any s0 report.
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
