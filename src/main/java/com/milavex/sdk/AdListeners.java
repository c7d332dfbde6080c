/*
 * Callback interfaces that ad code implements to hear about load results, errors, clicks, closing,
 * visibility, and volume or mute changes; the enclosing abstract class holds no state.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

public abstract class AdListeners {


    /**
     * 广告加载监听回调
     */
    public interface AdEventListener {

        void onAdLoaded(MilavexAdUnit adUnit);

        void onAdError(String errorMsg);


        void onAdStateChanged(boolean state);

        void onAdClosed();

        void onAdClicked();

    }
    public interface ShowListener {
        void onAdShown();
        void onAdHidden();
    }
    public interface VolumeListener {
        void onVolumeChanged(boolean isVolume);
        void onMuteChanged(boolean isMute);
        /**
         * These variants of the two callbacks above also carry a long time value.
         */
        void onVolumeChangedAfter(boolean isVolume, long time);
        void onMuteChangedAfter(boolean isMute, long time);
    }

}
