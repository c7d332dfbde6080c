package com.milavex.sdk;

import android.view.View;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** Draws attention to a splash ad's call-to-action buttons with a short zoom in and out. */
public final class AdAnimator {
    public static void play(View ctaButton, View ctaBottomButton, MilavexAdUnit adUnit) {
        if (adUnit == null) return;
        zoom(ctaButton);
        zoom(ctaBottomButton);
    }

    private static void zoom(final View view) {
        if (view == null) return;
        view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            }
        }).start();
    }
}
