package com.milavex.sdk.api;

import java.util.ArrayList;

/** Result of a native ad load. */
public interface NativeAdLoadListener {
    void onAdLoad(ArrayList<NativeAdData> ads);

    void onAdError(AdError error);
}
