/*
 * Drives one splash ad through load, show, click and close, and relays each outcome to a
 * SplashAdListener, mostly on the main thread. Loading starts with startTimer, which calls loadAd
 * with a timeout. onAdsLoaded takes the first unit and hands it to AdCache with this manager as
 * callback. show(container) checks the unit, then builds a SplashAdController that draws into the
 * container. onAdLoaded marks the ad as playing, sends a "show" event and notifies the listener
 * either at once or after an impression delay. Errors pass through handleError, and a close or
 * show error ends in release, which the destroyed flag lets run only once.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.SplashAdListener;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * adUnit, adStatus and loadParams are inherited. container and splashView are set only by show, so
 * methods that read them assume show has run.
 */
public class SplashAdManager extends AbstractAd implements AdAdapter.CombinedAdListener {
    public String tag = "SplashAdManager";
    public SplashAdListener listener;
    public ViewGroup container;
    /**
     * Set by release so that later release calls return at once, and so onAdHidden clears the ad
     * if the landing page closes after release.
     */
    public boolean destroyed = false;
    public SplashAdController splashView;
    public final AdAdapter adCache;
    public long timeout;

    /**
     * ccr is a random percent drawn when the ad loads and ccm comes from the unit's extra data;
     * both are copied onto the unit and decide whether a click reaches the listener.
     */
    public int ccr;
    public int ccm;

    public SplashAdManager(AdRequest request, SplashAdListener listener, long timeout) {
        super(request);
        adStatus = AdStatus.AdStatusNone;
        this.timeout = timeout;
        this.listener = listener;
        this.loadParams = new AdLoadParams(request, 1);
        // Passing this makes the manager the target of the adapter's combined callbacks.
        this.adCache = new AdAdapter(this);
    }

    /**
     * These static accessors give the anonymous callbacks in delayShow and show a way to reach the
     * manager's state.
     */
    public static ViewGroup getContainer(SplashAdManager manager) {
        return manager.container;
    }

    public static HashMap getReportParams(SplashAdManager manager, MilavexAdUnit unit) {
        return manager.buildReportParams(unit);
    }

    public static SplashAdListener getListener(SplashAdManager manager) {
        return manager.listener;
    }

    /**
     * The adapter destroys its hold on the unit before the unit destroys itself and the reference
     * is dropped.
     */
    public void clearAd() {
        if (adCache != null) {
            adCache.destroy(adUnit);
        }
        if (adUnit != null) {
            adUnit.destroy();
            adUnit = null;
        }
    }

    /**
     * Starts loading with the given timeout, falling back to the configured splash timeout when none was set.
     */
    public void startTimer() {
        // A zero or negative timeout, such as one passed to the constructor, is replaced by the
        // configured splash timeout and stored, so later calls reuse it.
        if (timeout <= 0) {
            timeout = AdConfigManager.getInstance().getSplashLoadTimeout();
        }
        loadAd(timeout);
    }

    public final void notifyAdShown() {
        // The unit's showToMediaCallBack flag limits onSplashAdShow to one call per unit, whether
        // it comes at once, after a delay, or from a click or skip.
        if (adUnit != null && !adUnit.showToMediaCallBack) {
            adUnit.showToMediaCallBack = true;
            if (listener != null) {
                listener.onSplashAdShow();
            }
        }
    }

