/*
 * Base view for ad units, with a factory that chooses a video or image subclass from the ad unit
 * and keeps the given container in a static field shared by every instance. playSplashAd posts its
 * visibility check to the container's UI thread, then reports either a play event with the view's
 * size or an error event. setMuted, pause and resume do nothing at this level.
 */
package com.milavex.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

public class BaseAdView extends RelativeLayout {
    public static ViewGroup adContainer;
    public static ViewGroup getAdContainer()
    {
        return adContainer;
    }
    public static BaseAdView create(ViewGroup container, MilavexAdUnit adUnit)
    {
        BaseAdView adView = null;
        // Overwritten on each create, so getAdContainer returns the most recent container for all
        // instances.
        adContainer = container;
        // Video is checked first, and a unit that is neither video nor image yields null, so
        // callers must handle a null view.
        if (adUnit.isVideoAd()) {
            adView = new SplashVideoAdView(container.getContext(), adUnit);
        } else if (adUnit.isImageAd()) {
            adView = new AdMediaView(container.getContext(), adUnit);
        }
        return adView;
    }
    public BaseAdView(Context context) {
        super(context);
    }
    public void setMuted(boolean isMuted) {
    }
    public void pause() {
    }
    public void resume() {
    }
    public void show() {
        setVisibility(VISIBLE);
    }
    public void playSplashAd(final MilavexAdUnit adUnit, final View view){
        if (view != null) {
            getAdContainer().post(new Runnable() {
                @Override
                public void run() {
                    boolean show = ViewUtils.isAdVisible(getAdContainer());
                    Logger2.logDebug("--------Splash callBackShow " + show);
                    // Any throwable from sizing or reporting is swallowed by the empty catch, so
                    // it never escapes the posted task.
                    try{
                        if (show) {
                            // Width and height are read when the posted task runs, not when
                            // playSplashAd is called.
                            adUnit.setAdSize(view.getWidth(), view.getHeight());
                            AdEventReporter.reportAction(adUnit.getUuid(), "action.splash.play");
                        } else {
                            HashMap<String, Object> errorMap = new HashMap<>();
                            errorMap.put("error", AdError.ERROR_AD_CONTAINER_VISIBILITY);
                            AdEventReporter.reportActionWithParams(adUnit.getUuid(), errorMap,"action.splash.play.error");
                        }
                    }catch(Throwable e){

                    }
                }
            });
        } else {
            // Without a view, the same container-visibility error is reported at once, without
            // posting.
            HashMap<String, Object> errorMap = new HashMap<>();
            errorMap.put("error", AdError.ERROR_AD_CONTAINER_VISIBILITY);
            AdEventReporter.reportActionWithParams(adUnit.getUuid(), errorMap,"action.splash.play.error");
        }
    }

    /**
     * Calling this base version throws a NullPointerException, since throw null raises one.
     */
    public boolean isReady(final MilavexAdUnit adUnit){
        // Only the subclasses provide an implementation.
        throw null;
    }
}
