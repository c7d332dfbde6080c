// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): in memory, no network; a load is answered with ads built from the scene.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsFullScreenVideoAd extends KsAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    boolean isAdEnable();

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();
    }
}
