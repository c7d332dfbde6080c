// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): in memory, no network; a load is answered with ads built from the scene.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.KSAdInfoData;

public interface KsSplashScreenAd extends KsAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    boolean isAdEnable();

    boolean isVideo();

    KSAdInfoData getKSAdInfoData();

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
