// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.ut.impl;

import com.alimm.tanx.core.ad.ITanxAd;

public class TanxSplashUt {
    public static void utSplashViewCreate(ITanxAd ad, int fromType, boolean success, int code, String msg) {
        TanxBaseUt.record("splash_view_create:" + success + ":" + code + ":" + msg);
    }
}
