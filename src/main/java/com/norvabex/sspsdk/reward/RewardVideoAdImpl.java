/*
 * Wraps a third-party network's rewarded video behind the SDK's reward ad API. The constructor
 * picks a QiClient by order item type and loads one template ad. It reports success or failure to
 * the load listener, and sends a pingback with the elapsed milliseconds. The loaded QiAd gets the
 * shared interactionListener, which turns network callbacks into event dispatches, feedback
 * records and calls to the app's interaction listener. Atomic flags gate the rewards: no reward is
 * handled before onAdShown sets impressionRecorded, and incentiveTaskDone and realRewardDone let
 * each reward step run at most once. Once showRewardVideoAd succeeds, isValid stays false.
 */
package com.norvabex.sspsdk.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.event.dispatch.PingbackReporter;
import com.norvabex.sspsdk.event.dispatch.RiskController;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.feedback.FeedbackReporter;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoAdImpl extends RewardAdBase {
    /**
     * Set through setRewardVideoAdInteractionListener; each callback checks it for null, so events
     * before it is set reach only the reporters.
     */
    public IQyRewardVideoAd.IAdInteractionListener rewardListener;

    /**
     * Null until onAdLoad delivers an ad, and null again after destroy; isValid treats null as not
     * valid.
     */
    public QiAd qiAd = null;
    /**
     * Set by onAdShown; until then onRewardVerified only records an error callback and grants
     * nothing.
     */
    public final AtomicBoolean impressionRecorded = new AtomicBoolean(false);
    /**
     * Makes the server-verified "pre" step run once: the incentive event, the pre map, and
     * scheduling the delayed real reward.
     */
    public final AtomicBoolean incentiveTaskDone = new AtomicBoolean(false);
    /**
     * Shared by the single-stage path and sendRealReward, so the app gets at most one non-pre
     * reward callback per ad.
     */
    public final AtomicBoolean realRewardDone = new AtomicBoolean(false);
    /**
     * Set by showRewardVideoAd after the show is started; from then on isValid returns false.
     */
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final QiAd.InteractionListener interactionListener = new QiAd.InteractionListener() {
        @Override
        public void onAdClicked() {
            // The click is dispatched with click area GRAPHIC; the app callback runs even when
            // adItem is null.
            if (RewardVideoAdImpl.this.adItem != null) {
                HashMap hashMap = new HashMap(1);
                hashMap.put(ReportKey.KEY_CLICK_AREA, ClickArea.GRAPHIC);
                AdEventDispatcher.getInstance().dispatchEvent(adItem, AdEvent.AD_EVENT_CLICK, hashMap);
            }
            if (RewardVideoAdImpl.this.rewardListener != null) {
                RewardVideoAdImpl.this.rewardListener.onAdClick();
            }
        }

        @Override
        public void onRewardVerified(boolean verified, int amount, String rewardName, int errorCode, String errorMessage) {
            // Reward handling needs an ad item, a recorded impression and an app listener;
            // otherwise control falls through to the error record below.
            if (RewardVideoAdImpl.this.adItem != null && RewardVideoAdImpl.this.impressionRecorded.get() && RewardVideoAdImpl.this.rewardListener != null) {
                RewardVideoAdImpl.this.adItem.getSlotIndex();
                // A verifyByServer value of 1 selects the two-stage flow: a "pre" callback now and
                // a "real" one after getVerifyAdvanceTime() ms. Any other value gives one
                // immediate callback.
                if (RewardVideoAdImpl.this.adItem.getVerifyByServer() == 1) {
                    // A repeated network callback loses this compareAndSet, so it skips the pre
                    // step but still reaches the flush and report below.
                    if (RewardVideoAdImpl.this.incentiveTaskDone.compareAndSet(false, true)) {
                        AdEventDispatcher.getInstance().dispatchEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_INCENTIVETASK, null);
                        HashMap hashMap = new HashMap(2);
                        hashMap.put("verifyType", "pre");
                        Object transparentEvent = RewardVideoAdImpl.this.adItem.getTransparentEvent(TrackingEvent.TRACKING_INCENTIVETASK);
                        hashMap.put("checkInfo", transparentEvent);
                        hashMap.put("impressionId", RewardVideoAdImpl.this.adItem.getImpressionId());
                        // The amount is sent as a string and left out when zero or negative; e.g.
                        // 10 becomes "10".
                        if (RewardVideoAdImpl.this.adItem.getRewardAmount() > 0) {
                            hashMap.put("rewardAmount", "" + RewardVideoAdImpl.this.adItem.getRewardAmount());
                        }
                        if (!TextUtils.isEmpty(RewardVideoAdImpl.this.adItem.getRewardMsg())) {
                            hashMap.put("rewardMsg", RewardVideoAdImpl.this.adItem.getRewardMsg());
                        }
                        hashMap.put("risk", RiskController.getInstance().getRiskLevel());
                        FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onRewardVerify() pre", transparentEvent);
                        if (RewardVideoAdImpl.this.rewardListener != null) {
                            RewardVideoAdImpl.this.rewardListener.onRewardVerify(hashMap);
                        }
                        // the real reward follows after the configured delay
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RewardVideoAdImpl.sendRealReward(RewardVideoAdImpl.this);
                            }
                        }, RewardVideoAdImpl.this.adItem.getVerifyAdvanceTime());
                    }
                } else {
                    // Single-stage path: the map has no verifyType key, and realRewardDone stops a
                    // second grant.
                    FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onRewardVerify()");
                    if (RewardVideoAdImpl.this.rewardListener != null && RewardVideoAdImpl.this.realRewardDone.compareAndSet(false, true)) {
                        HashMap hashMap2 = new HashMap(4);
                        if (RewardVideoAdImpl.this.adItem.getRewardAmount() > 0) {
                            hashMap2.put("rewardAmount", "" + RewardVideoAdImpl.this.adItem.getRewardAmount());
                        }
                        if (!TextUtils.isEmpty(RewardVideoAdImpl.this.adItem.getRewardMsg())) {
                            hashMap2.put("rewardMsg", RewardVideoAdImpl.this.adItem.getRewardMsg());
                        }
                        hashMap2.put("risk", RiskController.getInstance().getRiskLevel());
                        RewardVideoAdImpl.this.rewardListener.onRewardVerify(hashMap2);
                    }
                }
                // Runs after either path, even when the flag checks above skipped the reward.
                PingbackReporter.getInstance().flushAll();
                FeedbackReporter.getInstance().reportEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_INCENTIVETASK, null);
                return;
            }
            FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onRewardVerify() err", RewardVideoAdImpl.this.impressionRecorded.get());
        }

        @Override
        public void onDownloadStatusChanged(int status, int progress) {
            // Status 0 is ignored. Status 7 and status 5 map to the installed and downloaded
            // events. Any other status is sent as a download event with detail text; e.g. status 3
            // and progress 40 give "status:3;progress:40".
            if (status == 0) {
                return;
            }
            if (status == 7) {
                FeedbackReporter.getInstance().reportEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_INSTALLED, null);
            } else if (status == 5) {
                FeedbackReporter.getInstance().reportEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_DOWNLOADED, null);
            } else {
                FeedbackReporter.getInstance().reportEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_DOWNLOAD, "status:" + status + ";progress:" + progress);
            }
        }

        @Override
        public void onSkipped() {
            FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onAdSkip()");
            FeedbackReporter.getInstance().reportEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_SKIP, null);
        }

        @Override
        public void onAdShown() {
            if (RewardVideoAdImpl.this.adItem != null) {
                // The flag is set before the impression and start events are dispatched, and it
                // unlocks reward handling in onRewardVerified.
                RewardVideoAdImpl.this.impressionRecorded.set(true);
                AdEventDispatcher.getInstance().dispatchEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_IMPRESSION, null);
                AdEventDispatcher.getInstance().dispatchEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_START, null);
                FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onAdShow()");
            }
            if (RewardVideoAdImpl.this.rewardListener != null) {
                RewardVideoAdImpl.this.rewardListener.onAdShow();
            }
        }

        @Override
        public void onVideoCompleted() {
            if (RewardVideoAdImpl.this.adItem != null) {
                AdEventDispatcher.getInstance().dispatchEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_COMPLETE, null);
            }
            FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onVideoComplete()");
            if (RewardVideoAdImpl.this.rewardListener != null) {
                RewardVideoAdImpl.this.rewardListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoFailed(int code, String msg) {
            FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onVideoError()", code, msg);
            if (RewardVideoAdImpl.this.rewardListener != null) {
                // The app always receives code 13 for playback failures; the network's own code
                // and message travel inside the built message.
                RewardVideoAdImpl.this.rewardListener.onVideoError(13, SdkUtils.buildErrorMessage(RewardVideoAdImpl.this.adItem.getOrderItemType(), code, msg));
            }
            FeedbackReporter.getInstance().reportEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_FAILURE_HTTP_ERROR, "code:" + code + ";msg:" + msg);
        }

        @Override
        public void onAdClosed() {
            FeedbackReporter.getInstance().recordCallback(RewardVideoAdImpl.this.adItem.getSlotIndex(), "onAdClose()");
            if (RewardVideoAdImpl.this.rewardListener != null) {
                RewardVideoAdImpl.this.rewardListener.onAdClose();
            }
            FeedbackReporter.getInstance().reportEvent(RewardVideoAdImpl.this.adItem, AdEvent.AD_EVENT_CLOSE, null);
        }
    };

    @Override
    public int getAdId() {
        // The ad id is the ad item's slot index.
        return this.adItem.getSlotIndex();
    }

    public RewardVideoAdImpl(Context context, QyAdSlot qyAdSlot, final AdInfo adInfo, final IQYNative.RewardVideoAdListener rewardVideoAdListener) {
        super(qyAdSlot, adInfo);
        // Start time of the load, used for the elapsed milliseconds in every pingback this
        // constructor sends.
        final long startTime = System.currentTimeMillis();
        QiClient qiClient;
        // Any Throwable from the factory counts as an unsupported network type. The error goes to
        // the main thread with code 12 and inner code -999, and the constructor returns with qiAd
        // still null.
        try {
            qiClient = QiClientFactory.getQiClient(adInfo.getOrderItemType(), context);
        } catch (Throwable e) {
            ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAdListener.onError(12, SdkUtils.buildErrorMessage(adInfo.getOrderItemType(), -999, "adn type not support!"));
                }
            });
            PingbackReporter.getInstance().reportAdnServerEvent(adInfo, System.currentTimeMillis() - startTime, "adn type not support!", -999, false);
            return;
        }
        // Orientation 1 is kept; any other slot value is sent as 2.
        int orientation = qyAdSlot.getVideoAdOrientation() == 1 ? 1 : 2;
        // Requests exactly one ad, using the ad info's code id and its adm string as the token.
        QiSlot build = new QiSlot.Builder().codeId(adInfo.getAdnCodeId()).count(1).adType(4).orientation(orientation).token(adInfo.getAdm()).build();
        build.setMute(qyAdSlot.isMute());
        Logger.errorWithTag("ssp_reward", "loadTemplateAd(): loading:" + adInfo.getImpressionId() + ", adn :" + adInfo.getOrderItemType());
        // Load results arrive asynchronously; load failures use code 12, kept apart from code 13
        // for playback failures.
        qiClient.loadTemplateAd(build, new QiClient.AdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMessage = SdkUtils.buildErrorMessage(adInfo.getOrderItemType(), code, msg);
                Logger.logError("ssp_reward", "loadTemplateAd(): error, adId:" + adInfo.getSlotIndex() + ";" + errorMessage, null);
                rewardVideoAdListener.onError(12, errorMessage);
                PingbackReporter.getInstance().reportAdnServerEvent(RewardVideoAdImpl.this.adItem, System.currentTimeMillis() - startTime, msg, code, false);
            }

            @Override
            public void onAdLoad(List<QiAd> list) {
                Logger.logError("ssp_reward", "loadTemplateAd(): success. adId: " + adInfo.getSlotIndex(), null);
                // A null or empty list is reported through onError with code 12.
                if (list != null && list.size() > 0) {
                    // Only the first ad is used, and its listener is attached before the app hears
                    // of the load, so a show right away still reports events.
                    RewardVideoAdImpl.this.qiAd = list.get(0);
                    RewardVideoAdImpl.this.qiAd.setInteractionListener(RewardVideoAdImpl.this.interactionListener);
                    rewardVideoAdListener.onRewardVideoAdLoad(RewardVideoAdImpl.this);
                    // A success pingback carries an empty message, code 0 and the success flag.
                    PingbackReporter.getInstance().reportAdnServerEvent(RewardVideoAdImpl.this.adItem, System.currentTimeMillis() - startTime, "", 0, true);
                } else {
                    rewardVideoAdListener.onError(12, SdkUtils.buildErrorMessage(adInfo.getOrderItemType(), -999, "empty ad list"));
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The field is read once into a local, then cleared; after that isValid returns false and
        // another destroy does nothing.
        QiAd ad = this.qiAd;
        if (ad != null) {
            ad.destroy();
            this.qiAd = null;
        }
    }

    @Override
    public void win(Map map) {
        // Passes the win map to the ad item's refreshPrice.
        this.adItem.refreshPrice(map);
    }

    @Override
    public void loss(Map map) {
        // Passes the loss map to the ad item's updatePrice, then asks the dispatcher to track
        // start events for it.
        this.adItem.updatePrice(map);
        AdEventDispatcher.getInstance().trackStartEvents(this.adItem);
    }

    @Override
    public boolean isValid() {
        // A shown ad is never valid again, whatever the state of the network ad.
        if (this.shown.get()) {
            return false;
        }
        // For order item type 5, validity comes from the ad item's expiry check; other types ask
        // the QiAd itself.
        if (this.adItem.getOrderItemType() == 5) {
            if (this.qiAd == null || !this.adItem.isNotExpired()) {
                return false;
            }
        } else if (this.qiAd == null || !this.qiAd.isValid()) {
            return false;
        }
        return true;
    }

    @Override
    public void setRewardVideoAdInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public boolean showRewardVideoAd(final Activity activity) {
        try {
            // On the main thread the ad is shown at once; from any other thread the show is posted
            // to the main executor.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.qiAd.show(activity);
            } else {
                ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failure in the posted show is reported as onVideoError code 13; by
                        // then this method has already returned true.
                        try {
                            RewardVideoAdImpl.this.qiAd.show(activity);
                        } catch (Exception e) {
                            Logger.logError("ssp_sdk", "showRewardVideoAd(): ", e);
                            IQyRewardVideoAd.IAdInteractionListener listener = RewardVideoAdImpl.this.rewardListener;
                            if (listener != null) {
                                listener.onVideoError(13, SdkUtils.buildErrorMessage(RewardVideoAdImpl.this.adItem.getOrderItemType(), -999, e.getMessage()));
                            }
                        }
                    }
                });
            }
            // Set once the show has started or been posted, so even a posted show that later fails
            // leaves the ad invalid.
            this.shown.set(true);
            return true;
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "showRewardVideoAd(): ", e);
            IQyRewardVideoAd.IAdInteractionListener listener = this.rewardListener;
            if (listener != null) {
                listener.onVideoError(13, SdkUtils.buildErrorMessage(this.adItem.getOrderItemType(), -999, e.getMessage()));
                return false;
            }
            return false;
        }
    }

    /**
     * Called from the delayed runnable of the server-verified flow; only the first caller that
     * flips realRewardDone builds and sends the map.
     */
    public static void sendRealReward(RewardVideoAdImpl rewardVideoAdImpl) {
        if (rewardVideoAdImpl.realRewardDone.compareAndSet(false, true)) {
            HashMap hashMap = new HashMap(4);
            // The real map adds the slot's video and album ids to the impression id, amount,
            // message and risk level.
            hashMap.put("verifyType", "real");
            hashMap.put("impressionId", rewardVideoAdImpl.adItem.getImpressionId());
            hashMap.put("videoId", rewardVideoAdImpl.adSlot.getVideoId());
            hashMap.put("albumId", rewardVideoAdImpl.adSlot.getAlbumId());
            if (rewardVideoAdImpl.adItem.getRewardAmount() > 0) {
                hashMap.put("rewardAmount", "" + rewardVideoAdImpl.adItem.getRewardAmount());
            }
            if (!TextUtils.isEmpty(rewardVideoAdImpl.adItem.getRewardMsg())) {
                hashMap.put("rewardMsg", rewardVideoAdImpl.adItem.getRewardMsg());
            }
            hashMap.put("risk", RiskController.getInstance().getRiskLevel());
            Logger.logError("ssp_reward", "onRewardVerify", null);
            FeedbackReporter.getInstance().recordCallback(rewardVideoAdImpl.adItem.getSlotIndex(), "onRewardVerify()");
            IQyRewardVideoAd.IAdInteractionListener listener = rewardVideoAdImpl.rewardListener;
            if (listener != null) {
                listener.onRewardVerify(hashMap);
            }
        }
    }
}
