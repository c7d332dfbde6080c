/*
 * Loads, shows, rotates and refreshes banner ads in a FrameLayout container. requestAd sends a
 * load with this manager as the callback, and onAdsLoaded stores the returned units and makes the
 * first one current. On later loads it rebuilds the view in place; on the first load it only
 * notifies the listener and leaves the view to createContainer. Once the container is attached,
 * AttachShowRunnable adds the view, registers for Activity pause and resume, reports the show and
 * starts refresh and rotation. The two main-thread handlers, the flags switching, resumed,
 * autoRefreshEnabled and destroyed, and noFillCount decide whether each timed step still runs.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.BannerAdListener;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.point.PointAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Besides the lifecycle listener, this class is the load callback passed to RequestFactory.loadAd
 * in requestAd, so load results come back through onAdsLoaded and onLoadFailed.
 */
public class BannerAdManager extends AbstractAd implements AdLifecycleManager.LifecycleListener {
    /**
     * The value is shared by every instance, and each createContainer call with a current unit
     * overwrites it. A new manager copies whatever value was last set into unitSwitchIntervalMs
     * when it is built.
     */
    public static long switchIntervalMs = 10000; // Default to 10s, will be set from material

    public final BannerAdListener listener;
    public final boolean showCloseButton;
    /**
     * The constructor argument sets it, and onAdsLoaded turns it on when the unit carries the art
     * extra. onPause and stopRefresh turn it off, and onResume restores it only when the pause
     * turned it off.
     */
    public boolean autoRefreshEnabled;

    /**
     * Only onPause and onResume events for this Activity are acted on; it is set by
     * registerActivityCallbacks and cleared by destroyAd.
     */
    public Activity activity;

    /**
     * Created by createContainer; many methods return early or do nothing while it is null.
     */
    public FrameLayout container;
    /**
     * The view currently shown. After an animated replace it is updated only when the transition
     * ends.
     */
    public BannerAdView bannerView;

    /**
     * Runs the refresh timer and the UI part of each rotation step; destroyAd clears every message
     * on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in requestAd and in onAdsLoaded from the unit's value in seconds, e.g. 30 becomes
     * 30000 ms. It stays 0 until the first request.
     */
    public long refreshDelayMs; // s to ms

    // 素材数组与当前索引
    public List<MilavexAdUnit> units = new ArrayList<>();
    /**
     * Index into units of the unit shown by rotation; it wraps around with modulo in
     * switchRunnable.
     */
    public int currentIndex = 0;
    /**
     * True until the first load result, success or failure, is handled. It decides whether
     * onAdsLoaded builds a view and whether onLoadFailed calls onNoFill.
     */
    public boolean firstLoad = true;

    // 轮播相关
    public final Handler switchHandler = new Handler(Looper.getMainLooper());
    /**
     * Rotation period in ms for this instance. createContainer sets it from the unit's bct value
     * in seconds.
     */
    private long unitSwitchIntervalMs = switchIntervalMs;

    /**
     * Ready is set only by a successful onAdsLoaded; a failed load or destroyAd puts the status
     * back to None.
     */
    public boolean isReady() {
        return adStatus == AdStatus.AdStatusReady;
    }

    /**
     * Because it starts true, startSwitch does nothing until stopSwitch has cleared it. Every path
     * that starts rotation calls stopSwitch first: clearPreviousAd, onPause, or
     * AttachShowRunnable.
     */
    public boolean switching = true; // 轮播开关

    // 已经曝光过的素材ID
    public final Set<String> shownAdIds = new HashSet<>();

    /**
     * Consecutive failed loads: onLoadFailed raises it, and a non-empty onAdsLoaded resets it to
     * 0. At 3, scheduleRefresh stops posting refreshes.
     */
    public int noFillCount = 0;
    public boolean destroyed = false;
    /**
     * While false, tryShowOrSwitch reports nothing, so shows are only counted while the Activity
     * is resumed.
     */
    public boolean resumed = true;
    /**
     * Remembers whether auto-refresh was on when onPause switched it off, so onResume can turn it
     * back on.
     */
    private boolean refreshPausedByLifecycle;

