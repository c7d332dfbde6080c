package com.norvabex.sspsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * A loaded native/feed ad: its material for the app's own layout, or a rendered view, plus the
 * views the app registers for clicks.
 */
public interface IQyNativeAd {
    String getTitle();

    String getName();

    String getDspName();

    String getButtonText();

    QyImage getIcon();

    QyImage getCoverImage();

    long getDuration();

    int getTemplateType();

    int getClickThroughType();

    View getAdView();

    void render();

    IQyAppComplianceInfo getAppComplianceInfo();

    Map<String, String> getAdExtra();

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                    @Nullable List<View> creativeViews, @Nullable View closeView,
                                    IQyNativeAdInteractionListener listener);

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                    @Nullable List<View> creativeViews, @Nullable List<View> directActionViews,
                                    @Nullable View closeView, IQyNativeAdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(@NonNull IQyAppDownloadListener listener);

    void setAppVideoAdListener(@NonNull IQyVideoAdListener listener);

    void destroy();

    interface IQyNativeAdInteractionListener {
        void onAdShow(IQyNativeAd ad);

        void onAdClicked(View view, IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }

    interface IQyVideoAdListener {
        void onVideoLoad(IQyNativeAd ad);

        void onVideoError(IQyNativeAd ad, int what, int extra);

        void onVideoAdStartPlay(IQyNativeAd ad);

        void onVideoAdPaused(IQyNativeAd ad);

        void onVideoAdContinuePlay(IQyNativeAd ad);

        void onProgressUpdate(IQyNativeAd ad, long current, long duration);

        void onVideoAdComplete(IQyNativeAd ad);
    }
}
