package com.milavex.sdk;

import android.view.View;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** Finishes the handling of a counted "misclick" (the count itself is kept by MistakeClickTracker). */
public final class MistakeClickHandler {
    public interface Callback {
        void onFinished();
    }

    public static void handleClick(View view, MilavexAdUnit adUnit, Callback callback) {
        if (callback != null) callback.onFinished();
    }
}
