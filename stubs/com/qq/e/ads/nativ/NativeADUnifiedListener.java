// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
