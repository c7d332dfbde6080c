// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import com.alimm.tanx.core.ad.bean.BidInfo;

public interface IRenderCallback {
    void onAdFinished(boolean fromCache, BidInfo bidInfo, long showMillis);

    void onAdShowError(int code);
}
