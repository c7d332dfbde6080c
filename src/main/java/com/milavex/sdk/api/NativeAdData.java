package com.milavex.sdk.api;

import android.view.View;

import java.util.List;

/** One loaded native ad: its creative for the app's own layout, and the view that reports it. */
public interface NativeAdData {
    /** Playback events of a native video. */
    interface NativeAdMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoError(AdError error);

        void onVideoCompleted();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImageList();

    String getVideoUrl();

    String getCTAText();

    int getPrice();

    /** Shows the ad in the given view: the show is reported now, a tap reports a click and opens the ad. */
    void bindView(View adView);

    void destroy();
}
