/*
 * Wraps one splash ad unit. The constructor reads the unit's SplashSettings and picks a SplashView
 * by placement ID, and the other methods pass calls on to that view. When no view was built, those
 * methods do nothing, and showSplash reports an error instead. Errors go to AdEventReporter under
 * the unit's UUID, at most once per controller.
 */
package com.milavex.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

public class SplashAdController {
    public final MilavexAdUnit adUnit;
    public SplashSettings adConfig;
    public SplashView splashView;
    public boolean errorReported;

    public SplashSettings getAdConfig() {
        return this.adConfig;
    }

    public void setSplashVisibility(int visibility) {
        SplashView splashView = this.splashView;
        if (splashView != null) {
            splashView.setVisibility(visibility);
        }
    }

    public void showSplash(ViewGroup viewGroup) {
        if (viewGroup == null) {
            reportError("show viewGroup is null");
        }else if(this.splashView == null) {
            // If the constructor already reported a missing template, this error is dropped,
            // because errorReported is never reset.
            reportError("show splashView is null");
        }else{
            this.splashView.startCountdown();
            viewGroup.removeAllViews();
            viewGroup.addView(this.splashView);
        }
    }

    public void setSplashListener(SplashView.SplashListener splashListener) {
        SplashView splashView = this.splashView;
        if (splashView != null) {
            splashView.setSplashListener(splashListener);
        }
    }

    public void play() {
        SplashView splashView = this.splashView;
        if (splashView != null) {
            splashView.setupSubViews();
        }
    }

    // 只上报第一次错误
    public final void reportError(String error) {
        if(!this.errorReported){
            errorReported = true;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("error", error);
            AdEventReporter.reportActionWithParams(this.adUnit.getUuid(), hashMap, "action.splash.play.error");
        }
    }

    public void pause() {
        SplashView splashView = this.splashView;
        if (splashView != null) {
            splashView.onPause();
        }
    }

    public void destroy() {
        SplashView splashView = this.splashView;
        if (splashView != null) {
            splashView.onResume();
        }
    }

    public SplashAdController(Context context, AdLoadParams adLoadParams, MilavexAdUnit milavexAdUnit) {
        // The unit is assigned first so that reportError calls later in the constructor can read
        // its UUID.
        this.adUnit = milavexAdUnit;
        errorReported = false;
        // The unit's config must be a SplashSettings here; any other type throws
        // ClassCastException.
        this.adConfig = (SplashSettings) milavexAdUnit.getAdConfig();
        String placementId = this.adConfig.getPlacementId();
        if (!TextUtils.isEmpty(placementId)) {
            // No case sets 65535, so any placement ID that does not match falls to the default
            // branch.
            char templateIndex = 65535;
            // The switch matches on the hash first and then confirms with equals(), so a different
            // ID that happens to share the hash still gets no template.
            switch (placementId.hashCode()) {
                case -1449390735: // "2002001".hashCode()
                    if (placementId.equals("2002001")) {
                        templateIndex = 0;
                        break;
                    }
                    break;
            }
            switch (templateIndex) {
                case 0:
                    // Only placement "2002001" gets a view, and the return skips error reporting.
                    // Any other non-empty ID reports "nativeTemplateId is not find" and leaves
                    // splashView null.
                    this.splashView = new SplashBaseView(context, adLoadParams, milavexAdUnit, this.adConfig);
                    return;
                default:
                    reportError("nativeTemplateId is not find");
            }
        } else {
            reportError("nativeTemplateId is null");
        }
    }
}
