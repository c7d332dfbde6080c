/*
 * Sits between callers and a TTAdNative so every ad load is counted as a request before the SDK
 * sees it, and the SDK's later callbacks arrive through Csj listener wrappers tagged with the same
 * slot code and ad kind. The only state is delegate, set once in the constructor; methods keep no
 * per-call data and need no call order. Four load kinds (native express, banner express, express
 * draw feed and interaction express) share CsjNativeExpressListenerWrapper and differ only by the
 * type constant it receives.
 */
package com.ae.i.k.t;

import com.ae.i.k.t.a.b.CsjDrawFeedListenerWrapper;
import com.ae.i.k.t.a.b.CsjFeedListenerWrapper;
import com.ae.i.k.t.a.b.CsjFullScreenVideoListenerWrapper;
import com.ae.i.k.t.a.b.CsjNativeExpressListenerWrapper;
import com.ae.i.k.t.a.b.CsjNativeListenerWrapper;
import com.ae.i.k.t.a.b.CsjRewardVideoListenerWrapper;
import com.ae.i.k.t.a.b.CsjSplashListenerWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.mobilead.util.ThirdReportUtil;

/**
 * Each load method first passes the slot's codeId and a type constant to ThirdReportUtil.reportRequest. It then forwards to
 * delegate, with the listener wrapped under the same codeId and type.
 */
public class TTAdNativeImpl implements TTAdNative {

    /**
     * Set only by the constructor and never checked for null, so with a null delegate a load
     * throws NullPointerException after its request has already been reported.
     */
    public final TTAdNative delegate;

    public TTAdNativeImpl(TTAdNative delegate) {
        this.delegate = delegate;
    }

    /**
     * These values go to ThirdReportUtil and to the listener wrappers. The Kuaishou splash wrappers use 7 as a
     * literal, so changing TYPE_SPLASH here makes the two paths disagree.
     */
    public static final int TYPE_FEED = 1;
    public static final int TYPE_STREAM = 2;
    public static final int TYPE_DRAW_FEED = 3;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_UNUSED_5 = 5;
    public static final int TYPE_UNUSED_6 = 6;
    public static final int TYPE_SPLASH = 7;
    public static final int TYPE_REWARD_VIDEO = 8;
    public static final int TYPE_FULL_SCREEN_VIDEO = 9;
    public static final int TYPE_NATIVE_EXPRESS = 10;
    public static final int TYPE_EXPRESS_DRAW_FEED = 11;
    public static final int TYPE_BANNER_EXPRESS = 12;
    public static final int TYPE_INTERACTION_EXPRESS = 13;

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        // ThirdReportUtil.reportRequest runs before the delegate call, so it is reached even if the load later fails. A
        // null adSlot throws here before delegate is touched.
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_FEED);
        // delegate receives only the wrapper, never the caller's listener itself.
        delegate.loadFeedAd(adSlot, new CsjFeedListenerWrapper(listener, adSlot.getCodeId(), TYPE_FEED));
    }

    @Override
    public void loadStream(AdSlot adSlot, FeedAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_STREAM);
        // Stream loads reuse CsjFeedListenerWrapper; only the type, 2 instead of 1, tells them
        // apart in reports.
        delegate.loadStream(adSlot, new CsjFeedListenerWrapper(listener, adSlot.getCodeId(), TYPE_STREAM));
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        // Draw feed has its own wrapper class, unlike express draw feed, which goes through
        // CsjNativeExpressListenerWrapper with type 11.
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_DRAW_FEED);
        delegate.loadDrawFeedAd(adSlot, new CsjDrawFeedListenerWrapper(listener, adSlot.getCodeId(), TYPE_DRAW_FEED));
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_NATIVE);
        // The same type 4 goes to both the request report and the wrapper; changing one without
        // the other would split a native load across two types.
        delegate.loadNativeAd(adSlot, new CsjNativeListenerWrapper(listener, adSlot.getCodeId(), TYPE_NATIVE));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_SPLASH);
        // timeout is passed through untouched; only the listener is replaced.
        delegate.loadSplashAd(adSlot, new CsjSplashListenerWrapper(listener, adSlot.getCodeId(), TYPE_SPLASH), timeout);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_REWARD_VIDEO);
        // Reward video and full screen video each get a dedicated wrapper, tagged 8 and 9.
        delegate.loadRewardVideoAd(adSlot, new CsjRewardVideoListenerWrapper(listener, adSlot.getCodeId(), TYPE_REWARD_VIDEO));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_FULL_SCREEN_VIDEO);
        delegate.loadFullScreenVideoAd(adSlot, new CsjFullScreenVideoListenerWrapper(listener, adSlot.getCodeId(), TYPE_FULL_SCREEN_VIDEO));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_NATIVE_EXPRESS);
        // TTAdProxy.TYPE_NATIVE_EXPRESS holds the same 10, so both paths report native express
        // alike.
        delegate.loadNativeExpressAd(adSlot, new CsjNativeExpressListenerWrapper(listener, adSlot.getCodeId(), TYPE_NATIVE_EXPRESS));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_BANNER_EXPRESS);
        delegate.loadBannerExpressAd(adSlot, new CsjNativeExpressListenerWrapper(listener, adSlot.getCodeId(), TYPE_BANNER_EXPRESS));
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_EXPRESS_DRAW_FEED);
        delegate.loadExpressDrawFeedAd(adSlot, new CsjNativeExpressListenerWrapper(listener, adSlot.getCodeId(), TYPE_EXPRESS_DRAW_FEED));
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        ThirdReportUtil.reportRequest(adSlot.getCodeId(), TYPE_INTERACTION_EXPRESS);
        delegate.loadInteractionExpressAd(adSlot, new CsjNativeExpressListenerWrapper(listener, adSlot.getCodeId(), TYPE_INTERACTION_EXPRESS));
    }
}
