package com.ae.init.gdt.listener;

import com.ae.init.gdt.NativeUnifiedAdProxy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a GDT native listener: a load is reported with the app id and ad type 1, and each loaded ad
 * reaches the wrapped listener, which may be null, inside a NativeUnifiedAdProxy so its exposures
 * and clicks get reported too.
 */
public class NativeUnifiedListenerProxy implements NativeADUnifiedListener {
    public NativeADUnifiedListener listener;
    public String appId;

    public NativeUnifiedListenerProxy(NativeADUnifiedListener listener, String appId) {
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        ThirdReportUtil.reportLoad(appId, 1);
        if (listener != null) {
            List<NativeUnifiedADData> wrapped = new ArrayList<>();
            if (ads != null) {
                for (NativeUnifiedADData ad : ads) {
                    wrapped.add(ad == null ? null : new NativeUnifiedAdProxy(appId, ad));
                }
            }
            listener.onADLoaded(wrapped);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }
}
