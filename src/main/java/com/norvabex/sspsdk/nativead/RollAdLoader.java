/*
 * Receives the roll-ad response and delivers every returned ad, each wrapped as a FeedAd, to the
 * listener in one batch posted on the loader's handler.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;

import java.util.ArrayList;
import java.util.List;

final class RollAdLoader extends NativeAdBase {
    public RollAdLoader(Context context, QyAdSlot qyNativeAdSlot, IQYNative.QYNativeAdListener listener) {
        super(context, qyNativeAdSlot, listener);
    }

    @Override
    public void onSuccess(@NonNull AdZone adZone) {
        List<AdInfo> nativeAds = adZone.getAds();
        // A null ad list delivers nothing and calls no listener method; an empty list posts an
        // empty result.
        if (null != nativeAds) {
            List<IQyNativeAd> result = new ArrayList<>();
            IQyNativeAd qyNative;
            for (AdInfo ad : nativeAds) {
                // 信息流
                qyNative = new FeedAd(this.context, this.slot, ad);
                result.add(qyNative);
            }

            if (null != this.listener) {
                // Posting moves delivery onto the handler's thread.
                this.handler.post(new NativeAdLoadTask(this, result));
            }

        }
    }

}
