package com.norvabex.sspsdk;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A loaded splash ad: the app adds getSplashView() to its screen.
 */
public interface IQySplash {
    View getSplashView();

    void setSplashInteractionListener(@NonNull IAdInteractionListener listener);

    Map<String, String> getAdExtra();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}
