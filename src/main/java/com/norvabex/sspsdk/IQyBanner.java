package com.norvabex.sspsdk;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A loaded banner ad: the app adds getBannerView() and calls destroy() when done.
 */
public interface IQyBanner {
    View getBannerView();

    QyBannerStyle getQyBannerStyle();

    String getRenderType();

    void setBannerInteractionListener(@NonNull IAdInteractionListener listener);

    Map<String, String> getAdExtra();

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onRenderSuccess();

        void onAdStart();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();
    }
}
