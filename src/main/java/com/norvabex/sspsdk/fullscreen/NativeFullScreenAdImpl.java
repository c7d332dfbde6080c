/*
 * Full-screen SSP ad that also owns a QiNativeAd. destroy releases the native ad once, setting it
 * to null, then dismisses the view through the base destroy.
 */
package com.norvabex.sspsdk.fullscreen;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.unionsdk.QiNativeAd;

class NativeFullScreenAdImpl extends FullScreenAdImpl {

    public QiNativeAd nativeAd;

    public NativeFullScreenAdImpl(AdInfo adData, QyAdSlot slot, QiNativeAd nativeAd,
                           Context context, AdClickListener stateListener) {
        super(adData, slot, context, stateListener);
        this.nativeAd = nativeAd;
    }

    @Override
    public void destroy(){
        if(nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();
    }
}
