/*
 * Keeps a registry of AdBaseView instances keyed by their view id and routes host commands to a
 * given view. Any view that is not an AdBaseView is ignored, and failures are printed rather than
 * thrown. setContext must be called before views are created, because both create methods return
 * null while context is null. destroy destroys every registered view, empties the map and clears
 * the context.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

public class AdViewManager {
    public Context context;
    /**
     * Filled by the create methods and trimmed by closeView; destroy only destroys views held in
     * this map.
     */
    public HashMap<String, AdBaseView> views = new HashMap<>();

    public AdViewManager() {
    }

    public void updateView(View view, HashMap<ZkViewSDK.KEY, Object> values) {
        try {
            if (view != null && view instanceof AdBaseView) {
                 ((AdBaseView) view).updateValues(values);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Looks up a child of the ad view by name; returns null for a view that is not an AdBaseView,
     * or on failure.
     */
    public View getViewValue(View view, String key) {
        try {
            if (view != null && view instanceof AdBaseView) {
               return ((AdBaseView) view).findViewByName(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the view on the calling thread, positions it, registers it under its id and shows it
     * only when visible is true. A view whose id is already present replaces the earlier map
     * entry.
     */
    public View createView(Activity activity, String path, int px, int py, boolean visible, HashMap<ZkViewSDK.KEY, Object> adp,
                           ZkViewSDK.ActionCallBack callBack, int screenWidth, Map config, int adType) {

        if (context == null)
            return null;
        AdBaseView view = new AdBaseView(activity, context, adType, path, adp, screenWidth, config, callBack);
        view.initPosition(px, py);
        if (views != null)
            views.put(view.getViewId(), view);
        if (visible)
            view.show();
        return view;

    }

    /**
     * Builds an AdVideoView at once but posts positioning, registration and showing to the main
     * thread, so the returned view is not yet placed or in views when this method returns.
     */
    public View createViewAsync(Activity activity, String path, int px, int py, boolean visible, HashMap<ZkViewSDK.KEY, Object> adp,
                                ZkViewSDK.ActionCallBack callBack, int screenWidth, Map config, int adType) {

        if (context == null)
            return null;
        AdBaseView view = new AdVideoView(activity, context, adType, path, adp, screenWidth, config, callBack);
        Handler handler = new Handler(Looper.getMainLooper());
        final AdBaseView adView = view;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // context is checked again because destroy may have run before the posted
                    // task.
                    if (adView != null && context != null) {
                        adView.initPosition(px, py);
                        if (views != null)
                            views.put(adView.getViewId(), adView);
                        if (visible)
                            adView.show();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        });

        return view;

    }


    /**
     * Closes the view and drops its registry entry; a view that was never registered is still
     * closed.
     */
    public synchronized void closeView(View view) {

        try {
            if (view != null && view instanceof AdBaseView) {
                ((AdBaseView) view).close();
                if (views != null && views.containsKey(((AdBaseView) view).getViewId())) {
                    views.remove(((AdBaseView) view).getViewId());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public synchronized void showView(View view) {

        try {
            if (view != null && view instanceof AdBaseView) {
                ((AdBaseView) view).show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public synchronized void pauseView(View view) {

        try {
            if (view != null && view instanceof AdBaseView) {
                ((AdBaseView) view).pause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The countdown value is set before starting, so the countdown begins from it.
     */
    public void startCountDown(View view, int value) {

        try {
            if (view != null && view instanceof AdBaseView) {
                ((AdBaseView) view).setCountDownTime(value);
                ((AdBaseView) view).startCountDown();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setPosition(View view, int px, int py) {

        try {
            if (view != null && view instanceof AdBaseView) {
                ((AdBaseView) view).setPosition(px, py);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setMute(View view, boolean mute) {
        try {
            if (view != null && view instanceof AdBaseView) {
                ((AdBaseView) view).setVideoMute(mute);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Destroys views in map order; a view that throws stops the loop and leaves both the map and
     * the context unchanged.
     */
    public void destroy() {

        try {
            if (views != null) {
                for (AdBaseView adView : views.values()) {
                    adView.destroy();
                }
                views.clear();
            }
            context = null;
        } catch (Throwable t) {
            t.printStackTrace();
        }


    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

}
