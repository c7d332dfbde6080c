// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
    }
}
