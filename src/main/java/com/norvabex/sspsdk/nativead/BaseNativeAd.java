/*
 * Gives native ads their shared behaviour on top of an AdInfo and its creative JSON. The getters
 * read straight from that model. registerViewForInteraction adds an ExposureView to the host
 * container and puts touch listeners on the caller's views; those listeners record coordinates and
 * send taps to handleClick, which reports the click and runs the click action, or takes the close
 * path. getVideoPlayListener supplies a cached PlayerListener that reports playback events and
 * passes them on to videoAdListener. For direct-download ads the instance registers with
 * DownloadTracker, and each status is posted to the main thread as a DownloadStatusTask that
 * reaches downloadListener. Subclasses implement onViewReady, which is called when exposure sets
 * bit 1 of stateFlags or video start sets bit 2. destroy undoes the exposure view and the tracker
 * registration.
 */
package com.norvabex.sspsdk.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQyAppComplianceInfo;
import com.norvabex.sspsdk.IQyAppDownloadListener;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyImage;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.player2.PlayerListener;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.action.ClickActionHandler;
import com.norvabex.sspsdk.install.DownloadStatus;
import com.norvabex.sspsdk.install.DownloadTracker;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.ad.visibility.ExposureInfo;
import com.norvabex.sspsdk.ad.visibility.ExposureView;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.SdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Base implementation of native ad instance.
 */
abstract class BaseNativeAd implements IQyNativeAd {

    /**
     * Ad instance.
     */
    public AdInfo adModel;

    /**
     * Ad slot instance.
     */
    public QyAdSlot adSlot;
    /**
     * Creative object of the ad.
     */
    public JSONObject adJson;
    /**
     * Image of ad cover.
     */
    public QyImage coverImage;
    /**
     * Image of app icon.
     */
    public QyImage iconImage;
    /**
     * App download listener.
     */
    public IQyAppDownloadListener downloadListener;
    /**
     * Video play listener.
     */
    public IQyVideoAdListener videoAdListener;
    /**
     * Internal player callback.
     */
    public PlayerListener videoPlayListener;
    /**
     * Interaction listener.
     */
    public IQyNativeAdInteractionListener interactionListener;

    /**
     * Container of ad view.
     */
    public ViewGroup container;

    /**
     * Bit flags: 1 once the view is exposed, 2 once video playback has started.
     */
    public volatile int stateFlags = 0;

    /**
     * Set only for DIRECT_DOWNLOAD ads by initDownloadTask. The same object is used as the key
     * when destroy removes the tracker listener.
     */
    public ApkDownloadConfig downloadRequest;

