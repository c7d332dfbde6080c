package com.ae.init.gdt.listener;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.List;

/**
 * Wraps a GDT native express listener: load, exposure and click are reported with the app id and ad type
 * 10 before the wrapped listener, which may be null, gets them.
 */
public class NativeExpressListenerProxy implements NativeExpressAD.NativeExpressADListener {
    public NativeExpressAD.NativeExpressADListener listener;
    public String appId;

    public NativeExpressListenerProxy(NativeExpressAD.NativeExpressADListener listener, String appId) {
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        ThirdReportUtil.reportLoad(appId, 10);
        if (listener != null) {
            listener.onADLoaded(views);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        if (listener != null) {
            listener.onRenderFail(view);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        if (listener != null) {
            listener.onRenderSuccess(view);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        ThirdReportUtil.reportShow(appId, 10);
        if (listener != null) {
            listener.onADExposure(view);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        ThirdReportUtil.reportClick(appId, 10);
        if (listener != null) {
            listener.onADClicked(view);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        if (listener != null) {
            listener.onADClosed(view);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
        if (listener != null) {
            listener.onADLeftApplication(view);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }
}
