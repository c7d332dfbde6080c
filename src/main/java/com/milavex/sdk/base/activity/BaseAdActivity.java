package com.milavex.sdk.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.milavex.sdk.AdCache;
import com.milavex.sdk.AdScreenHost;
import com.milavex.sdk.AdLoadParams;
import com.milavex.sdk.AdViewController;
import com.milavex.sdk.BaseAdDialog;
import com.milavex.sdk.LandingPageActivity;
import com.milavex.sdk.Logger2;
import com.milavex.sdk.RewardVideoActivity;
import com.milavex.sdk.RewardVideoDialog;
import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * Hosts the SDK's full-screen ad screens: "interstitial_act"/"reward_act" (RewardVideoActivity,
 * or RewardVideoDialog for a half interstitial) and "landing_act" (LandingPageActivity). The ad
 * is found in AdCache by its uuid, which is also the event channel of the screen.
 */
public class BaseAdActivity extends Activity implements AdScreenHost {
    public static final String EXTRA_UUID = "key_adunit_uuid";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_OPTS = "opts";
    public static final String EXTRA_LOAD_PARAMS = "load_params";
    public AdViewController controller;

    public static void launch(Context context, String uuid, Bundle opts, String action, AdLoadParams loadParams) {
        MilavexAdUnit unit = AdCache.getAdUnit(uuid);
        Class<?> target = unit != null && !unit.isPortrait() ? LandTransparentAdActivity.class : BaseAdActivity.class;
        Intent intent = new Intent(context, target).putExtra(EXTRA_UUID, uuid).putExtra(EXTRA_ACTION, action)
                .putExtra(EXTRA_OPTS, opts).putExtra(EXTRA_LOAD_PARAMS, loadParams);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getIntent().getStringExtra(EXTRA_UUID);
        String action = getIntent().getStringExtra(EXTRA_ACTION);
        Bundle opts = getIntent().getBundleExtra(EXTRA_OPTS);
        if (opts == null) opts = new Bundle();
        MilavexAdUnit unit = AdCache.getAdUnit(uuid);
        try {
            if ("landing_act".equals(action)) {
                controller = new LandingPageActivity(this, unit, savedInstanceState, opts, uuid, this);
            } else if (unit != null && ("interstitial_act".equals(action) || "reward_act".equals(action))) {
                controller = opts.getBoolean("isHalfInterstitial")
                        ? new RewardVideoDialog(this, unit, opts, savedInstanceState, uuid, this)
                        : new RewardVideoActivity(this, unit, opts, savedInstanceState, uuid, this);
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("BaseAdActivity create " + action + " error", e);
        }
        if (controller == null) {
            finish();
            return;
        }
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_UUID, getIntent().getStringExtra(EXTRA_UUID));
        if (controller instanceof BaseAdDialog) ((BaseAdDialog) controller).onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (controller instanceof BaseAdDialog) ((BaseAdDialog) controller).onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (controller != null) controller.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) controller.onResume();
    }

    @Override
    protected void onPause() {
        if (controller != null) controller.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (controller != null) controller.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (controller != null) controller.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null) controller.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (controller == null || !controller.handleBackPressed()) super.onBackPressed();
    }

    @Override
    public void close() {
        finish();
    }
}
