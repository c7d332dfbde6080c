/*
 * Base for the view layer shown inside an ad activity: subclasses implement the lifecycle, back
 * and configuration hooks, and this class builds the layouts and holds shared state. The
 * constructor keeps the application context, a weak reference to the activity, the broadcast id
 * and the host callback, and creates the root layout. createLayout then puts a centred content
 * layout inside the root, and getContainer prefers that layout. broadcastEvent reports actions
 * under the broadcast id, and the static handleClick routes an ad click.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.activity.BaseAdActivity;

import android.text.TextUtils;

import android.net.Uri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.lang.ref.WeakReference;

public abstract class AdViewController {
    /**
     * Weak, so the controller does not keep the activity alive; getActivity falls back to it only
     * after trying the root layout.
     */
    public final WeakReference<Activity> activityRef;
    public AdScreenHost callback;
    public Context context;
    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;
    public String broadcastId;
    /**
     * Set only by createLayout for a unit that is not full screen; null otherwise.
     */
    public IntPair adSize; // 广告宽高

    public abstract void onDestroy();
    public abstract void onCreate(Bundle bundle);
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onStop();
    public abstract void onStart();
    public abstract boolean handleBackPressed();
    public abstract void onConfigurationChanged(Configuration newConfig);

    public void onActivityResult(int requestCode, int resultCode, Intent data){}

    /**
     * Does nothing when bundle is null, which leaves contentLayout null so getContainer returns
     * rootLayout. A null or full-screen unit fills the parent. Otherwise the size comes from the
     * screen's short side: on a 1080x2340 screen, portrait gives width 1080*85/100 = 918 and
     * height 918*16/9 = 1632, and SCREEN_ORIENTATION_SENSOR_LANDSCAPE swaps them to 1632 by 918. A
     * non-portrait unit then replaces either result with long side by short side, here 2340x1080.
     */
    public void createLayout(Context context, int screenOrientation, Bundle bundle, MilavexAdUnit milavexAdUnit) {
        if (bundle != null) {
            try {
                int width = DisplayUtils.getScreenWidth();
                int height = DisplayUtils.getScreenHeight();
                RelativeLayout.LayoutParams layoutParams;

                if (milavexAdUnit == null || milavexAdUnit.getFullScreen()) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        int maxLength = Math.min(width, height);
                        int hSize = maxLength * 85 / 100;
                        int wSize = hSize * 16 / 9;
                        adSize = new IntPair(wSize, hSize);
                    } else {
                        int maxLength = Math.min(width, height);
                        int wSize = maxLength * 85 / 100;
                        int hSize = wSize * 16 / 9;
                        adSize = new IntPair(wSize, hSize);
                    }
                    layoutParams = new RelativeLayout.LayoutParams(adSize.getFirst(), adSize.getSecond());
                }

                if (milavexAdUnit != null) {
                    if (!milavexAdUnit.isPortrait()) {
                        // Landscape ads take the long side as width
                        layoutParams = new RelativeLayout.LayoutParams(Math.max(width, height), Math.min(width, height));
                    }
                }
                // The root's existing children are removed before the new layout is added, so a
                // second call replaces the content layout instead of stacking another one. An
                // exception is logged and stops the steps after it.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout = new RelativeLayout(context);
                contentLayout.setLayoutParams(layoutParams);
                rootLayout.removeAllViews();
                rootLayout.addView(contentLayout);
            } catch (Throwable e) {
                Logger2.logErrorWithThrowable(" viewController exception", e);
            }

        }
    }

    public void broadcastEvent(String eventAction) {
        if (broadcastId != null) {
            AdEventReporter.reportAction(broadcastId, eventAction);
        } else {
            Logger2.logWarn("Tried to broadcast a video event without a broadcast identifier to send to.");
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Prefers the activity the root layout is attached to, then the constructor's weak reference,
     * which may have been cleared.
     */
    public Activity getActivity() {
        Activity activity = ViewUtils.getActivityFromView(rootLayout);
        if (activity != null) {
            return activity;
        }
        if (activityRef != null) return activityRef.get();
        return null;
    }

    public AdScreenHost getCallback() {
        return callback;
    }

    public ViewGroup getContainer() {
        return contentLayout != null ? contentLayout : rootLayout;
    }

    /**
     * Drops the callback and the root's children; the contentLayout field keeps its reference, so
     * getContainer still returns it after this call.
     */
    public void clear() {
        callback = null;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }

    /**
     * getActivity is used directly, so call this only while an activity is reachable.
     */
    public void removeDim() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.dimAmount = 0f;
        getActivity().getWindow().setAttributes(params);
    }

    public AdViewController(Activity activity, String broadcastIdentifier, AdScreenHost adEventListener) {
        // The application context is stored instead of the activity, so this field does not hold
        // the activity.
        context = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        broadcastId = broadcastIdentifier;
        callback = adEventListener;
        rootLayout = new RelativeLayout(context);
    }

    /**
     * Opens what a click on the ad leads to: its deeplink when an app takes it, else the APK
     * download for a download ad, else the landing page (in the SDK's page when the ad's settings
     * say so, else in the browser).
     */
    public static void handleClick(MilavexAdUnit unit) {
        Context context = MilaVexSdk.getInstance().getContext();
        if (unit == null || context == null) return;
        try {
            // A deeplink that fails with SdkException falls through to the download and landing
            // steps; any other error ends the click in the outer catch.
            if (!TextUtils.isEmpty(unit.getDeeplinkUrl())) {
                try {
                    IntentLauncher.openUri(context, Uri.parse(unit.getMacroCommon().replaceMacros(unit.getDeeplinkUrl())));
                    return;
                } catch (SdkException e) {
                    Logger2.logError("deeplink failed: " + e.getMessage());
                }
            }
            // A download ad opens no page, and its URL is passed on without macro replacement.
            if (unit.downloadInteractionType() && !TextUtils.isEmpty(unit.getDownloadUrl())) {
                AdDownloadHelper.startDownload(unit.getDownloadUrl(), unit);
                return;
            }
            String landing = unit.getLanding_page();
            if (TextUtils.isEmpty(landing)) return;
            // The unit is cached before launch, and only its uuid is passed to the activity.
            if (unit.getAdConfig().isOpenInApp()) {
                AdCache.cacheAdUnit(unit);
                BaseAdActivity.launch(context, unit.getUuid(), new Bundle(), "landing_act", unit.getAdRequest());
            } else {
                IntentLauncher.openUri(context, Uri.parse(unit.getMacroCommon().replaceMacros(landing)));
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("handleClick error", e);
        }
    }
}
