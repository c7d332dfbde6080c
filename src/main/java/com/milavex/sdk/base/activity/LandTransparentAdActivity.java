/*
 * Requests landscape orientation before the parent AdActivity setup runs; a failure is only
 * logged, so creation still proceeds.
 */
package com.milavex.sdk.base.activity;

import android.os.Bundle;

import com.milavex.sdk.Logger2;

public class LandTransparentAdActivity extends AdActivity {
    @Override
    public void onCreate(Bundle bundle) {
        try {
            setRequestedOrientation(0);
        } catch (Exception e) {
            Logger2.logErrorTagged("LandTransparentAd", "Force landscape orientation failed: ", e);
        }
        super.onCreate(bundle);
    }
}
