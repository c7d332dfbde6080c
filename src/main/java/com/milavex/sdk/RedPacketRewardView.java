package com.milavex.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Base of the full-screen ad views (splash, interstitial, reward): the ad, its click reporting
 * and opening, shake-to-click, and the close tap.
 */
public abstract class RedPacketRewardView extends FrameLayout {
    public final Context context;
    public MilavexAdUnit adUnit;
    public DirectionArrowView directionArrow;
    public final int randomPercent = new Random().nextInt(100);
    public ShakeDetector.ShakeSensorListener shakeListener;

    public RedPacketRewardView(Context context, MilavexAdUnit adUnit) {
        super(context);
        this.context = context;
        this.adUnit = adUnit;
    }

    /** Closes the view (skip/close/finish). */
    public abstract void showFallbackView();

    /** A click from the given position ("1" shake, "2" tap, ...), with each view's own debounce. */
    public abstract void sendClickEvent(String portal);

    public AdEventTracker getSessionTracker() {
        return adUnit != null ? adUnit.getSessionManager() : null;
    }

    /** Reports the click with its position and opens the ad's target (deeplink, download or landing page). */
    public void reportClick(String portal) {
        if (adUnit == null) return;
        AdEventTracker tracker = getSessionTracker();
        if (tracker != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("portal", portal);
            tracker.sendEvent(adUnit, "click", params);
        }
        AdViewController.handleClick(adUnit);
    }

    /**
     * A close/skip tap closes the view. Counting it as an ad click by the server's misclick rate
     * (mcr) is not built: that would report clicks the user never made.
     */
    public void onViewShown(final View view) {
        showFallbackView();
    }

    /** Touch on a media surface during the show period: records the touch and clicks on release. */
    public boolean handleViewTouch(View view, MotionEvent event) {
        if (adUnit == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adUnit.getMacroCommon().recordTouchDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            adUnit.getMacroCommon().recordTouchUp(event);
            sendClickEvent("4");
        }
        return true;
    }

    /** Shake-to-click: a shake (peak accelerations go to the macros) clicks with position "1". */
    public void startShake() {
        if (shakeListener != null) return;
        shakeListener = new ShakeDetector.ShakeSensorListener(getContext(), new ShakeDetector.ShakeListener() {
            @Override
            public void onMotionStart() {
            }

            @Override
            public void onMotionEnd(Map<String, Number> m) {
                if (adUnit != null && m != null && m.get("x_max_acc") != null && m.get("y_max_acc") != null && m.get("z_max_acc") != null) {
                    adUnit.getMacroCommon().setShakeAcceleration(String.valueOf(m.get("x_max_acc").intValue()), String.valueOf(m.get("y_max_acc").intValue()), String.valueOf(m.get("z_max_acc").intValue()));
                }
                sendClickEvent("1");
            }
        });
        shakeListener.start();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        if (shakeListener != null) {
            shakeListener.stop();
            shakeListener = null;
        }
    }
}
