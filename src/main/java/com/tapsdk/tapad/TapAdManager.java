package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tapsdk.tapad.adloader.AdLoader;
import com.tapsdk.tapad.constants.ErrorCodeEnum;
import com.tapsdk.tapad.internal.dialog.FloatingDialogFragment;
import com.tapsdk.tapad.internal.exposure.VisibilityTracker;
import com.tapsdk.tapad.internal.feed.views.FeedAdVideoView;
import com.tapsdk.tapad.internal.feedimpl.FeedAdImpl;
import com.tapsdk.tapad.internal.network.exception.HttpResponseException;
import com.tapsdk.tapad.internal.settings.VolumeSettings;
import com.tapsdk.tapad.internal.utils.ActivityUtils;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the SDK state set by TapAdSdk.init and loads feed ads.
 */
public class TapAdManager {
    private static final TapAdManager instance = new TapAdManager();

    public Context appContext;
    public TapAdConfig tapAdConfig;
    public final Map<ViewGroup, FeedAdVideoView> videoViews = new HashMap<>();
    public final Map<TapFeedAd, FloatingDialogFragment> floatingDialogs = new HashMap<>();

    public static TapAdManager get() {
        return instance;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TapFeedAd> ads);
    }

    /**
     * Requests feed ads for the request's space and answers on the main thread.
     */
    public void loadFeedAd(final Context context, AdRequest request, final FeedAdListener listener) {
        if (tapAdConfig == null || context == null) {
            listener.onError(ErrorCodeEnum.COMMON_PARAM_INTERERROR.getCode(), "TapAdSdk.init not called");
            return;
        }
        new AdLoader(context).loadAds(request, tapAdConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AdInfo>>() {
                    @Override
                    public void accept(List<AdInfo> adInfos) throws Exception {
                        if (adInfos.isEmpty()) {
                            listener.onError(ErrorCodeEnum.COMMON_NO_AD.getCode(), ErrorCodeEnum.COMMON_NO_AD.getMessage());
                            return;
                        }
                        List<TapFeedAd> ads = new ArrayList<>();
                        for (AdInfo adInfo : adInfos) {
                            ads.add(createFeedAd(context, adInfo));
                        }
                        listener.onFeedAdLoad(ads);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        int code = throwable instanceof HttpResponseException ? ((HttpResponseException) throwable).statusCode
                                : ErrorCodeEnum.COMMON_NETWORK_ERROR.getCode();
                        listener.onError(code, String.valueOf(throwable.getMessage()));
                    }
                });
    }

    public final FeedAdImpl createFeedAd(Context context, AdInfo adInfo) {
        Activity activity = ActivityUtils.getActivity(context);
        FeedAdImpl.ExposureHandlerFactory factory = new FeedAdImpl.ExposureHandlerFactory() {
            @Override
            public VisibilityTracker<TapFeedAd> createExposureHandler(Activity activity) {
                return new VisibilityTracker<>(activity);
            }
        };
        return new FeedAdImpl(adInfo, new WeakReference<>(context), activity != null ? factory.createExposureHandler(activity) : null,
                videoViews, new VolumeSettings(context), floatingLayerController, null, factory);
    }

    public final FeedAdImpl.FloatingLayerController floatingLayerController = new FeedAdImpl.FloatingLayerController() {
        @Override
        public void dismiss(TapFeedAd ad) {
            FloatingDialogFragment dialog = floatingDialogs.remove(ad);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }

        @Override
        public void show(TapFeedAd ad, boolean isUserAction) {
            FeedAdImpl feedAd = (FeedAdImpl) ad;
            Activity activity = ActivityUtils.getActivity(feedAd.getContextRef().get());
            if (activity == null || floatingDialogs.containsKey(ad)) {
                return;
            }
            FloatingDialogFragment dialog = FloatingDialogFragment.newInstance(feedAd.getAdInfo());
            dialog.setPresenter(feedAd.getDownloadPresenter());
            final TapFeedAd shownAd = ad;
            dialog.setListener(new FloatingDialogFragment.DialogListener() {
                @Override
                public void onDismissed() {
                    floatingDialogs.remove(shownAd);
                }

                @Override
                public void onClosed() {
                }
            });
            floatingDialogs.put(ad, dialog);
            dialog.show(activity.getFragmentManager(), FloatingDialogFragment.TAG);
        }

        @Override
        public void open(TapFeedAd ad) {
            show(ad, false);
        }
    };
}
