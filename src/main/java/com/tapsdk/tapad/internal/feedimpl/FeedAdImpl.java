/*
 * Wraps one loaded feed ad (an AdInfo) behind the TapFeedAd interface and turns its data into
 * click handling, app-download control, express template rendering, video control and win/loss
 * reporting. The host takes one of two paths. It can call render to inflate a template view that
 * binds itself back to this object, or it can call registerViewForInteraction to attach click
 * listeners to its own views, which also starts exposure tracking, records the container and
 * builds a ViewTracker that getAdView and the video methods rely on. A DownloadPresenter, built in
 * the constructor and rebuilt on the first registration when preloading is on, reports download
 * events through a listener that forwards them to whichever TapAppDownloadListener is set at that
 * moment. Video views live in an injected map keyed by container, so most video calls do nothing
 * until getAdView has placed a view for the current adContainer. dispose cancels pending install
 * checks and releases the trackers and the video view.
 */
package com.tapsdk.tapad.internal.feedimpl;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.ComplianceInfo;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.TapAppDownloadListener;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.constants.ErrorCodeEnum;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.TapFeedAdView;
import com.tapsdk.tapad.internal.AdFileResolver;
import com.tapsdk.tapad.internal.AdType;
import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.internal.DownloadPresenter.DownloadState;
import com.tapsdk.tapad.internal.DownloadPresenter.DownloadStateListener;
import com.tapsdk.tapad.internal.DownloadPresenter.OpenAction;
import com.tapsdk.tapad.internal.DownloadPresenter.PauseAction;
import com.tapsdk.tapad.internal.DownloadPresenter.ResumeAction;
import com.tapsdk.tapad.internal.DownloadPresenter.StartAction;
import com.tapsdk.tapad.internal.config.ExperimentManager;
import com.tapsdk.tapad.internal.config.FeedAdTracker;
import com.tapsdk.tapad.internal.exposure.VisibilityTracker;
import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;
import com.tapsdk.tapad.internal.settings.VolumeSettings;
import com.tapsdk.tapad.internal.interaction.LandingNavigator;
import com.tapsdk.tapad.internal.tracker.EventTracker;
import com.tapsdk.tapad.internal.tracker.ViewTracker;
import com.tapsdk.tapad.internal.utils.ActivityUtils;
import com.tapsdk.tapad.internal.utils.AppInstallUtils;
import com.tapsdk.tapad.internal.utils.StringUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.internal.utils.UrlUtils;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.ImageInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Equality and hashing both use only adInfo.trackId, so two instances built from ads with the same
 * trackId count as the same element in sets and as the same key in maps.
 */
public class FeedAdImpl implements TapFeedAd {
    /**
     * Passed as the third argument to exposureHandler.track when views are registered; the unit is
     * whatever VisibilityTracker.track expects for that argument.
     */
    public static final int VIEW_EXPOSURE_TIME = 30;

    public final AdInfo adInfo;
    /**
     * Weak, so it may clear while this object lives. Every click handler falls back to the
     * Activity found from this context when the clicked view's own context yields none, and
     * getAdView returns null once it has cleared. The first preload registration replaces it with
     * the container's context.
     */
    public WeakReference<Context> contextRef;
    public final View placeholderView;

    /**
     * May be replaced on the first preload registration by one built for the host Activity. It is
     * used by track during registration and by untrack and release in dispose. While it is null
     * there is no exposure tracking, and dispose also skips releasing the video view.
     */
    public VisibilityTracker<TapFeedAd> exposureHandler;

    /**
     * Empty fallback returned by getImageInfoList when the ad has no materialInfo, so that case
     * yields a non-null list.
     */
    public final List<ImageInfo> imageInfos = new ArrayList<>();

    /**
     * Keeps the last non-null listener passed to registration; the click handlers themselves call
     * the listener captured from their own registration call, not this field.
     */
    public AdInteractionListener interactionListener;
    /**
     * Read at event time by every presenter callback and click handler, so setting a new listener
     * redirects later events without rebuilding the presenter.
     */
    public TapAppDownloadListener downloadListener;

    /**
     * Guards the one-time rebuild done by the Activity overload of registerViewForInteraction;
     * compareAndSet lets only the first caller win, even if two registrations race.
     */
    public AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Holds the RxJava install-check subscriptions started by the presenter listener so dispose
     * can cancel them together. A CompositeDisposable that has already been disposed disposes any
     * later-added Disposable at once, so checks started after dispose are cancelled immediately.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public final FloatingLayerController floatingLayerController;
    /**
     * Seeded at the end of the constructor from the ad's default open-web mode; 0 only before that
     * point.
     */
    public int openWebMode = 0;

    /**
     * Volume settings handed to each FeedAdVideoView that getAdView creates; views that already
     * exist are not updated from here.
     */
    public final VolumeSettings viewConfig;
    public ViewGroup adContainer;
    /**
     * Shared map from container to video view, injected from outside. Ads shown in the same
     * container share one entry, which getAdView rebinds to the current ad. Every video-control
     * method looks up adContainer here and returns silently when there is no entry.
     */
    public final Map<ViewGroup, FeedAdVideoView> videoViews;
    public final ExposureHandlerFactory exposureHandlerFactory;
    /**
     * Not final because the first preload registration swaps in a new presenter. Click handlers
     * and listener callbacks read this field when they run, so after the swap they drive the new
     * presenter.
     */
    public DownloadPresenter downloadPresenter;