    @Override
    public void onError(MilavexAdUnit ad, String errMsg) {
        try {
            // When onCacheEnd returns true, the listener hears onAdCacheSuccess on the main thread
            // even though this arrived as an error callback.
            if (onCacheEnd(ad, errMsg)) {
                AsyncHelper.runOnMainThread(new AsyncHelper.TaskCallback() {
                    @Override
                    public void callback(Exception e) {
                        if (listener != null) {
                            listener.onAdCacheSuccess();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdError(String errMsg) {
        AdError adError = AdError.ERROR_AD_PLAY;
        // The message is set on the static ERROR_AD_PLAY object itself before it is passed on.
        adError.setMessage(errMsg);
        handleError(adError, false, "show");
        // The show error is reported first and teardown follows; handleError keeps its own copy of
        // the listener because release clears the field.
        release();
    }

    @Override
    public void onAdLoaded(MilavexAdUnit ad) {
        try {
            Logger2.logInfo(tag + "---onAdShow----");
            adStatus = AdStatus.AdStatusPlaying;

            ensureSessionManager(ad);
            // ccm is read from the manager's current adUnit, but both values are written onto the
            // ad passed in, which AdCache then stores with them.
            this.ccm = AdUtils.getCcmFromExtra(adUnit);
            this.ccr = AdUtils.randomPercent();
            ad.ccm = this.ccm;
            ad.ccr = this.ccr;
            AdCache.cacheAdUnit(ad);

            if (splashView != null) {
                splashView.setSplashVisibility(View.VISIBLE);
            }

            if (adUnit != null) {
                AdEventTracker sessionManager = adUnit.getSessionManager();
                if (sessionManager != null) {
                    sessionManager.sendEvent(adUnit, "show", buildReportParams(ad));
                }
            }

            // If the unit carries an impression time, the listener's show callback waits in
            // delayShow; otherwise it fires now.
            if (ImpressionTimeHelper.hasImpressionTime(adUnit)) {
                delayShow(ad);
            } else {
                notifyAdShown();
            }
        } catch (Exception ignored) {
        }
    }

    @NonNull
    public final HashMap<String, Object> buildReportParams(MilavexAdUnit ad) {
        // Starts from the splash view's config map, so splashView must be set. mcr is added only
        // when it is above zero, and each helper takes the map and returns the one handed to the
        // next. All values come from the adUnit field, not the ad parameter.
        HashMap<String, Object> map = splashView.getAdConfig().toParamMap();
        if (map != null && adUnit.mcr > 0) {
            map.put("mcr", adUnit.mcr);
        }
        map = JoyUrlHelper.putJoyParams(adUnit, map);
        map = ShowPeriodUtil.addShowPeriod(adUnit, map);
        map = AdUtils.fillCcParams(adUnit, map);
        map = ImpressionTimeHelper.addDelayParam(adUnit, map);
        return map;
    }

    public final void delayShow(MilavexAdUnit adUnit) {
        Logger2.logInfoIfForced("delayShow splash enter");
        // After the unit's impression time, the delayed task sends "delay_s" and reports the show,
        // but only if the container is still available; if the view is gone, only a log line is
        // written.
        AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(Exception e) {
                if (ViewUtils.isViewAvailable(getContainer(SplashAdManager.this))) {
                    Logger2.logInfoIfForced("delayShow splash alive");
                    if (getSessionManager() != null) {
                        getSessionManager().sendEvent(SplashAdManager.this.adUnit, "delay_s", getReportParams(SplashAdManager.this, adUnit));
                    }
                    callNotifyShow(SplashAdManager.this);
                } else {
                    Logger2.logInfoIfForced("delayShow splash dead");
                }
            }
        }, ImpressionTimeHelper.getImpressionTime(this.adUnit));
    }

    /** Reward verification; a splash ad has no reward. */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdShown() {
        Logger2.logInfo(tag + "-----onLandPageShow---");
        PointEventReporter.sendPointEvent("landing_page_show", "", adUnit);
    }

    @Override
    public void onAdHidden() {
        Logger2.logInfo(tag + "---onLandPageClose--");
        PointEventReporter.sendPointEvent("landing_page_close", "", adUnit);
        // After release, adUnit is already null, so clearAd only reaches the adapter here.
        if (destroyed) {
            clearAd();
        }
    }

    @Override
    public void onAdClicked() {
        Logger2.logInfo(tag + "---onAdClicked----");
        onAdClicked2();

        // A ccm of -1 turns this check off. Example: with ccm 30 and ccr 12, 30 > 12, so ccr
        // becomes 102, the unit is cached again and the listener is not told of the click.
        if (ccm != -1 && ccm > ccr) {
            Logger2.logInfoIfForced("SplashAdManager onAdClicked ---------  mCCM > mCCR  " + ccm + "  " + ccr);
            ccr = 102;
            if (adUnit != null) {
                adUnit.ccr = ccr;
            }
            AdCache.cacheAdUnit(adUnit);
        } else if (listener != null) {
            listener.onSplashAdClick();
        }
    }

    @Override
    public void onAdStateChanged(boolean success) {
        Logger2.logInfo(tag + "---onAdClose----" + success);
        adStatus = AdStatus.AdStatusClose;

        if (adUnit != null) {
            AdEventTracker sessionManager = adUnit.getSessionManager();
            if (sessionManager != null) {
                // closeType is 1 for a successful close and 0 otherwise; it is set before the
                // tracker is called.
                adUnit.closeType = success ? 1 : 0;
                sessionManager.isTrackingEnabled(adUnit);
            }
        }

        if (listener != null) {
            listener.onSplashAdClose(success);
        }

        // release runs after the listener hears the close, because release sets the listener to
        // null.
        release();
    }

    @Override
    public void onPause(Activity activity) {
        // Only the activity that hosts the container affects the splash view; events from other
        // activities are ignored.
        if (splashView != null && activity == getActivity()) {
            splashView.pause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (splashView != null && activity == getActivity()) {
            splashView.destroy();
        }
    }

    @Override
    public void onAdsLoaded(List<MilavexAdUnit> adList, AdLoadParams adLoadParams) {
        try {
            // Only the first unit is used; an empty list throws and the catch swallows it. On
            // success, the listener hears onAdLoadSuccess on the main thread before AdCache starts
            // loading the unit.
            boolean success = onAdSuccess(adList.get(0));
            if (success && listener != null && loadParams != null) {
                AsyncHelper.runOnMainThread(new AsyncHelper.TaskCallback() {
                    @Override
                    public void callback(Exception e) {
                        if (listener != null) {
                            listener.onAdLoadSuccess();
                        }
                        AdCache.getInstance().loadAd(adUnit, SplashAdManager.this);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean handleError(AdError error, boolean isLoadStage, String flowResult) {
        // Always returns false. When the parent handles the error, isLoadStage picks a load-fail
        // or a show-error callback, and the adapter's copy of the unit is destroyed.
        boolean handled = super.handleError(error, isLoadStage, flowResult);
        if (handled) {
            // Read now: a show error is followed by release(), which clears the listener.
            final SplashAdListener listener = this.listener;
            AsyncHelper.runOnMainThread(new AsyncHelper.TaskCallback() {
                @Override
                public void callback(Exception e) {
                    if (listener != null) {
                        if (isLoadStage) {
                            listener.onSplashAdLoadFail(error);
                        } else {
                            listener.onSplashAdShowError(error);
                        }
                    }
                }
            });
            if (adCache != null) {
                adCache.destroy(adUnit);
            }
        }
        return false;
    }

    @Override
    public void onLoadFailed(int adId, String errCode, String errMsg, AdLoadParams adLoadParams) {
        onErrorResponse(adId, errCode);
    }

    @Override
    public void onLoadFailed(AdError error) {
        // This overload always counts as the load stage and uses the "respond_timeout" flow
        // result.
        handleError(error, true, "respond_timeout");
    }

    @Override
    public int getPrice() {
        return (adUnit != null) ? adUnit.getPrice() : super.getPrice();
    }

    public void show(ViewGroup container) {
        // The checks run in order: invalid unit, not ready, then null container. Each reports a
        // show-stage error and stops. A null adUnit skips the first check but fails isReady.
        if (adUnit != null && !adUnit.isValid()) {
            handleError(AdError.ERROR_AD_NOT_VALID, false, "play");
            return;
        }

        if (!isReady()) {
            handleError(AdError.ERROR_AD_NOT_READY, false, "play");
            return;
        }

        if (container == null) {
            handleError(AdError.ERROR_AD_CONTAINER_IS_NULL, false, "play");
            return;
        }

        // Stored for getActivity and for delayShow's check that the view is still available.
        this.container = container;

        Context context = container.getContext();

        adCache.loadAd(context, adUnit, null);
        splashView = new SplashAdController(context, loadParams, adUnit);
        // Both a click and a skip report the show, so the listener can hear onSplashAdShow before
        // an impression delay ends; the unit's flag keeps it to one call.
        splashView.setSplashListener(new SplashView.SplashListener() {
            @Override
            public void onAdClicked() {
                callNotifyShow(SplashAdManager.this);
            }

            @Override
            public void onAdSkipped() {
                callNotifyShow(SplashAdManager.this);
            }
        });

        splashView.showSplash(container);
    }

    public static void callNotifyShow(SplashAdManager binder) {
        binder.notifyAdShown();
    }

    public boolean isReady() {
        try {
            if (adUnit != null) {
                // new File throws if the path is null; the catch logs it and the method returns
                // false.
                boolean isFileReadable = new File(adUnit.getAdSourceFilePath()).canRead();
                boolean isAdTypeSupported = adCache.isSupportedAd(adUnit);
                boolean isAdUnitValid = adUnit.isValid();
                // Ready needs all four: a readable source file, status AdStatusReady, an ad type
                // the adapter supports and a valid unit.
                return isFileReadable && (adStatus == AdStatus.AdStatusReady && isAdTypeSupported && isAdUnitValid);
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("SplashAdManager isReady error: ", e);
            PointEventReporter.logThrowable(e);
        }
        return false;
    }

    public final Activity getActivity() {
        return ViewUtils.getActivityFromView(container);
    }

    public void release() {
        if (destroyed) {
            return;
        }
        destroyed = true;

        if (adCache != null) {
            adCache.release();
        }

        // The view is dropped after this call, so later callbacks find splashView null and skip
        // pause, destroy and visibility changes.
        if (splashView != null) {
            splashView.play();
            splashView = null;
        }

        if (adUnit != null) {
            adUnit.destroy();
            adUnit = null;
        }

        // With the listener cleared and the status reset to none, any callback after release
        // reaches no listener.
        this.listener = null;
        this.adStatus = AdStatus.AdStatusNone;
    }

}
