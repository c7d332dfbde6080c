/*
 * Reward video ad that is shown in QyTrueViewActivity. Creating it reports the ad's start tracking
 * URL, or a fixed marker when there is none. showRewardVideoAd() stores the ad and slot in static
 * fields, hands the interaction listener to the activity and starts it. The ad counts as rendered
 * only after the activity launch succeeds. win() and loss() pass bidding results to the ad's price
 * handling, and a loss also fires the ad's start tracking events.
 */
package com.norvabex.sspsdk.reward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.feedback.FeedbackReporter;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.util.Logger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** The SDK implementation of incentive video ad. */
public class TrueViewRewardVideoAdImpl extends RewardAdBase {
    public final String codeId;
    public final int orientation;
    /**
     * Set only after a successful activity launch in showRewardVideoAd(); once true, isValid()
     * returns false for good.
     */
    public final AtomicBoolean rendered = new AtomicBoolean(false);

    public IQyRewardVideoAd.IAdInteractionListener listener;

    /**
     * Static so they can be read through getCurrentSlot() and getCurrentAd() without a reference
     * to this object; each showRewardVideoAd() call overwrites them, even when it then fails.
     */
    public static QyAdSlot currentSlot;
    public static AdInfo currentAd;

    public TrueViewRewardVideoAdImpl(QyAdSlot slot, int orientation, AdInfo adInfo) {
        super(slot, adInfo);

        this.orientation = orientation;
        this.codeId = slot.getCodeId();
        // Reports the start tracking URL when the ad has one, otherwise the marker "st_url_nil",
        // keyed by the ad's slot index.
        Object url = adItem.getTransparentEvent(TrackingEvent.TRACKING_START);
        if (url != null) {
            FeedbackReporter.getInstance().report(
                    adInfo.getSlotIndex(), url);
        } else {
            FeedbackReporter.getInstance().report(
                    adInfo.getSlotIndex(), "st_url_nil");
        }
    }

    public static AdInfo getCurrentAd() {
        return currentAd;
    }

    public static QyAdSlot getCurrentSlot() {
        return currentSlot;
    }

    @Override
    public void destroy() {
        // Only the listener is dropped; the ad, the slot, the rendered flag and the static fields
        // stay as they are.
        listener = null;
    }

    @Override
    public int getAdId() {
        return this.adItem.getSlotIndex();
    }

    // valid until it has been shown, and only while the ad has not expired
    @Override
    public boolean isValid() {
        return !rendered.get() && this.adItem != null && this.adItem.isNotExpired();
    }

    @Override
    public void loss(Map map) {
        // The price update runs before the start tracking events are fired.
        adItem.updatePrice(map);
        AdEventDispatcher.getInstance().trackStartEvents(adItem);
    }

    @Override
    public void setRewardVideoAdInteractionListener(
            IQyRewardVideoAd.IAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        // Assigns the static fields before any check, so a failed show still replaces the
        // previously stored ad and slot.
        AdInfo ad = currentAd = adItem;
        QyAdSlot slot = currentSlot = adSlot;
        if (!(ad != null && slot != null)) {
            if (listener != null) {
                listener.onVideoError(3, "ad is empty when showing");
            }
            return false;
        }

        String codeId = this.codeId;
        int orientation = this.orientation;
        // Each failure path reports its own error code and message to the listener (if set) and
        // returns false without touching rendered.
        if (activity == null || TextUtils.isEmpty(codeId)) {
            if (listener != null) {
                listener.onVideoError(2, "context or ad info is error when render");
            }
            return false;
        }

        try {
            // The listener is handed to the activity statically before the launch, so the activity
            // can report video events to it.
            QyTrueViewActivity.setListener(listener);
            Intent intent = new Intent(activity, QyTrueViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orientation", orientation);
            activity.startActivity(intent);

            // Reached only when startActivity() did not throw; an exception leaves rendered false
            // and reports error 14 with the exception's message.
            rendered.set(true);
            FeedbackReporter.getInstance().report(
                    adItem.getSlotIndex(), "renderTrueView()");
            return true;
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "render trueView:", e);
            if (listener != null) {
                listener.onVideoError(14, e.getMessage());
            }
            return false;
        }
    }

    @Override
    public void win(Map map) {
        // On a win the price is refreshed from the map, and no tracking events are fired here.
        adItem.refreshPrice(map);
    }
}
