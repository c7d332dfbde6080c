package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded reward video, shown with showRewardVideoAd(activity).
 */
public interface IQyRewardVideoAd {
    boolean showRewardVideoAd(Activity activity);

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    boolean isValid();

    int getAdId();

    void win(Map map);

    void loss(Map map);

    Map<String, String> getAdExtra();

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onRewardVerify(Map<String, Object> result);
    }
}
