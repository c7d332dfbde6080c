package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded full-screen/interstitial ad, shown with showAd(activity).
 */
public interface IQyFullScreenAd {
    void showAd(Activity activity);

    void setAdInteractionListener(AdInteractionListener listener);

    Map<String, String> getAdExtra();

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onError(int code, String message);
    }
}
