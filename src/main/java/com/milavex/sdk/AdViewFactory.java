/*
 * Maps an AdSize to the concrete BannerAdView subclass that lays it out, passing the same context,
 * ad unit, mute flag and size through to each.
 */
package com.milavex.sdk;

import android.content.Context;

import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * 广告View工厂，根据尺寸枚举创建对应的View
 */
public class AdViewFactory {

    /**
     * 根据尺寸创建广告View
     *
     * @param context 上下文
     * @param adUnit 广告单元
     * @param isMute 静音
     * @param adSize 尺寸枚举
     * @return 广告View
     */
    public static BannerAdView createAdView(Context context, MilavexAdUnit adUnit, boolean isMute, AdSize adSize) {
        // A null size is treated as 320x50, and any size without its own case also falls through
        // to the 320x50 view.
        if (adSize == null) {
            adSize = AdSize.SIZE_320_50;
        }

        switch (adSize) {
            case SIZE_300_75:
                return new CompactAdView(context, adUnit, isMute, adSize);
            case SIZE_300_120:
                return new BigCardAdView(context, adUnit, isMute, adSize);
            case SIZE_320_50:
            default:
                return new BannerView320x50(context, adUnit, isMute, adSize);
        }
    }
}