    /**
     * The latest known download status. It starts as the value returned by addListener and is then
     * replaced by each tracker callback. handleClick and setDownloadListener read it.
     */
    public DownloadStatus downloadInfo;
    // Ad exposure checker.
    public ExposureView interactionView = null;
    /**
     * A single static instance shared by every GestureDetector. Returning true from onSingleTapUp
     * makes onTouchEvent report true on the ACTION_UP of a single tap, which is the tap signal
     * bindTouchListeners acts on.
     */
    public static final GestureDetector.SimpleOnGestureListener tapListener =
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    };
    /**
     * Finish flag of trigger.
     */
    public AtomicBoolean clickHandled = new AtomicBoolean(false);
    /**
     * Created from the container the first time registerViewForInteraction runs, and passed to the
     * ExposureView.
     */
    public ExposureInfo adViewConfig;
    /**
     * -999 means no touch has been recorded yet. If a click fires before a DOWN or an UP, these
     * values go into the ClickBean unchanged. Every bound view writes to these same fields, so the
     * latest touch on any of them wins.
     */
    public float downX = -999.0f;
    public float downY = -999.0f;
    public float upX = -999.0f;
    public float upY = -999.0f;
    public float downRawX = -999.0f;
    public float downRawY = -999.0f;

    /**
     * Listener of download tracking and executing.
     */
    public final DownloadTracker.StatusCallback downloadStatusListener =
            new DownloadTracker.StatusCallback() {
                @Override
                public void onStatusChanged(DownloadStatus status) {
                    // The status is stored before the task is posted, so a later
                    // setDownloadListener call replays this value and not an older one.
                    downloadInfo = status;
                    // Update status of download info and
                    // notify to inform listener in UI thread.
                    ThreadSchedulers.mainThreadExecutor()
                            .execute(new DownloadStatusTask(BaseNativeAd.this, downloadInfo));
                }
            };

    /**
     * Ad view returned by getAdView().
     */
    public View adView;

    /**
     * Input context.
     */
    public Context context;

    /**
     * iconImage stays null when the creative has no "appIcon". coverImage is always built from the
     * background url. The download registration starts here, so status tracking begins before any
     * listener is set.
     */
    public BaseNativeAd(@NonNull Context context, @NonNull QyAdSlot adSlot,
                        @NonNull AdInfo adInfo) {
        this.adSlot = adSlot;
        this.adModel = adInfo;
        this.adModel.setExtraState(1);
        this.context = context;
        this.adJson = adInfo.getCreativeObject();
        this.coverImage = new UrlImage(adInfo.getBackground());
        String iconUrl = adJson.optString("appIcon");
        if (!TextUtils.isEmpty(iconUrl)) {
            this.iconImage = new UrlImage(iconUrl);
        }
        if (ActionType.DIRECT_DOWNLOAD.equals(adModel.getClickType())) {
            initDownloadTask();
        }
    }

    /**
     * Terminate ad instance.
     */
    @Override
    public void destroy() {
        // Checking stops before the view leaves the container. The container is known only after
        // registerViewForInteraction, so an ad that was never registered removes nothing.
        if (interactionView != null) {
            interactionView.stopCheck();

            if (container != null) {
                container.removeView(interactionView);
            }
        }

        if (downloadRequest != null) {
            DownloadTracker.getInstance().removeListener(downloadRequest, downloadStatusListener);
        }
    }

    @Override
    @NonNull
    public Map<String, String> getAdExtra() {
        return adModel.getExtraParams();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    @Nullable
    public IQyAppComplianceInfo getAppComplianceInfo() {
        // Each call parses the app info into a new AppComplianceInfoImpl; nothing is cached
        // between calls.
        if (adModel.hasAppInfo()) {
            return new AppComplianceInfoImpl(adModel.getAppInfo(), adModel.getAppName());
        }
        return null;
    }

    @Override
    public String getButtonText() {
        return adModel.getButtonTitle();
    }

    @Override
    public int getClickThroughType() {
        return adModel.getClickType().getValue();
    }

    @Override
    public QyImage getCoverImage() {
        return coverImage;
    }

    @Override
    public String getDspName() {
        return adModel.getDspName();
    }

    @Override
    public long getDuration() {
        return adModel.getDuration();
    }

    @Override
    public QyImage getIcon() {
        return iconImage;
    }

    @Override
    public String getName() {
        return adModel.getAppName();
    }

    @Override
    public int getTemplateType() {
        return adModel.getMaterialType();
    }

    @Override
    public String getTitle() {
        return adJson.optString("title");
    }

    @Override
    public void render() {
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                           @Nullable List<View> creativeViews, @Nullable View closeView,
                                           IQyNativeAdInteractionListener interactionListener) {
        // Delegates with no direct-action views, so only the graphic, button and close areas are
        // bound.
        registerViewForInteraction(container, clickViews, creativeViews, null, closeView,
                interactionListener);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                           @Nullable List<View> creativeViews, @Nullable List<View> directActionViews,
                                           @Nullable View closeView, IQyNativeAdInteractionListener interactionListener) {
        // Checked at run time even though the parameters are annotated non-null.
        if (container == null || clickViews == null) {
            throw new IllegalArgumentException("container和clickViews不能为空");
        }
        this.container = container;

        // The exposure view is created only on the first call. Later calls re-enable the existing
        // one and bind the listeners again.
        if (interactionView == null) {
            adViewConfig = new ExposureInfo.ExposureInfoBuilder().withView(container).build();
            interactionView = new ExposureView(context, adViewConfig);
            interactionView.setListener(new ViewCallback(this));
            container.addView(interactionView);
        }
        interactionView.setExposureEnabled(true);
        // clickViews report as GRAPHIC and creativeViews as BUTTON. A null or empty list is
        // skipped inside bindTouchListeners.
        bindTouchListeners(clickViews, ClickArea.GRAPHIC);
        bindTouchListeners(creativeViews, ClickArea.BUTTON);
        bindTouchListeners(directActionViews, ClickArea.DIRECT_ACTION_BTN);
        // closeView may be null. It is wrapped in a one-item list, and bindTouchListeners skips
        // null entries, so a missing close view binds nothing.
        List<View> closeViews = new ArrayList<>(1);
        closeViews.add(closeView);
        bindTouchListeners(closeViews, ClickArea.NEGATIVE);

        this.interactionListener = interactionListener;
    }

    @Override
    public void setActivityForDownloadApp(Activity adActivity) {
        new WeakReference<>(adActivity);
    }

    @Override
    public void setAppVideoAdListener(@NonNull IQyVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    @Override
    public void setDownloadListener(@NonNull IQyAppDownloadListener listener) {
        // Other click types ignore the listener. The task is posted at once so the new listener
        // learns the current status without waiting for the next tracker callback.
        if (ActionType.DIRECT_DOWNLOAD.equals(adModel.getClickType())) {
            this.downloadListener = listener;
            // Set download listener and notify to inform listener in UI thread.
            DownloadStatus status = this.downloadInfo;
            ThreadSchedulers.mainThreadExecutor().execute(new DownloadStatusTask(this,
                    status));
        }
    }

    /**
     * Initialize task of APK download with status listener.
     */
    public final void initDownloadTask() {
        // Guarded here too because the method is public and final and may be called outside the
        // constructor.
        if (!ActionType.DIRECT_DOWNLOAD.equals(adModel.getClickType())) {
            return;
        }
        downloadRequest = new ApkDownloadConfig.ApkDownloadConfigBuilder()
                .setApkName(adModel.getCreativeObject().optString("apkName"))
                .setDownloadUrl(adModel.getClickThroughUrl())
                .build();

        // addListener both registers the callback and returns the current status. That return
        // value becomes the starting downloadInfo.
        downloadInfo = DownloadTracker.getInstance()
                .addListener(downloadRequest, downloadStatusListener);
    }

    /**
     * Called whenever the exposure or video-start flag is set.
     */
    public abstract void onViewReady();

    /**
     * Built lazily the first time it is asked for and then reused, so every player sees the same
     * instance. Each callback reads videoAdListener when it runs, which means a listener set later
     * still receives events.
     */
    public PlayerListener getVideoPlayListener() {
        if (videoPlayListener == null) {
            videoPlayListener = new PlayerListener() {
                @Override
                public void onStart(AdInfo adInfo) {

                }

                @Override
                public void onPause(AdInfo adInfo) {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdContinuePlay(BaseNativeAd.this);
                    }
                }

                @Override
                public void onStop(AdInfo adInfo) {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdPaused(BaseNativeAd.this);
                    }
                }

                @Override
                public void onResume(AdInfo adInfo) {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoLoad(BaseNativeAd.this);
                    }
                }

                @Override
                public void onRelease(AdInfo adInfo) {
                    // Report event of playing finish.
                    AdEventDispatcher.getInstance()
                            .dispatchEvent(adInfo, AdEvent.AD_EVENT_COMPLETE, null);

                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdComplete(BaseNativeAd.this);
                    }
                }

                @Override
                public void onSpeedChanged(AdInfo adInfo, float speed) {

                }

                @Override
                public void onProgress(AdInfo adInfo, long current, long duration) {
                    // VideoAdView passes the ad's duration as "current" and the play position as
                    // "duration". The tracker receives the position, as an int; videoAdListener
                    // gets the position first, then the duration.
                    AdEventDispatcher.getInstance().trackPlayProgress(adInfo, (int) duration);

                    if (videoAdListener != null) {
                        videoAdListener.onProgressUpdate(BaseNativeAd.this, duration, current);
                    }
                }

                @Override
                public void onSizeChanged(AdInfo adInfo, int width, int height) {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoError(BaseNativeAd.this, width, height);
                    }
                }

                @Override
                public void onStateChanged(AdInfo adInfo, int state) {

                }

                @Override
                public void onPrepared(AdInfo adInfo) {

                }

                @Override
                public void onPositionChanged(AdInfo adInfo, long position, long length) {
                    // Report event of playing stop.
                    AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_STOP,
                            null);
                }

                // Bit 2 is OR-ed in so the exposure bit stays set, and onViewReady runs before the
                // start report. When container has not been registered, the params map stays
                // empty. Otherwise it carries the view coordinate and a "width_height" size; for
                // example, a 720x400 container gives "720_400".
                @Override
                public void onComplete(AdInfo adInfo) {
                    // Set flag of video playback start.
                    stateFlags = stateFlags | 0x02;
                    onViewReady();

                    // Report event of starting ad.
                    Map<ReportKey, Object> adViewParams = new HashMap<>(2);
                    if (container != null) {
                        adViewParams.put(ReportKey.KEY_VIEW_COORDINATE, SdkUtils.getViewCoordinate(container));
                        adViewParams.put(ReportKey.KEY_AD_VIEW_RECT,
                                container.getWidth() + "_" + container.getHeight());
                    }
                    AdEventDispatcher.getInstance().dispatchEvent(adInfo, AdEvent.AD_EVENT_START,
                            adViewParams);
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdStartPlay(BaseNativeAd.this);
                    }
                }
            };
        }
        return videoPlayListener;
    }

    /**
     * Reports the close as a click on the NEGATIVE area. Video creatives also report a stop event,
     * and the interaction listener's onAdClose runs last.
     */
    public void onCloseClick(View view) {
        // Report click event on the close area.
        Map<ReportKey, Object> trackParams = new HashMap<>(1);
        trackParams.put(ReportKey.KEY_CLICK_AREA, ClickArea.NEGATIVE);

        AdEventDispatcher.getInstance().dispatchEvent(adModel, AdEvent.AD_EVENT_CLICK, trackParams);

        if (adModel.isVideoCreative()) {
            AdEventDispatcher.getInstance().dispatchEvent(adModel, AdEvent.AD_EVENT_STOP, null);
        }

        if (interactionListener != null) {
            interactionListener.onAdClose(this);
        }
    }

    /**
     * Bind touch listener to view.
     *
     * @param views list of views to bind with touch listener.
     * @param type  type of click area of the bound views.
     */
    public final void bindTouchListeners(List<View> views, final ClickArea type) {
        // A null or empty list does nothing, which is what makes the optional view lists safe to
        // pass as null.
        if (views == null || views.isEmpty()) {
            return;
        }

        // Iterate to set listener with view.
        for (View boundView : views) {
            if (boundView == null) {
                continue;
            }

            // Each view gets its own GestureDetector, because a detector keeps state for each
            // gesture and must not be shared across views that can be touched separately.
            boundView.setOnTouchListener(new View.OnTouchListener() {
                private final GestureDetector gestureDetector =
                        new GestureDetector(context, tapListener);

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Down positions are stored in view and raw screen coordinates, up positions
                    // only in view coordinates. Both are sent later through the ClickBean.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            downX = event.getX();
                            downY = event.getY();
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            upX = event.getX();
                            upY = event.getY();
                            break;
                        }
                        default:
                            break;
                    }

                    // For fling ads, the first touch event of any action on any bound view fires
                    // the click once; the compareAndSet keeps it from firing again. That includes
                    // the close view, which then takes the close path. Later touches fall through
                    // to normal tap detection.
                    if (adModel.isFling() && clickHandled.compareAndSet(false, true)) {
                        handleClick(type, view);
                        return false;
                    }

                    boolean referencedTap = gestureDetector.onTouchEvent(event);
                    if (referencedTap) {
                        handleClick(type, view);
                    }

                    // Consuming ACTION_DOWN is what makes Android deliver the rest of the gesture.
                    // Without it, ACTION_UP would never arrive and no tap could be detected.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else {
                        return referencedTap;
                    }
                }
            });
        }
    }

    /**
     * A close is handled before the impression check, so it is reported whether or not
     * isTrackingImpression is true. Other areas do nothing unless it is true.
     */
    public void handleClick(ClickArea type, View videoView) {
        adModel.getSlotIndex();
        if (type.equals(ClickArea.NEGATIVE)) {
            onCloseClick(videoView);
            return;
        }

        if (adModel.isTrackingImpression()) {
            // Create click bean.
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withClickType(type)
                    .withView(videoView)
                    .withClickValue(SdkUtils.getViewCoordinate(videoView))
                    .withTouchPoints(downX, downY, upX, upY)
                    .withClickPosition(downRawX, downRawY)
                    .build();

            // For download ads, the click report carries the current download status code and
            // message.
            if (downloadInfo != null) {
                clickBean.setDisplayState(downloadInfo.getStatus());
                clickBean.setClickTag(downloadInfo.getMessage());
            }

            // Report event of click.
            Map<ReportKey, Object> trackParams = SdkUtils.buildClickParams(clickBean, container);
            AdEventDispatcher.getInstance().dispatchEvent(adModel, AdEvent.AD_EVENT_CLICK,
                    trackParams);

            // Copies the slot's setting into the model before ClickActionHandler runs, so the
            // handler reads the current value.
            adModel.setAllowAutoPlay(adSlot.isAutoDownloadInLandingPage());
            // Try to handle click action; a result of 4 means a deeplink was opened.
            int actionResult = ClickActionHandler.handleButtonClick(context, adModel, clickBean);
            if (actionResult == 4) {
                AdEventDispatcher.getInstance().dispatchEvent(adModel, AdEvent.AD_EVENT_DEEPLINK,
                        null);
            }

            if (interactionListener != null) {
                interactionListener.onAdClicked(videoView, this);
            }
        }
    }
}
