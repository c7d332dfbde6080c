// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.ads.splash;

import android.content.Context;

public class SplashAD {
    public SplashAD(Context context, String posId, SplashADListener listener) {
    }
}
