/*
 * Splits TTAdNativeImpl's work into static steps that callers invoke themselves: a track method
 * reports one load request for a code id, and wrapListener swaps a listener for the Csj wrapper
 * matching its interface. Nothing ties the two calls together, so a caller must pass the same code
 * id to both, with the type matching its track method, for the reports to line up. Each call
 * re-reads watcher 1 from the AdWatchers singleton, so the gate follows that watcher's state at
 * call time; the class keeps no state of its own.
 */
package com.ae.i.k.t;

import com.ae.init.AdWatchers;
import com.ae.i.k.t.a.b.CsjDrawFeedListenerWrapper;
import com.ae.i.k.t.a.b.CsjFeedListenerWrapper;
import com.ae.i.k.t.a.b.CsjFullScreenVideoListenerWrapper;
import com.ae.i.k.t.a.b.CsjNativeExpressListenerWrapper;
import com.ae.i.k.t.a.b.CsjNativeListenerWrapper;
import com.ae.i.k.t.a.b.CsjRewardVideoListenerWrapper;
import com.ae.i.k.t.a.b.CsjSplashListenerWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Static counterparts of TTAdNativeImpl. The track methods pass a codeId and a type to ThirdReportUtil.reportRequest, and
 * wrapListener wraps a listener. Both do nothing extra while AdWatchers watcher 1 reports its
 * init done (nothing to report).
 */
public class TTAdProxy {

    /**
     * Values match TTAdNativeImpl's constants of the same name, so a request reported here and one
     * reported through that class carry the same number for the same ad kind.
     */
    public static final int TYPE_FEED = 1;
    public static final int TYPE_STREAM = 2;
    public static final int TYPE_DRAW_FEED = 3;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_SPLASH = 7;
    public static final int TYPE_REWARD_VIDEO = 8;
    public static final int TYPE_FULL_SCREEN_VIDEO = 9;
    public static final int TYPE_NATIVE_EXPRESS = 10;
    public static final int TYPE_EXPRESS_DRAW_FEED = 11;
    public static final int TYPE_BANNER_EXPRESS = 12;

    public static void trackFeedRequest(String codeId) {
        // getWatcher(1) is used with no null check, so it must return a watcher on every track
        // call.
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        // codeId is passed on as given, null included; no check is made here.
        ThirdReportUtil.reportRequest(codeId, TYPE_FEED);
    }

    public static void trackStreamRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_STREAM);
    }

    public static void trackDrawFeedRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_DRAW_FEED);
    }

    public static void trackNativeRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_NATIVE);
    }

    public static void trackNativeExpressRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_NATIVE_EXPRESS);
    }

    public static void trackSplashRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        // Splash uses 7, the same number the Kuaishou splash wrappers hard-code.
        ThirdReportUtil.reportRequest(codeId, TYPE_SPLASH);
    }

    public static void trackRewardVideoRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_REWARD_VIDEO);
    }

    public static void trackFullScreenVideoRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_FULL_SCREEN_VIDEO);
    }

    public static void trackBannerExpressRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_BANNER_EXPRESS);
    }

    public static void trackExpressDrawFeedRequest(String codeId) {
        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return;
        }
        ThirdReportUtil.reportRequest(codeId, TYPE_EXPRESS_DRAW_FEED);
    }

    /**
     * type is taken as given and not checked against the listener's interface; passing TYPE_SPLASH
     * with a FeedAdListener yields a CsjFeedListenerWrapper tagged 7.
     */
    @SuppressWarnings("unchecked")
    public static <T> T wrapListener(T listenerObj, String codeId, int type) {
        // A null listener stays null whatever the watcher state, and the watcher is not consulted
        // for it.
        if (listenerObj == null) {
            return null;
        }

        if (AdWatchers.getInstance().getWatcher(1).isInitDone()) {
            return listenerObj;
        }
        // Checks run in this order and the first match wins: a listener implementing both
        // FeedAdListener and NativeExpressAdListener gets only CsjFeedListenerWrapper.
        if (listenerObj instanceof TTAdNative.FeedAdListener) {
            // The cast to T is unchecked, so a caller must take the result as the listener
            // interface; a T inferred as the caller's own class would fail a cast at the call
            // site.
            return (T) new CsjFeedListenerWrapper((TTAdNative.FeedAdListener) listenerObj, codeId, type);
        } else if (listenerObj instanceof TTAdNative.DrawFeedAdListener) {
            return (T) new CsjDrawFeedListenerWrapper((TTAdNative.DrawFeedAdListener) listenerObj, codeId, type);
        } else if (listenerObj instanceof TTAdNative.NativeAdListener) {
            return (T) new CsjNativeListenerWrapper((TTAdNative.NativeAdListener) listenerObj, codeId, type);
        } else if (listenerObj instanceof TTAdNative.CSJSplashAdListener) {
            return (T) new CsjSplashListenerWrapper((TTAdNative.CSJSplashAdListener) listenerObj, codeId, type);
        } else if (listenerObj instanceof TTAdNative.RewardVideoAdListener) {
            return (T) new CsjRewardVideoListenerWrapper((TTAdNative.RewardVideoAdListener) listenerObj, codeId, type);
        } else if (listenerObj instanceof TTAdNative.FullScreenVideoAdListener) {
            return (T) new CsjFullScreenVideoListenerWrapper((TTAdNative.FullScreenVideoAdListener) listenerObj, codeId, type);
        } else if (listenerObj instanceof TTAdNative.NativeExpressAdListener) {
            return (T) new CsjNativeExpressListenerWrapper((TTAdNative.NativeExpressAdListener) listenerObj, codeId, type);
        } else {
            // Listeners of any other interface, Kuaishou ones included, pass through unwrapped.
            return listenerObj;
        }
    }

}
