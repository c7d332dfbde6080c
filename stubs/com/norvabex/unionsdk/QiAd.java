// Stand-in for the union ad SDK (com.norvabex.unionsdk): answers each load with ads built from the
// slot it was given (code id, token, count), in memory, and calls the listeners back.
package com.norvabex.unionsdk;

import android.app.Activity;

public class QiAd {
    public final QiSlot slot;
    public final int index;
    private InteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    public QiAd(QiSlot slot, int index) {
        this.slot = slot;
        this.index = index;
    }

    /** Callbacks of a template ad (interstitial and reward forms). */
    public interface InteractionListener {
        default void onAdShow() {
        }

        default void onAdShown() {
        }

        default void onAdClick() {
        }

        default void onAdClicked() {
        }

        default void onAdClose() {
        }

        default void onAdClosed() {
        }

        default void onVideoStart() {
        }

        default void onVideoEvent(boolean autoPlay, int playTime, String eventData, int errorCode, String errorMessage) {
        }

        default void onVideoComplete() {
        }

        default void onVideoCompleted() {
        }

        default void onVideoFailed(int code, String message) {
        }

        default void onError(int code, String message) {
        }

        default void onVideoSizeChanged(int width, int height) {
        }

        default void onRewardVerified(boolean verified, int amount, String rewardName, int errorCode, String errorMessage) {
        }

        default void onDownloadStatusChanged(int status, int progress) {
        }

        default void onSkipped() {
        }
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** Valid until shown or destroyed. */
    public boolean isValid() {
        return !shown && !destroyed;
    }

    /** Shows the ad once: show callbacks at once; the ad then plays through and closes. */
    public void show(Activity activity) {
        if (!isValid() || activity == null) {
            if (listener != null) {
                listener.onError(-2, "ad is not valid");
                listener.onVideoFailed(-2, "ad is not valid");
            }
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow();
            listener.onAdShown();
            listener.onVideoStart();
            listener.onVideoComplete();
            listener.onVideoCompleted();
            listener.onRewardVerified(true, 1, slot.codeId, 0, "");
            listener.onAdClose();
            listener.onAdClosed();
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
