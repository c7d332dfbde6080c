// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import com.alimm.tanx.core.ad.ITanxAd;

public interface ITanxSplashExpressAd extends ITanxAd {
    /** Where the ad came from: 0 a request, 1 the cache. */
    int getFromType();
}
