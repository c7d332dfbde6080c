/*
 * Picks a loader by the slot's ad type and starts its request. Types 1 and 2 build a request
 * through AdProvider with the loader as its callback. Type 3 hands off to SplashAdLoader, which
 * manages its own timeout. Any other type reports error 10 to the listener at once.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.request.AdProvider;
import com.norvabex.sspsdk.constant.AdType;

public final class NativeAdLoader {

    public static void load(@NonNull Context context,
                            @NonNull QyAdSlot qySdkAdSlot,
                            @NonNull IQYNative.QYNativeAdListener listener) {
        switch (qySdkAdSlot.getAdType()) {
            // 贴片
            case 1: {
                // Roll ads: RollAdLoader wraps each returned ad in a FeedAd.
                NativeAdBase loader = new RollAdLoader(context, qySdkAdSlot, listener);
                AdProvider.builder()
                        .setAdSlot(loader.slot)
                        .setAdIndex(100)
                        .setAdType(AdType.ROLL)
                        .setCallback(loader)
                        .build()
                        .sendRequest();
                break;
            }
            // 闪屏
            case 3: {
                // Splash ads start their own timeout before requesting.
                new SplashAdLoader(context, qySdkAdSlot, listener).startRequest();
                break;
            }
            // 横幅
            case 2: {
                NativeAdBase loader = new NativeAdListLoader(context, qySdkAdSlot, listener);
                AdProvider.builder()
                        .setAdSlot(loader.slot)
                        .setAdIndex(100)
                        .setAdType(AdType.BANNER)
                        .setCallback(loader)
                        .build()
                        .sendRequest();
                break;
            }
            default:
                // No request is sent for unsupported types.
                listener.onError(10, "ad type is not support.");
        }
    }
}
