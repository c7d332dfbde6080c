package com.tapsdk.tapad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.model.entities.ImageInfo;

import java.util.List;
import java.util.Map;

/**
 * A loaded feed ad. The host either renders a template (setExpressRenderListener, then render) or
 * builds its own views and calls registerViewForInteraction; dispose releases the ad.
 */
public interface TapFeedAd {
    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickableViews, List<View> creativeViews,
                                    List<View> appDescView, List<View> appPrivacyView, List<View> permissionsLinkView,
                                    AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews,
                                    List<View> appDescView, List<View> appPrivacyView, List<View> permissionsLinkView,
                                    AdInteractionListener listener);

    void render(Activity activity, FeedOption feedOption);

    void render(FeedOption feedOption);

    void closeDownloadFloatingDialog();

    void closeVideoVolume();

    void openVideoVolume();

    void dispose();

    AdClickPassiveListener getAdClickPassiveListener();

    View getAdView();

    String getApkSize();

    ComplianceInfo getComplianceInfo();

    String getDescription();

    String getIconUrl();

    List<ImageInfo> getImageInfoList();

    int getImageMode();

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    float getScore();

    String getTitle();

    void sendLossNotification(Map<String, Object> lossInfo);

    void sendWinNotification(Map<String, Object> winInfo);

    void setDownloadListener(TapAppDownloadListener listener);

    void setExpressRenderListener(ExpressRenderListener listener);

    void setVideoAdListener(VideoAdListener listener);

    void setVideoPlaySelfController(boolean status);

    void setVolumeVisible(boolean visible);

    void startVideoPlay();

    void stopVideoPlay();

    interface AdInteractionListener {
        void onAdClicked(View view, TapFeedAd ad);

        void onAdCreativeClick(View view, TapFeedAd ad);

        void onAdValidView(TapFeedAd ad);
    }

    interface ExpressRenderListener {
        void onRenderSuccess(View view);

        void onRenderFail(View view, TapFeedAd ad, int code, String message);
    }

    interface VideoAdListener {
        void onVideoAdStartPlay(TapFeedAd ad);

        void onVideoAdComplete(TapFeedAd ad);

        void onVideoError(int code, String message);
    }

    /**
     * Lets the host report clicks and shows that happened in its own views.
     */
    interface AdClickPassiveListener {
        void adCreativePassiveClick();

        void adPassiveShow();
    }
}
