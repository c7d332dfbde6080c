package com.milavex.sdk.base.activity;

import android.os.Bundle;

import com.milavex.sdk.SdkLog;

public class LandTransparentAdActivity extends AdActivity {
    @Override
    public void onCreate(Bundle bundle) {
        try {
            // Zero requests landscape, and this is set before the parent onCreate runs.
            setRequestedOrientation(0);
        } catch (Exception e) {
            SdkLog.logErrorTagged("LandTransparentAd", "Force landscape orientation failed: ", e);
        }
        super.onCreate(bundle);
    }
}
