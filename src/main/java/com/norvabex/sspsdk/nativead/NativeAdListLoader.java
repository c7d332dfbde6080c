/*
 * Turns a successful ad response into native ad objects. Each AdInfo in the zone becomes a
 * NativeVideoAd built with the loader's context and slot. The list is delivered to the listener on
 * the main thread through NativeAdLoadTask; errors follow the base class path.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告加载器
 */
final class NativeAdListLoader extends NativeAdBase {
    /**
     * 构造方法
     *
     * @param context    上下文
     * @param slot       广告位
     * @param listener   加载回调
     */
    public NativeAdListLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    public void onSuccess(@NonNull AdZone adZone) {
        //转换
        List<AdInfo> adsData = adZone.getAds();
        // A null ad list returns with no callback at all, neither load nor error, so the listener
        // hears nothing.
        if (adsData == null) {
            return;
        }
        List<BaseNativeAd> qyBannerAdList = new ArrayList<>();
        for (AdInfo ad : adsData) {
            qyBannerAdList.add(new NativeVideoAd(context, slot, ad));
        }
        // The ads are built even when no listener is set, and are then dropped.
        if (listener != null) {
            handler.post(new NativeAdLoadTask(this, qyBannerAdList));
        }
    }
}