    public final Context context;

    public BannerAdManager(AdRequest request, BannerAdListener listener, boolean showCloseButton, boolean autoRefreshEnabled) {
        super(request);
        // The container field has not been assigned while the constructor runs, so the context
        // comes from the SDK singleton here.
        this.context = container == null ? MilaVexSdk.getInstance().getContext() : container.getContext();
        this.listener = listener;
        this.showCloseButton = showCloseButton;
        this.autoRefreshEnabled = autoRefreshEnabled;
        // The request is wrapped once, and the same params object is reused for every refresh;
        // requestAd only gives it a new request id.
        this.loadParams = new AdLoadParams(request, 3);
        Logger2.logDebug("BannerAdManager init closeButton: " + showCloseButton + " autoRefresh: " + autoRefreshEnabled);
    }

    /**
     * Only stops video playback inside the current view on the main thread; removing the view from
     * the container is left to the caller.
     */
    public final void clearBannerView() {
        if (bannerView == null) return;
        final BannerAdView currentView = bannerView;
        AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(Exception e) {
                // The view is captured when the task is posted, so later changes to bannerView
                // do not affect it.
                stopBannerVideo(currentView);
            }
        }, 0L);
    }

    /**
     * Searches the view tree depth-first and stops the first BannerVideoView found. It returns
     * true as soon as one is stopped and false if the tree has none.
     */
    public final boolean stopBannerVideo(View view) {
        if (view instanceof BannerVideoView) {
            ((BannerVideoView) view).stopVideo();
            Logger2.logDebug("BannerAdManager stopCurrentBannerVideo - 停止视频播放");
            return true;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (stopBannerVideo(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sizes the banner from its dp size, capped to the width of the container's parent when that
     * width is already known.
     */
    public final ViewGroup.LayoutParams buildLayoutParams(AdSize size) {
        int containerWidth = ((ViewGroup) container.getParent()).getWidth();
        int adWidth = DisplayUtils.dpToPxRounded(size.widthDp());
        // The width is 0 before layout, and then the cap is skipped. For example, if the ad
        // converts to 960 px and the parent is 720 px wide, the width becomes 720 while the height
        // stays uncapped.
        if (containerWidth > 0) {
            adWidth = Math.min(containerWidth, adWidth);
        }
        int adHeight = DisplayUtils.dpToPxRounded(size.heightDp());
        // Inside the FrameLayout the banner is centred horizontally when it is narrower than the
        // container.
        if (container != null) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            frameParams.gravity = Gravity.CENTER_HORIZONTAL;
            return frameParams;
        } else {
            return new ViewGroup.LayoutParams(adWidth, adHeight);
        }
    }

    @Override
    public void onAdsLoaded(List<MilavexAdUnit> ads, final AdLoadParams params) {
        // A load that finishes after destroyAd is dropped, so no views or timers come back.
        if (destroyed) {
            return;
        }

        // An empty or null result is treated as a failed load, so it counts toward the
        // three-failure refresh limit.
        if (ads == null || ads.isEmpty()) {
            Logger2.logInfo("BannerAdManager onSuccess no fill");
            onLoadFailed(AdError.ERROR_AD_REQUEST.getErrorCode(), "no fill", null, params);
            return;
        }

        // Sends one respond event per non-null unit; the callback attaches that unit's report
        // parameters to the event.
        for (MilavexAdUnit unit : ads) {
            if (unit != null) {
                PointEventReporter.sendPointEventWithCallback("respond", "", unit, loadParams, createAdCallback(unit));
            }
        }

        Logger2.logInfo("BannerAdManager onSuccess - 获取到新广告素材，清除旧广告");
        // Clears shownAdIds as well, so every unit in the new batch gets its show reported once
        // again.
        clearPreviousAd();

        noFillCount = 0;

        // Captured before the field is cleared, so the main-thread task below still knows whether
        // this was the first load.
        final boolean isFirstLoad = firstLoad;
        firstLoad = false;

        units.clear();
        units.addAll(ads);
        // The first unit becomes current, and its art value in seconds sets the refresh delay,
        // e.g. 30 gives 30000 ms.
        adUnit = units.get(0);
        refreshDelayMs = AdUnitExtras.getArtValue(adUnit) * 1000L;
        currentIndex = 0;
        adStatus = AdStatus.AdStatusReady;
        // Auto-refresh can be switched on here by the unit, but never switched off.
        autoRefreshEnabled = autoRefreshEnabled || AdUnitExtras.hasArtExtra(adUnit);

        AsyncHelper.runOnMainThread(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(Exception e) {
                try {
                    // On the first load only the listener hears of success, and nothing is shown.
                    // The view is built when createContainer runs and attached when the container
                    // is added to a window.
                    if (listener != null && isFirstLoad) {
                        listener.onBannerAdLoadSuccess();
                    }
                    if (isFirstLoad) {
                        return;
                    }
                    // On reloads the new first unit is built and put in place of whatever the
                    // container held, then rotation and the next refresh are restarted.
                    onAttachedHook();
                    loadBanner(adUnit, params);
                    if (container != null) {
                        container.removeAllViews();
                        AdSize size = getBannerSizeForUnit();
                        container.addView(bannerView, buildLayoutParams(size));
                    }
                    startSwitch();
                    scheduleRefresh();
                } catch (Exception e1) {
                    PointEventReporter.logThrowable(e1);
                    Logger2.logInfoIfForced("banner show = " + Log.getStackTraceString(e1));
                }
            }
        });
    }

    public void stopRefresh() {
        // scheduleRefresh returns early while this is false; onResume sets it true again only
        // after onPause turned it off.
        autoRefreshEnabled = false;
        mainHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Clears the flag and drops any pending rotation step, so a step already running will not post
     * itself again.
     */
    public void stopSwitch() {
        switching = false;
        switchHandler.removeCallbacks(switchRunnable);
    }

    /**
     * Needs at least two units and a cleared switching flag. The first step runs one full interval
     * after this call.
     */
    public void startSwitch() {
        if (units.size() <= 1) {
            Logger2.logDebug("BannerAdManager startSwitch - 广告素材数量为" + units.size() + "，不启动轮播");
            return;
        }
        if (switching) {
            Logger2.logDebug("BannerAdManager startSwitch - 轮播已经在运行中，跳过");
            return;
        }
        switching = true;
        // 首次及暂停恢复都重新从开始计时
        switchHandler.removeCallbacks(switchRunnable);
        switchHandler.postDelayed(switchRunnable, unitSwitchIntervalMs);
    }

    /**
     * Keeps at most one pending refresh by removing the old one first. A refreshDelayMs of 0 posts
     * the request for the next main-loop turn.
     */
    public final void scheduleRefresh() {
        if (destroyed || !autoRefreshEnabled) {
            return;
        }
        // For example, after three failed loads in a row (count 3), no refresh is posted. Loading
        // resumes only through a direct request, and a later non-empty load resets the count.
        if (noFillCount >= 3) {
            Logger2.logDebug("BannerAdManager reached 3 consecutive no-fill, stop refresh");
            return;
        }
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, refreshDelayMs);
    }

    /**
     * Sets the size-rule message on the shared ERROR_AD_CONTAINER_VISIBILITY value and returns
     * that value.
     */
    @NonNull
    public static AdError buildContainerSizeError() {
        AdError err = AdError.ERROR_AD_CONTAINER_VISIBILITY;
        err.setMessage("父容器尺寸不满足展示要求，宽度不小于屏幕宽度的一半，高度不小于30dp");
        return err;
    }

    /**
     * Despite the name, this checks the size of the container's parent: its width must be at least
     * half the screen width, and its height at least 30 dp. A container with no parent fails.
     */
    public final boolean isContainerVisible() {
        if (container == null || container.getParent() == null) {
            return false;
        } else {
            try {
                ViewGroup parent = (ViewGroup) container.getParent();
                // 获取屏幕宽度
                DisplayMetrics displayMetrics = container.getContext().getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                // 获取父容器尺寸
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                // 检查父容器尺寸是否满足要求
                // 1. 宽度不小于屏幕宽度的一半
                boolean widthValid = parentWidth >= screenWidth / 2;
                // 2. 高度不小于30dp
                // 将30dp转换为像素
                int minHeightPx = (int) (30 * displayMetrics.density);
                // Example: a 1080 px wide screen at density 2.75 gives 540 px and (int) 82.5 = 82
                // px. A 540 x 100 parent passes, and a 539 px wide one fails.
                boolean heightValid = parentHeight >= minHeightPx;

                // 如果父容器尺寸都满足要求，则可以上报曝光
                if (widthValid && heightValid) {
                    return true;
                } else {
                    Logger2.logDebug("BannerAdManager - 父容器尺寸不满足曝光要求: "
                            + "width=" + parentWidth + " (screenWidth/2=" + (screenWidth / 2) + "), "
                            + "height=" + parentHeight + " (minHeight=" + minHeightPx + "px)");
                    return false;
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("BannerAdManager - 检查父容器尺寸时出错", e);
                // Any exception while reading sizes counts as not visible, so a show error is
                // reported instead of a show.
                return false;
            }
        }
    }

    /**
     * Each call with a failing container reports a show error and notifies the listener again. A
     * passing container reports a show only the first time the current unit's id key is seen.
     */
    public void tryShowOrSwitch() {
        if (!resumed) {
            return; // only when resumed
        }
        if (!isContainerVisible()) {
            reportShowError();
            notifyShowError();
            return;
        }
        // 判断当前素材是否已经曝光过
        if (adUnit != null) {
            String adIdKey = buildAdIdKey(adUnit);
            // Keys come from buildAdIdKey. When rotation returns to a unit already shown, nothing
            // is reported until clearPreviousAd empties the set.
            if (!shownAdIds.contains(adIdKey)) {
                shownAdIds.add(adIdKey);
                trackShow();
                notifyShow();
            }
        }
    }

    /**
     * Uses a fresh session manager from getSessionManager, which is also linked to the current
     * unit.
     */
    public final void trackShow() {
        if (adUnit != null) {
            DefaultSessionManager sessionManager = getSessionManager();
            sessionManager.sendEvent(adUnit, "show", AdUnitExtras.fillReportParams(adUnit, null, "show"));
        }
    }

    private void trackClick() {
        if (adUnit != null) {
            DefaultSessionManager sessionManager = getSessionManager();
            sessionManager.sendEvent(adUnit, "click", AdUnitExtras.fillReportParams(adUnit, null, "click"));
        }
    }

    /**
     * Returns the ad's adid, or an empty key when the ad or its adid is missing. Such units all
     * share that one key in shownAdIds.
     */
    public final String buildAdIdKey(MilavexAdUnit adsBean) {
        StringBuilder builder = new StringBuilder();
        if (adsBean.getAd() != null) {
            if (adsBean.getAd().adid != null) {
                builder.append(adsBean.getAd().adid);
            }
        }
        if (builder.length() == 0) {
            return "";
        }
        return builder.toString();
    }

    /**
     * Builds the view for the given unit and swaps it in. If a view is already shown and the
     * container has children, the swap is animated and bannerView changes at the end of the
     * transition; otherwise the view is added directly.
     */
    public final void replaceBanner(@Nullable MilavexAdUnit ad) {
        if (container == null || ad == null) {
            return;
        }
        // 停止正在播放的视频
        clearBannerView();
        // The size comes from the current adUnit, which switchRunnable sets to the new unit before
        // calling this.
        final AdSize size = getBannerSizeForUnit();
        final BannerAdView newBannerAdView = AdViewFactory.createAdView(context, ad, showCloseButton, size);
        newBannerAdView.setClickListener(new ClickCallback(ad, this));
        newBannerAdView.setCloseListener(new CloseCallback(this));
        ViewGroup.LayoutParams params = buildLayoutParams(size);
        if (bannerView != null && container.getChildCount() > 0) {
            ViewAnimationHelper.addViewWithAnimation(container, bannerView, newBannerAdView, params, new ViewAnimationHelper.ViewTransitionListener() {
                @Override
                public void onTransitionEnd(BannerAdView newView) {
                    bannerView = newView;
                }
            });
        } else {
            container.addView(newBannerAdView, params);
            bannerView = newBannerAdView;
        }
    }

    /**
     * Each refresh starts a new load; its result replaces all units through onAdsLoaded or counts
     * as a failure through onLoadFailed.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestAd(false);
        }
    };

    /**
     * One rotation step: it moves to the next unit, posts the view swap and show report to
     * mainHandler, and then posts itself again while rotation is on and the container is attached.
     */
    public final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed || !switching || units.isEmpty()) {
                return;
            }
            // A container with no parent ends rotation. AttachShowRunnable starts it again when
            // the container is attached once more.
            if (!isContainerAttached()) {
                Logger2.logDebug("BannerAdManager switchRunnable - 容器无效，停止轮播");
                stopSwitch();
                return;
            }
            // Wraps around; for example, with 3 units, index 2 moves to 0.
            currentIndex = (currentIndex + 1) % units.size();
            final MilavexAdUnit nextAd = units.get(currentIndex);
            // The container is checked again because detaching can happen between this post and
            // its run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isContainerAttached()) {
                            Logger2.logDebug("BannerAdManager switchRunnable UI - 容器无效，跳过切换");
                            return;
                        }
                        adUnit = nextAd;
                        replaceBanner(nextAd);
                        tryShowOrSwitch();
                    } catch (Exception e) {
                        PointEventReporter.logThrowable(e);
                        Logger2.logInfoIfForced("switchRunnable = " + Log.getStackTraceString(e));
                    }
                }
            });
            if (switching && isContainerAttached()) {
                switchHandler.postDelayed(this, unitSwitchIntervalMs);
            }
        }
    };

    /**
     * Needs both a container and a parent; being attached to a window is not checked here.
     */
    private boolean isContainerAttached() {
        return container != null && container.getParent() != null;
    }

    /**
     * Only pause and resume change the banner; start, stop and create events are ignored.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    /**
     * Marks the manager not ready, counts the failure, schedules the next refresh subject to the
     * three-failure limit, reports a respond error and tells the listener on the main thread.
     */
    @Override
    public void onLoadFailed(int errorCode, String message, String dspName, AdLoadParams loadParams) {
        adStatus = AdStatus.AdStatusNone;
        noFillCount++;
        Logger2.logInfo("BannerAdManager onErrorResponse code=" + errorCode + " msg=" + message);
        // onNoFill is skipped for the first load's failure, since firstLoad is still true then; it
        // runs only on later failures.
        if (!firstLoad) {
            onNoFill(message);
        }
        firstLoad = false;
        scheduleRefresh();
        // Built before the event is sent, so the reported error and the error given to the
        // listener are the same object.
        final AdError error = buildAdError(errorCode, message);
        PointEventReporter.sendErrorEvent("respond", error, this.loadParams, adUnit);
        AsyncHelper.runOnMainThread(new AsyncHelper.TaskCallback() {
            @Override
            public void callback(Exception e) {
                if (listener != null) {
                    listener.onBannerAdLoadError(error);
                }
            }
        });
    }

    /**
     * Empty hook called on failed loads after the first; subclasses may override it.
     */
    public void onNoFill(String message) {

    }

    /**
     * Known codes map to their own AdError. An unknown code falls back to ERROR_AD_REQUEST with
     * the given message set on it.
     */
    @NonNull
    public static AdError buildAdError(int errorCode, String message) {
        AdError error = AdError.getAdError(errorCode);
        if (error == null) {
            error = AdError.ERROR_AD_REQUEST;
            error.setMessage(message);
        }
        return error;
    }

    // respond 打点时附带素材上报参数
    public static PointEventReporter.PointEventCallback createAdCallback(final MilavexAdUnit unit) {
        // Payloads that are not a PointAd are left alone; a PointAd gets the unit's respond
        // parameters as a JSON string.
        return new PointEventReporter.PointEventCallback() {
            @Override
            public void onPointEvent(Object o) {
                if (o instanceof PointAd) {
                    ((PointAd) o).setReportParams(new JSONObject(AdUnitExtras.fillReportParams(unit, null, "respond")).toString());
                }
            }
        };
    }

    /**
     * Unlike the other overload, this one calls the listener on the caller's thread and changes no
     * state.
     */
    @Override
    public void onLoadFailed(AdError error) {
        if (listener != null) {
            listener.onBannerAdLoadError(error);
        }
    }

    @Override
    public void onPause(Activity activity) {
        // Compares by identity, so events from other Activities do nothing.
        if (this.activity == activity) {
            Logger2.logDebug("BannerAdManager - Activity onPause: " + activity.getClass().getSimpleName());
            // 暂停轮播
            resumed = false;
            // Activity不可见时，停止自动刷新
            refreshPausedByLifecycle = autoRefreshEnabled;
            // Set to false before stopRefresh, whose own write is then redundant; the saved value
            // above is what onResume uses.
            autoRefreshEnabled = false;
            stopRefresh();
            stopSwitch();
            // Stops any playing video; the view itself stays in the container.
            clearBannerView();
        }
    }

    @Override
    public void onResume(Activity activity) {
        // As in onPause, only the registered Activity counts.
        if (this.activity == activity) {
            Logger2.logDebug("BannerAdManager - Activity onResume: " + activity.getClass().getSimpleName());
            // Turns auto-refresh back on only when the pause turned it off.
            resumed = true;
            // Activity可见时，恢复自动刷新
            autoRefreshEnabled = autoRefreshEnabled || refreshPausedByLifecycle;
            refreshPausedByLifecycle = false;
            // 恢复轮播
            if (units.size() > 1) {
                startSwitch();
            }
            // 确认刷新
            scheduleRefresh();
        }
    }

    /**
     * Sends one load with a new request id. The firstLoad argument only changes the log line, and
     * errors thrown while sending are logged and swallowed.
     */
    private void requestAd(boolean firstLoad) {
        // Recomputed from the unit current before the request, so the delay reflects whichever
        // unit rotation last showed.
        refreshDelayMs = AdUnitExtras.getArtValue(adUnit) * 1000L;
        if (destroyed) return;
        try {
            // A new UUID per request, stored on the shared loadParams before the request report is
            // sent and the load started.
            loadId = UUID.randomUUID().toString();
            loadParams.setRequestId(loadId);
            reportRequest(loadParams);
            RequestFactory.loadAd(loadParams, this);
            Logger2.logDebug("BannerAdManager requestOnce loadId=" + loadId + (firstLoad ? " first" : ""));
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("BannerAdManager request error", e);
        }
    }

    /**
     * Builds the view and its click and close callbacks but does not attach it; callers add
     * bannerView to the container. A null unit leaves bannerView unchanged.
     */
    public final void loadBanner(@Nullable MilavexAdUnit addata, AdLoadParams loadParams) {
        if (addata == null) return;
        BannerAdView adView = AdViewFactory.createAdView(context, addata, showCloseButton, getBannerSizeForUnit());
        adView.setClickListener(new ClickCallback(addata, this));
        adView.setCloseListener(new CloseCallback(this));
        bannerView = adView;
    }


    /**
     * Resets state for a new batch of units. View removal is posted to the main thread, while
     * bannerView and units are cleared at once.
     */
    private void clearPreviousAd() {
        Logger2.logDebug("BannerAdManager clearPreviousAd - 清除旧广告状态");
        shownAdIds.clear();
        stopSwitch();
        clearBannerView();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.removeAllViews();
                }
            }
        });
        bannerView = null;
        units.clear();
        currentIndex = 0;
    }

    /**
     * Highest price among the loaded units, skipping nulls; 0 when there are none or none is
     * positive.
     */
    @Override
    public int getPrice() {
        int maxPrice = 0;
        if (units != null && !units.isEmpty()) {
            for (MilavexAdUnit ad : units) {
                if (ad != null) {
                    int price = ad.getPrice();
                    if (price > maxPrice) {
                        maxPrice = price;
                    }
                }
            }
        }
        return maxPrice;
    }

    /**
     * After this, onAdsLoaded, scheduleRefresh, requestAd and switchRunnable all return early
     * because destroyed is set. Clearing both handlers also drops any posted UI steps.
     */
    public void destroyAd() {
        Logger2.logDebug("BannerAdManager destroyAd");
        destroyed = true;
        adStatus = AdStatus.AdStatusNone;
        stopRefresh();
        stopSwitch();
        clearBannerView();
        if (container != null) {
            container.removeAllViews();
        }
        bannerView = null;
        units.clear();
        shownAdIds.clear();
        // The lifecycle listener is removed only when an Activity was registered, since
        // registration happens only then.
        if (activity != null) {
            AdLifecycleManager.getInstance().removeLifecycleListener(this);
            activity = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (switchHandler != null) {
            switchHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Starts a load at once without waiting for the refresh delay; the firstLoad field is not
     * reset, so the result is handled as a reload once a first result has been seen.
     */
    public void restartRequest() {
        requestAd(true);
    }

    /**
     * Returns a new session manager on every call, attached to the current unit and set back on
     * it, or unattached when there is none.
     */
    @NonNull
    @Override
    public DefaultSessionManager getSessionManager() {
        DefaultSessionManager sessionManager = new DefaultSessionManager();
        if (adUnit != null) {
            sessionManager.attachUnit(adUnit);
            adUnit.setSessionManager(sessionManager);
        }
        return sessionManager;
    }

    /**
     * Template 2 gives 300x75 and template 3 gives 300x120; any other template, or no unit, gives
     * 320x50.
     */
    public final AdSize getBannerSizeForUnit() {
        if (adUnit != null) {
            if (adUnit.templateId == 2) {
                return AdSize.SIZE_300_75;
            } else if (adUnit.templateId == 3) {
                return AdSize.SIZE_300_120;
            }
        }
        return AdSize.SIZE_320_50;
    }

    /**
     * Empty hook called on the main thread before a reload builds its view.
     */
    public void onAttachedHook() {
    }

    /**
     * Builds the container sized to the current unit's banner and creates the view without
     * attaching it. The attach listener adds the view and starts showing once the container joins
     * a window.
     */
    public ViewGroup createContainer() {
        Logger2.logDebug("BannerAdManager getmInnerContainer");
        if (adUnit != null) {
            // bct value in seconds, e.g. 5 gives 5000 ms. The static default is also overwritten,
            // so managers built later start with this interval.
            unitSwitchIntervalMs = AdUnitExtras.getBctValue(adUnit) * 1000L;
            switchIntervalMs = unitSwitchIntervalMs;
        }
        this.container = new FrameLayout(context);
        AdSize size = getBannerSizeForUnit();
        int adWidth = DisplayUtils.dpToPxRounded(size.widthDp());
        int adHeight = DisplayUtils.dpToPxRounded(size.heightDp());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(adWidth, adHeight);
        this.container.setLayoutParams(layoutParams);
        loadBanner(adUnit, loadParams);
        this.container.addOnAttachStateChangeListener(new ContainerAttachListener(this, size));
        ViewUtils.detachFromParent(container);
        return container;
    }

    /**
     * 关闭
     */
    public void onBannerClose() {
        // Stops rotation and refresh and empties the container, but does not set destroyed, so a
        // direct request can still load again.
        Logger2.logDebug("BannerAdManager onBannerClose");
        stopSwitch();
        stopRefresh();
        if (container != null) {
            container.removeAllViews();
        }
        bannerView = null;
        if (listener != null) {
            listener.onBannerAdClosed();
        }
    }

    /**
     * Uses the context of the container's parent. When there is no parent, the call throws and the
     * exception is swallowed, and nothing is registered.
     */
    private void registerActivityCallbacks(ViewGroup group) {
        try {
            Context context = ((ViewGroup) group.getParent()).getContext();
            if (context instanceof Activity) {
                this.activity = (Activity) context;
                AdLifecycleManager.getInstance().addLifecycleListener(this);
                Logger2.logDebug("BannerAdManager - 注册 Activity 生命周期监听: " + activity.getClass().getSimpleName());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts showing when the container is attached to a window and stops rotation when it is
     * detached.
     */
    static class ContainerAttachListener implements View.OnAttachStateChangeListener {
        public final BannerAdManager manager;

        public final AdSize size;

        public ContainerAttachListener(BannerAdManager manager, AdSize size) {
            this.manager = manager;
            this.size = size;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (manager.mainHandler == null) {
                return;
            }
            // Posted, not run inline, so the work happens after the attach callback has returned.
            manager.mainHandler.post(new AttachShowRunnable(this));
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            manager.stopSwitch();
        }
    }

    /**
     * Runs after attach: it re-adds bannerView if it has no parent, registers for lifecycle
     * events, reports the show, schedules refresh and restarts rotation.
     */
    static class AttachShowRunnable implements Runnable {
        public final ContainerAttachListener attachListener;

        public AttachShowRunnable(ContainerAttachListener attachListener) {
            this.attachListener = attachListener;
        }

        @Override
        public void run() {
            try {
                if (attachListener.manager.bannerView != null && attachListener.manager.bannerView.getParent() == null) {
                    ViewGroup.LayoutParams layoutParams = attachListener.manager.buildLayoutParams(attachListener.size);
                    attachListener.manager.container.addView(attachListener.manager.bannerView, layoutParams);
                }
                attachListener.manager.registerActivityCallbacks(attachListener.manager.container);
                attachListener.manager.tryShowOrSwitch();
                attachListener.manager.scheduleRefresh();
                // stopSwitch comes first to clear the switching flag, which startSwitch would
                // otherwise treat as already running.
                if (attachListener.manager.units.size() > 1) {
                    attachListener.manager.stopSwitch();
                    if (attachListener.manager.container.getParent() != null) {
                        attachListener.manager.startSwitch();
                    }
                }
            } catch (Exception e) {
                PointEventReporter.logThrowable(e);
                Logger2.logInfoIfForced("switchRunnable = " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Holds weak references, so the view does not keep the unit or manager alive. A click after
     * either is collected does nothing.
     */
    public static class ClickCallback implements BannerAdView.ClickListener {
        public final WeakReference<MilavexAdUnit> unitRef;
        public final WeakReference<BannerAdManager> managerRef;

        public ClickCallback(MilavexAdUnit unit, BannerAdManager manager) {
            this.unitRef = new WeakReference<>(unit);
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onClick() {
            final MilavexAdUnit unit = unitRef.get();
            final BannerAdManager manager = managerRef.get();
            if (unit == null || manager == null) {
                return;
            }

            // The order is the click event, then the listener, then the click action for the unit.
            manager.trackClick();
            manager.notifyClick();
            AdViewController.handleClick(unit);
        }
    }

    /**
     * Gives the listener the same size-rule error that reportShowError sends.
     */
    public void notifyShowError() {
        if (listener != null) {
            AdError error = buildContainerSizeError();
            listener.onBannerAdShowError(error);
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onBannerAdClick();
        }
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onBannerAdShow();
        }
    }

    /**
     * Uses the unit's own request for the error event rather than the manager's loadParams.
     */
    public final void reportShowError() {
        if (adUnit != null) {
            PointEventReporter.sendErrorEvent("show", buildContainerSizeError(), adUnit.getAdRequest(), adUnit);
        }
    }

    /**
     * Holds the manager weakly; a close after it is collected does nothing.
     */
    public static class CloseCallback implements BannerAdView.CloseListener {
        public final WeakReference<BannerAdManager> managerRef;

        public CloseCallback(BannerAdManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onClose() {
            final BannerAdManager manager = managerRef.get();
            if (manager != null) {
                manager.onBannerClose();
            }
        }
    }
}