    /**
     * Handed out by getAdClickPassiveListener so the host can report clicks and shows that
     * happened outside the views registered here. Both callbacks do nothing unless the experiment
     * switch is nonzero.
     */
    public final TapFeedAd.AdClickPassiveListener passiveClickListener = new TapFeedAd.AdClickPassiveListener() {
        @Override
        public void adCreativePassiveClick() {
            // A missing experiment value defaults to 0, which turns the passive path off; any
            // nonzero value turns it on.
            Integer passiveNativeSupport = ExperimentManager.getInstance()
                    .get("tapfeedad_passive_native_support_switch", Integer.class, 0);
            if (passiveNativeSupport == 0) {
                return;
            }
            // If no Activity can be obtained from the stored context, or the ad has no button
            // interaction info, the click is dropped before any tracking is sent.
            Activity lastActivity = ActivityUtils.getActivity(contextRef.get());
            if (lastActivity == null || adInfo == null || adInfo.btnInteractionInfo == null) {
                return;
            }
            // Clicks go to the ad's own tracker object when it exists; otherwise only the first
            // click monitor URL is sent, with the click header list.
            if (adInfo.tapADTrackerObject != null) {
                adInfo.tapADTrackerObject.trackClick(0, null);
            } else {
                EventTracker.getInstance().sendMonitor(UrlUtils.getUrlAt(adInfo.clickMonitorUrls, 0), null, adInfo.getClickMonitorHeaderListWrapper());
            }

            // The tracker found for this ad may change the interaction settings. Every decision
            // below reads the AdInfo returned here, whereas the view click handlers in
            // registerViewForInteraction read the adInfo field directly.
            FeedAdTracker adTracker = FeedAdTracker.findTracker(FeedAdImpl.this);
            AdInfo appliedInteractionAdInfo = FeedAdTracker.applyInteraction(getAdInfo(), adTracker);
            // Interaction type 1 takes the download branch below; any other type is handed to
            // LandingNavigator.
            if (appliedInteractionAdInfo.btnInteractionInfo.interactionType == 1) {
                DownloadState downloadState = downloadPresenter.getState();
                // An installed app is launched directly unless a download is STARTED. In that case
                // the click falls through to the floating-layer check and then the state branch,
                // so a running download gets paused instead of the app being opened.
                if (downloadState != DownloadState.STARTED && appliedInteractionAdInfo.appInfo != null && AppInstallUtils.isAppInstalled(lastActivity, appliedInteractionAdInfo.appInfo.packageName)) {
                    boolean resOpenApp = AppInstallUtils.openApp(lastActivity, appliedInteractionAdInfo.appInfo.packageName);
                    if (downloadListener != null) {
                        // onInstalled is reported whether or not openApp succeeded; a failure to
                        // open is only logged.
                        downloadListener.onInstalled();
                    }
                    if (!resOpenApp) {
                        TapADLogger.d("Feed广告 打开异常");
                    }
                } else if (appliedInteractionAdInfo.btnInteractionInfo.floatingLayerStyle == 1) {
                    if (floatingLayerController != null) {
                        floatingLayerController.open(FeedAdImpl.this);
                    }
                } else {
                    // Maps the current state to one action. DEFAULT or ERROR resumes, but only
                    // when material exists, otherwise nothing happens. STARTED pauses. Any other
                    // state, for example COMPLETE, opens the downloaded file if it is still on
                    // disk and otherwise starts a new download.
                    if (downloadState == DownloadState.DEFAULT || downloadState == DownloadState.ERROR) {
                        if (appliedInteractionAdInfo.materialInfo != null) {
                            downloadPresenter.perform(new ResumeAction(appliedInteractionAdInfo));
                        }
                    } else if (downloadState == DownloadState.STARTED) {
                        downloadPresenter.perform(new PauseAction());
                    } else {
                        // The file location is recomputed from the ad on each click. If the
                        // package was deleted after it completed, f.exists() is false and the
                        // download starts over rather than reporting completion.
                        File f = AdFileResolver.resolveFile(lastActivity, appliedInteractionAdInfo);
                        if (f.exists()) {
                            if (downloadListener != null) {
                                downloadListener.onDownloadComplete();
                            }
                            downloadPresenter.perform(new OpenAction(appliedInteractionAdInfo));
                        } else {
                            downloadPresenter.perform(new StartAction(appliedInteractionAdInfo));
                        }
                    }
                }
            } else {
                // Non-download interactions go to LandingNavigator with false as the second
                // argument, as creative views do; clickable views pass true.
                LandingNavigator.handleInteraction(lastActivity, false, appliedInteractionAdInfo, downloadPresenter);
            }
        }

        @Override
        public void adPassiveShow() {
            Integer passiveNativeSupport = ExperimentManager.getInstance()
                    .get("tapfeedad_passive_native_support_switch", Integer.class, 0);
            if (passiveNativeSupport == 0) {
                return;
            }
            if (adInfo.tapADTrackerObject != null && adInfo.tapADTrackerObject.tracker != null && adInfo.tapADTrackerObject.tracker.enabled) {
                adInfo.tapADTrackerObject.tracker.trackView(null);
            } else {
                EventTracker.getInstance().sendMonitor(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
            }
        }
    };
    /**
     * Read once per instance when it is created: only the exact value 1 enables preload, and later
     * changes to the experiment do not affect this ad.
     */
    public boolean preloadEnabled = ExperimentManager.getInstance()
            .get("tapfeedad_preload_support_switch", Integer.class, 0) == 1;
    /**
     * render calls onRenderSuccess on this field in every template branch without checking it, so
     * it must be set through setExpressRenderListener before render is called with a non-null
     * Activity.
     */
    public ExpressRenderListener expressRenderListener;
    /**
     * Built by each registration with a non-null container and released before being replaced;
     * getAdView passes it into newly created video views.
     */
    public ViewTracker viewTracker = null;
    /**
     * Passed to template views in render, to new video views in getAdView, and to an existing
     * video view by setVideoAdListener.
     */
    public VideoAdListener videoAdListener = null;
    /**
     * May be null, in which case sendWinNotification and sendLossNotification do nothing.
     */
    public final NotificationSender notificationSender;

    /**
     * Returns the container from the last registration whose creativeViews was non-null; before
     * any such registration it is null.
     */
    public View getAdContainer() {
        return adContainer;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public DownloadPresenter getDownloadPresenter() {
        return downloadPresenter;
    }

    public TapAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    /**
     * Stores the injected collaborators and builds the initial DownloadPresenter from the
     * constructor's context. The presenter's listener reads downloadListener each time an event
     * arrives, so a listener set later still receives events from this presenter.
     */
    public FeedAdImpl(AdInfo adInfo,
                      WeakReference<Context> contextRef,
                      VisibilityTracker<TapFeedAd> exposureHandler,
                      Map<ViewGroup, FeedAdVideoView> videoViews,
                      VolumeSettings viewConfig,
                      FloatingLayerController floatingLayerController,
                      NotificationSender notificationSender,
                      ExposureHandlerFactory exposureHandlerFactory) {
        this.adInfo = adInfo;
        this.contextRef = contextRef;
        this.viewConfig = viewConfig;
        placeholderView = new View(contextRef.get());
        this.exposureHandler = exposureHandler;
        this.videoViews = videoViews;
        this.floatingLayerController = floatingLayerController;
        this.notificationSender = notificationSender;
        this.exposureHandlerFactory = exposureHandlerFactory;

        downloadPresenter = new DownloadPresenter(contextRef.get(), new DownloadStateListener() {
            @Override
            public void onInstallCheck() {
                // Skipped when no host listener is set or the ad has no material. The check reads
                // the download state and asks whether the package is installed on an io thread,
                // then delivers the result on the main thread.
                if (downloadListener != null && adInfo != null && adInfo.materialInfo != null) {
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            DownloadState downloadState = downloadPresenter.getState();
                            try {
                                // An installed app counts only when no download is STARTED. If
                                // adInfo.appInfo is null, the resulting exception is caught and
                                // sent to onError, which ignores it, so no callback fires.
                                emitter.onNext(downloadState != DownloadState.STARTED && AppInstallUtils.isAppInstalled(FeedAdImpl.this.contextRef.get(), adInfo.appInfo.packageName));
                                emitter.onComplete();
                            } catch (Exception e) {
                                emitter.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            // Only a true result notifies the host; false, an error or a listener
                            // cleared by then leads to no callback.
                            if (result) {
                                if (downloadListener != null) {
                                    downloadListener.onInstalled();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // ignored
                        }
                    });
                    // Tracked so that dispose can cancel a check that is still pending, and so no
                    // callback reaches the host afterwards.
                    disposables.add(disposable);
                }
            }

            @Override
            public void onStart() {
                // Notifies the start first, then runs the same kind of install check on an io
                // thread, reporting onInstalled on the main thread when it succeeds.
                if (downloadListener != null) {
                    downloadListener.onDownloadStart();
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            try {
                                // Unlike onInstallCheck, the download state is not consulted here,
                                // so an app that is already installed gets onInstalled right after
                                // onDownloadStart. A null appInfo ends in the ignored error path.
                                emitter.onNext(adInfo.materialInfo != null && AppInstallUtils.isAppInstalled(FeedAdImpl.this.contextRef.get(), adInfo.appInfo.packageName));
                                emitter.onComplete();
                            } catch (Exception e) {
                                emitter.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (result) {
                                if (downloadListener != null) {
                                    downloadListener.onInstalled();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // ignored
                        }
                    });
                    disposables.add(disposable);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (downloadListener != null) {
                    // Forwards the presenter's progress value unchanged; its range is whatever
                    // DownloadPresenter reports.
                    downloadListener.onUpdateDownloadProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                // Requests the open action before the host hears onDownloadComplete, and uses the
                // adInfo field rather than an interaction-adjusted copy.
                downloadPresenter.perform(new OpenAction(adInfo));
                if (downloadListener != null) {
                    downloadListener.onDownloadComplete();
                }
            }

            @Override
            public void onFailed() {
                if (downloadListener != null) {
                    // Only the host is told; the presenter's state after a failure is read through
                    // getState on the next click.
                    downloadListener.onDownloadError();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // Runs last, after the presenter exists, and overrides the field's initial 0.
        this.openWebMode = adInfo.getDefaultOpenWebMode();
    }

    @Override
    public void registerViewForInteraction(Activity ac, ViewGroup container, List<View> clickableViews, List<View> creativeViews, List<View> appDescView, List<View> appPrivacyView, List<View> permissionsLinkView, AdInteractionListener listener) {
        if (preloadEnabled) {
            if (registered.compareAndSet(false, true)) {
                // From here on, every Activity fallback in the click handlers and getAdView uses
                // the container's context instead of the one the ad was created with.
                contextRef = new WeakReference<>(container.getContext());
                // Same callbacks as the constructor's presenter listener; they read the replaced
                // contextRef field directly, so install checks use the container's context.
                downloadPresenter = new DownloadPresenter(contextRef.get(), new DownloadStateListener() {
                    @Override
                    public void onInstallCheck() {
                        if (downloadListener != null && adInfo != null && adInfo.materialInfo != null) {
                            Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                    // The state is read from the field, which by now refers to
                                    // this new presenter.
                                    DownloadState downloadState = downloadPresenter.getState();
                                    try {
                                        emitter.onNext(downloadState != DownloadState.STARTED && AppInstallUtils.isAppInstalled(contextRef.get(), adInfo.appInfo.packageName));
                                        emitter.onComplete();
                                    } catch (Exception e) {
                                        emitter.onError(e);
                                    }
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean result) throws Exception {
                                    if (result) {
                                        if (downloadListener != null) {
                                            downloadListener.onInstalled();
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // ignored
                                }
                            });
                            disposables.add(disposable);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (downloadListener != null) {
                            downloadListener.onDownloadStart();
                            Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                    try {
                                        emitter.onNext(adInfo.materialInfo != null && AppInstallUtils.isAppInstalled(contextRef.get(), adInfo.appInfo.packageName));
                                        emitter.onComplete();
                                    } catch (Exception e) {
                                        emitter.onError(e);
                                    }
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean result) throws Exception {
                                    if (result) {
                                        if (downloadListener != null) {
                                            downloadListener.onInstalled();
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // ignored
                                }
                            });
                            disposables.add(disposable);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (downloadListener != null) {
                            downloadListener.onUpdateDownloadProgress(progress);
                        }
                    }

                    @Override
                    public void onFinish() {
                        downloadPresenter.perform(new OpenAction(adInfo));
                        if (downloadListener != null) {
                            downloadListener.onDownloadComplete();
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (downloadListener != null) {
                            downloadListener.onDownloadError();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                // Replaces the injected exposure handler; the new one is the handler that the
                // shared registration tracks with and that dispose releases.
                exposureHandler = exposureHandlerFactory.createExposureHandler(ac);
            }
        }

        // Both paths end here, so listeners, exposure tracking and the ViewTracker are set up in
        // the same way whether or not preloading rebound anything.
        registerViewForInteraction(container, clickableViews, creativeViews, appDescView
                , appPrivacyView, permissionsLinkView, listener);
    }

    @Override
    public void render(Activity ac, FeedOption feedOption) {
        if (ac == null) {
            if (expressRenderListener != null) {
                expressRenderListener.onRenderFail(null, this,
                        ErrorCodeEnum.COMMON_PARAM_INTERERROR.getCode(), "context 为空");
            }
            return;
        }
        List<View> clickableViews = new ArrayList<>();
        TapFeedAdView tapFadFeedAdView;
        // The ID must be non-null, because a switch on a null String throws NullPointerException
        // before any case is tried.
        String feedAdTemplateId = adInfo.getExpressFeedAdStyle();
        // 注意如果更改了模版 ID 则需要同步修改这里的内容
        switch (feedAdTemplateId) {
            case "feed_text_image_download_1":
                // Inflating with a null parent means the root's layout_ attributes from the XML
                // are not applied; the host container decides the size.
                tapFadFeedAdView = (TapFeedAdView) (LayoutInflater.from(ac)
                        .inflate(R.layout.tapad_feed_ad_view_text_image_download_first, null));
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                // The three download templates register the interaction button and the progress
                // bar as clickable views.
                clickableViews.add(tapFadFeedAdView.getBtnInteraction());
                clickableViews.add(tapFadFeedAdView.getProgressBar());
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_text_image_download_2":
                tapFadFeedAdView = (TapFeedAdView) (LayoutInflater.from(ac)
                        .inflate(R.layout.tapad_feed_ad_view_text_image_download_two, null));
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getBtnInteraction());
                clickableViews.add(tapFadFeedAdView.getProgressBar());
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_image_text_download":
                tapFadFeedAdView = (TapFeedAdView) (LayoutInflater.from(ac)
                        .inflate(R.layout.tapad_feed_ad_view_image_text_download, null));
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getBtnInteraction());
                clickableViews.add(tapFadFeedAdView.getProgressBar());
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_text_image_score":
                LayoutInflater inflaterTextImageScore = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterTextImageScore
                        .inflate(R.layout.tapad_feed_ad_view_text_image_score, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                // Score and default templates register the image and the video view as clickable
                // instead of the button.
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_image_text_default":
                LayoutInflater inflaterImageTextDefault = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterImageTextDefault
                        .inflate(R.layout.tapad_feed_ad_view_image_text_default, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_image_text_score":
                LayoutInflater inflaterImageTextScore = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterImageTextScore
                        .inflate(R.layout.tapad_feed_ad_view_image_text_score, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_text_float_score":
                LayoutInflater inflaterTextFloatScore = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterTextFloatScore
                        .inflate(R.layout.tapad_feed_ad_view_text_float_score, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                // Float and mini templates also hide the volume icon; the other templates leave it
                // as their layouts define it.
                tapFadFeedAdView.setVolumeImageVisible(View.GONE);
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_text_float_default":
                LayoutInflater inflaterTaoImageFloatDefault = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterTaoImageFloatDefault
                        .inflate(R.layout.tapad_feed_ad_view_text_float_default, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setVolumeImageVisible(View.GONE);
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_text_float_only":
                LayoutInflater inflaterTextFloatOnly = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterTextFloatOnly
                        .inflate(R.layout.tapad_feed_ad_view_text_float_only, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setVolumeImageVisible(View.GONE);
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_mini_text_image_score":
                LayoutInflater inflaterMiniTextImageScore = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterMiniTextImageScore
                        .inflate(R.layout.tapad_feed_ad_view_mini_text_image_score, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setVolumeImageVisible(View.GONE);
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_mini_text_image_default":
                LayoutInflater inflaterMiniTextImageDefault = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterMiniTextImageDefault
                        .inflate(R.layout.tapad_feed_ad_view_mini_text_image_default, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setVolumeImageVisible(View.GONE);
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_mini_image_text_score":
                LayoutInflater inflaterMiniImageTextScore = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterMiniImageTextScore
                        .inflate(R.layout.tapad_feed_ad_view_mini_image_text_score, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setVolumeImageVisible(View.GONE);
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            case "feed_mini_image_text_default":
                LayoutInflater inflaterMiniImageTextDefault = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) inflaterMiniImageTextDefault
                        .inflate(R.layout.tapad_feed_ad_view_mini_image_text_default, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setVolumeImageVisible(View.GONE);
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
            default:
                // Any ID not listed above falls back to the text-image default layout, with image
                // and video as the clickable views and the volume icon left unchanged.
                LayoutInflater layerInflater = LayoutInflater.from(ac);
                tapFadFeedAdView = (TapFeedAdView) layerInflater.inflate(R.layout.tapad_feed_ad_view_text_image_default, null);
                tapFadFeedAdView.bind(this, feedOption, expressRenderListener, videoAdListener);
                clickableViews.add(tapFadFeedAdView.getAdImageView());
                clickableViews.add(tapFadFeedAdView.getAdVideoView());
                tapFadFeedAdView.setClickableViews(clickableViews);
                expressRenderListener.onRenderSuccess(tapFadFeedAdView);
                break;
        }
    }

    @Override
    public void render(FeedOption feedOption) {
        // Uses the Activity behind the stored context; if none is found, the null-Activity path
        // reports onRenderFail.
        render(ActivityUtils.getActivity(contextRef.get()), feedOption);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews, List<View> appDescView,
                                           List<View> appPrivacyView, List<View> permissionsLinkView, AdInteractionListener listener) {
        if (listener != null) {
            this.interactionListener = listener;
        }
        if (clickableViews != null) {
            for (View view : clickableViews) {
                // setOnClickListener replaces whatever listener the host or a template had already
                // put on each view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without viewInteractionInfo, no tracking or navigation happens and only
                        // the host callback below runs.
                        if (adInfo != null && adInfo.viewInteractionInfo != null) {
                            // The clicked view's context is preferred; the stored context is used
                            // only when the view's context gives no Activity. If both fail, the
                            // host is still notified.
                            Activity lastActivity = ActivityUtils.getActivity(v.getContext());
                            if (lastActivity == null) {
                                lastActivity = ActivityUtils.getActivity(contextRef.get());
                            }
                            if (lastActivity != null) {
                                if (adInfo.tapADTrackerObject != null) {
                                    // Clickable views report with 3 as the first argument, whereas
                                    // creative and passive clicks use 0; how those values are used
                                    // is up to the tracker.
                                    adInfo.tapADTrackerObject.trackClick(3, null);
                                } else {
                                    // Without a tracker object, all click monitor URLs are sent
                                    // together with the view interaction info, not just the first
                                    // URL.
                                    EventTracker.getInstance().sendInteractionMonitor(
                                            adInfo.clickMonitorUrls,
                                            adInfo.viewInteractionInfo,
                                            adInfo.getClickMonitorHeaderListWrapper());
                                }
                                // Interaction type 1 with floating style 1 shows the floating
                                // layer as a user action and returns before onAdClicked, so the
                                // host is not told of that click.
                                if ((1 == adInfo.viewInteractionInfo.interactionType)
                                        && (1 == adInfo.viewInteractionInfo.floatingLayerStyle)) {
                                    floatingLayerController.show(FeedAdImpl.this, true);
                                    return;
                                } else {
                                    // Every other combination goes to LandingNavigator with true
                                    // as the second argument.
                                    LandingNavigator.handleInteraction(lastActivity, true, adInfo, downloadPresenter);
                                }
                            }
                        }

                        if (listener != null) {
                            listener.onAdClicked(v, FeedAdImpl.this);
                        }
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                // Runs the same decision sequence as the passive click (installed app, floating
                // layer, then download state), but on the adInfo field, and always ends by calling
                // onAdCreativeClick, even when nothing else ran.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity lastActivity = ActivityUtils.getActivity(v.getContext());
                        if (lastActivity == null) {
                            lastActivity = ActivityUtils.getActivity(contextRef.get());
                        }
                        // Requires an Activity and button interaction info; without them only the
                        // host callback runs.
                        if (lastActivity != null && adInfo != null && adInfo.btnInteractionInfo != null) {
                            if (adInfo.tapADTrackerObject != null) {
                                adInfo.tapADTrackerObject.trackClick(0, null);
                            } else {
                                EventTracker.getInstance().sendMonitor(
                                        UrlUtils.getFirstUrl(adInfo.clickMonitorUrls),
                                        null,
                                        adInfo.getClickMonitorHeaderListWrapper());
                            }
                            // Example: type 1, app not installed, floating style 0 and state ERROR
                            // with material present leads to a ResumeAction; the same click while
                            // STARTED leads to a PauseAction.
                            if (adInfo.btnInteractionInfo.interactionType == 1) {
                                DownloadState downloadState = downloadPresenter.getState();
                                if (downloadState != DownloadState.STARTED && adInfo.appInfo != null && AppInstallUtils.isAppInstalled(lastActivity, adInfo.appInfo.packageName)) {
                                    boolean resOpenApp = AppInstallUtils.openApp(lastActivity, adInfo.appInfo.packageName);
                                    if (downloadListener != null) {
                                        downloadListener.onInstalled();
                                    }
                                    if (!resOpenApp) {
                                        TapADLogger.d("Feed广告 打开异常");
                                    }
                                } else if (adInfo.btnInteractionInfo.floatingLayerStyle == 1) {
                                    if (floatingLayerController != null) {
                                        floatingLayerController.open(FeedAdImpl.this);
                                    }
                                } else {
                                    if (downloadState == DownloadState.DEFAULT || downloadState == DownloadState.ERROR) {
                                        if (adInfo.materialInfo != null) {
                                            downloadPresenter.perform(new ResumeAction(adInfo));
                                        }
                                    } else if (downloadState == DownloadState.STARTED) {
                                        downloadPresenter.perform(new PauseAction());
                                    } else {
                                        File f = AdFileResolver.resolveFile(lastActivity, adInfo);
                                        if (f.exists()) {
                                            if (downloadListener != null) {
                                                downloadListener.onDownloadComplete();
                                            }
                                            downloadPresenter.perform(new OpenAction(adInfo));
                                        } else {
                                            downloadPresenter.perform(new StartAction(adInfo));
                                        }
                                    }
                                }
                            } else {
                                LandingNavigator.handleInteraction(lastActivity, false, adInfo, downloadPresenter);
                            }
                        }

                        if (listener != null) {
                            listener.onAdCreativeClick(v, FeedAdImpl.this);
                        }
                    }
                });
            }
            // This block and everything after it, including the info-link listeners, exposure
            // tracking, the container and the ViewTracker, sits inside the creativeViews check, so
            // a null creativeViews skips all of it.
            if (appDescView != null) {
                for (View view : appDescView) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity lastActivity = ActivityUtils.getActivity(v.getContext());
                            if (lastActivity == null) {
                                lastActivity = ActivityUtils.getActivity(contextRef.get());
                            }
                            // Each info link needs an Activity and appInfo and opens the matching
                            // URL from appInfo in a web dialog; a missing URL is passed on as it
                            // is.
                            if (lastActivity != null && adInfo != null && adInfo.appInfo != null) {
                                LandingNavigator.openWebDialog(lastActivity, adInfo.appInfo.appDescUrl, adInfo);
                            }
                        }
                    });
                }
            }
            if (permissionsLinkView != null) {
                for (View view : permissionsLinkView) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity lastActivity = ActivityUtils.getActivity(v.getContext());
                            if (lastActivity == null) {
                                lastActivity = ActivityUtils.getActivity(contextRef.get());
                            }
                            if (lastActivity != null && adInfo != null && adInfo.appInfo != null) {
                                LandingNavigator.openWebDialog(lastActivity, adInfo.appInfo.appPermissionsLink, adInfo);
                            }
                        }
                    });
                }
            }
            if (appPrivacyView != null) {
                for (View view : appPrivacyView) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity lastActivity = ActivityUtils.getActivity(v.getContext());
                            if (lastActivity == null) {
                                lastActivity = ActivityUtils.getActivity(contextRef.get());
                            }
                            if (lastActivity != null && adInfo != null && adInfo.appInfo != null) {
                                LandingNavigator.openWebDialog(lastActivity, adInfo.appInfo.appPrivacyPolicy, adInfo);
                            }
                        }
                    });
                }
            }
            if (permissionsLinkView != null) {
                for (View view : permissionsLinkView) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity lastActivity = ActivityUtils.getActivity(v.getContext());
                            if (lastActivity == null) {
                                lastActivity = ActivityUtils.getActivity(contextRef.get());
                            }
                            if (lastActivity != null && adInfo != null && adInfo.appInfo != null) {
                                LandingNavigator.openWebDialog(lastActivity, adInfo.appInfo.appPermissionsLink, adInfo);
                            }
                        }
                    });
                }
            }
            if (exposureHandler != null) {
                // The whole container is tracked for exposure with VIEW_EXPOSURE_TIME; with no
                // handler, nothing is tracked.
                exposureHandler.track(container, this, VIEW_EXPOSURE_TIME);
            }

            // Set before the null check, so a null container still becomes the key that the
            // video-control methods look up.
            adContainer = container;
            if (container != null) {
                // The previous tracker is released before a new one takes its place, so each ad
                // has at most one live ViewTracker.
                if (viewTracker != null) {
                    viewTracker.release();
                }
                viewTracker = new ViewTracker(container, new ViewTracker.ValidViewListener() {
                    @Override
                    public void onValidView() {
                        // The valid-view callback goes to the listener captured from this
                        // registration call.
                        if (listener != null) {
                            listener.onAdValidView(FeedAdImpl.this);
                        }
                    }
                });
                // Without tapADTrackerObject the tracker binds with no impression tracker, so the
                // valid-view callback still runs. getAdView passes this
                // ViewTracker into new video views, so it must exist before getAdView is called.
                viewTracker.bind(adInfo.tapADTrackerObject != null ? adInfo.tapADTrackerObject.tracker : null);
            }
        }
    }

    @Override
    public void closeDownloadFloatingDialog() {
        floatingLayerController.dismiss(this);
    }

    @Override
    public void closeVideoVolume() {
        FeedAdVideoView videoView = videoViews.get(this.adContainer);
        if (videoView == null) return;
        // Volume and playback calls take effect only after the host has taken control with
        // setVideoPlaySelfController(true); otherwise they return silently.
        if (!videoView.getInUserController()) {
            return;
        }
        videoView.closeVolume();
    }

    @Override
    public void dispose() {
        // The isDisposed check keeps repeated dispose calls from disposing the composite twice.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        if (exposureHandler != null) {
            try {
                FeedAdVideoView videoView = videoViews.get(this.adContainer);
                if (videoView != null) {
                    videoView.release();
                }
            } catch (Throwable t) {
                // just ignored
            }
            exposureHandler.untrack(adContainer);
            exposureHandler.release();
        }
        if (viewTracker != null) {
            viewTracker.release();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FeedAdImpl)) {
            return false;
        }
        FeedAdImpl objAd = (FeedAdImpl) o;
        return objAd.adInfo.trackId.equals(this.adInfo.trackId);
    }

    @Override
    public AdClickPassiveListener getAdClickPassiveListener() {
        return passiveClickListener;
    }

    @Override
    public View getAdView() {
        if (contextRef.get() == null) {
            return null;
        }
        if (adContainer == null) {
            return new View(contextRef.get());
        }
        FeedAdVideoView videoView = videoViews.get(adContainer);
        if (videoView == null) {
            Activity activity = ActivityUtils.getActivity(contextRef.get());
            videoView = new FeedAdVideoView(activity);
            videoView.setVideoAdListener(videoAdListener);
            videoView.setVolumeSettings(viewConfig);
            // Cached by container, so later calls and the video-control methods find this view
            // while adContainer stays the same.
            videoViews.put(adContainer, videoView);

            videoView.setExposureHandler(viewTracker);
        }

        videoView.bindAd(this);
        return videoView;
    }

    @Override
    public String getApkSize() {
        return (adInfo != null && adInfo.appInfo != null && StringUtils.isNotEmpty(adInfo.appInfo.appSize)) ? adInfo.appInfo.appSize : "";
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return new ComplianceInfo() {
            @Override
            public String getAppName() {
                return adInfo.materialInfo != null ? adInfo.materialInfo.title : "";
            }

            @Override
            public String getDeveloperName() {
                return adInfo.appInfo.appDeveloper;
            }

            @Override
            public String getAppVersion() {
                return adInfo.appInfo.appVersion;
            }

            @Override
            public String getAdLogIconUrl() {
                return (adInfo.logoInfo != null && adInfo.logoInfo.logoImage != null) ? adInfo.logoInfo.logoImage.imageUrl : "";
            }

            @Override
            public String getPrivacyUrl() {
                return adInfo.appInfo.appPrivacyPolicy;
            }

            @Override
            public String getFunctionDescUrl() {
                return adInfo.appInfo.appDescUrl;
            }

            @Override
            public String getPermissionUrl() {
                return adInfo.appInfo.appPermissionsLink;
            }
        };
    }

    @Override
    public String getDescription() {
        // Falls back to an empty string only when materialInfo is null; a null description inside
        // the material is returned as it is.
        return adInfo.materialInfo != null ? adInfo.materialInfo.description : "";
    }

    @Override
    public String getIconUrl() {
        // Needs a non-null appInfo; an empty string is returned only when the icon image is
        // missing.
        return adInfo.appInfo.appIconImage != null ? adInfo.appInfo.appIconImage.imageUrl : "";
    }

    @Override
    public List<ImageInfo> getImageInfoList() {
        // Returns the material's own list, which may itself be null, and falls back to the empty
        // imageInfos list only when materialInfo is null.
        return adInfo.materialInfo != null ? adInfo.materialInfo.imageInfoList : imageInfos;
    }

    @Override
    public int getImageMode() {
        // Needs a non-null materialInfo; there is no fallback value.
        return adInfo.materialInfo.materialType;
    }

    @Override
    public int getInteractionType() {
        // 0 when there is no button interaction info, the same value as an ad without any
        // interaction.
        return adInfo != null && adInfo.btnInteractionInfo != null ?
                adInfo.btnInteractionInfo.interactionType
                : 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return adInfo.mediaExtraInfoMap;
    }

    @Override
    public float getScore() {
        // Needs a non-null appInfo.
        return adInfo.appInfo.tapScore;
    }

    @Override
    public String getTitle() {
        return adInfo.materialInfo != null ? adInfo.materialInfo.title : "";
    }

    @Override
    public int hashCode() {
        return Objects.hash(adInfo.trackId);
    }


    @Override
    public void openVideoVolume() {
        FeedAdVideoView videoView = videoViews.get(this.adContainer);
        if (videoView == null) return;
        if (!videoView.getInUserController()) {
            return;
        }
        videoView.openVolume();
    }

    @Override
    public void sendLossNotification(Map<String, Object> lossInfo) {
        if (notificationSender != null) {
            notificationSender.sendNotification(AdType.NativeFeedAd, false, adInfo, lossInfo);
        }
    }

    @Override
    public void sendWinNotification(Map<String, Object> winInfo) {
        if (notificationSender != null) {
            notificationSender.sendNotification(AdType.NativeFeedAd, true, adInfo, winInfo);
        }
    }

    @Override
    public void setDownloadListener(TapAppDownloadListener listener) {
        if (listener != null) {
            downloadListener = listener;
            DownloadState state = downloadPresenter.getState();
            if (downloadPresenter.isInstalled()) {
                downloadListener.onInstalled();
                return;
            }
            if (state.equals(DownloadState.DEFAULT)) {
                downloadListener.onIdle();
                return;
            }
            if (state.equals(DownloadState.ERROR)) {
                downloadListener.onDownloadError();
                return;
            }
            if (state.equals(DownloadState.STARTED)) {
                downloadListener.onDownloadStart();
                int progress = downloadPresenter.getProgress();
                listener.onUpdateDownloadProgress(progress);
                return;
            }
            if (state.equals(DownloadState.COMPLETE)) {
                downloadListener.onDownloadComplete();
                return;
            }
        }
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener listener) {
        this.expressRenderListener = listener;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
        FeedAdVideoView videoView = videoViews.get(this.adContainer);
        if (videoView == null) return;
        videoView.setVideoAdListener(listener);
    }

    @Override
    public void setVideoPlaySelfController(boolean status) {
        FeedAdVideoView videoView = videoViews.get(this.adContainer);
        if (videoView == null) return;
        videoView.setInUserController(status);
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        FeedAdVideoView videoView = videoViews.get(this.adContainer);
        if (videoView == null) return;
        if (!videoView.getInUserController()) {
            return;
        }
        videoView.setVolumeVisible(visible);
    }

    @Override
    public void startVideoPlay() {
        FeedAdVideoView videoView = videoViews.get(this.adContainer);
        if (videoView == null) return;
        if (!videoView.getInUserController()) {
            return;
        }
        // The FobiddenPlay flag is cleared before play here, and stopVideoPlay sets it before
        // stop, so the two calls always change the flag in pairs.
        videoView.setFobiddenPlay(false);
        videoView.play();
    }

    @Override
    public void stopVideoPlay() {
        FeedAdVideoView videoView = videoViews.get(this.adContainer);
        if (videoView == null) return;
        if (!videoView.getInUserController()) {
            return;
        }
        videoView.setFobiddenPlay(true);
        videoView.stop();
    }

    /**
     * Implemented outside this class; isWin separates sendWinNotification from
     * sendLossNotification.
     */
    public interface NotificationSender {
        void sendNotification(AdType adType, boolean isWin, AdInfo adInfo, Map<String, Object> notificationInfo);
    }

    /**
     * show is used by clickable views with isUserAction true, open by creative and passive
     * download clicks, and dismiss by closeDownloadFloatingDialog.
     */
    public interface FloatingLayerController {
        void dismiss(TapFeedAd ad);

        void show(TapFeedAd ad, boolean isUserAction);

        void open(TapFeedAd ad);
    }

    /**
     * Called only on the first registration with preload enabled, with the Activity passed to that
     * call.
     */
    public interface ExposureHandlerFactory {
        VisibilityTracker<TapFeedAd> createExposureHandler(Activity activity);
    }
}
