package com.ae.init.gdt.listener;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.Map;

/**
 * Wraps a GDT reward video listener: load, exposure and click are reported with the app id and ad type
 * 8 before the wrapped listener, which may be null, gets them.
 */
public class RewardVideoListenerProxy implements RewardVideoADListener {
    public RewardVideoADListener listener;
    public String appId;

    public RewardVideoListenerProxy(RewardVideoADListener listener, String appId) {
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onADLoad() {
        ThirdReportUtil.reportLoad(appId, 8);
        if (listener != null) {
            listener.onADLoad();
        }
    }

    @Override
    public void onVideoCached() {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    @Override
    public void onADShow() {
        if (listener != null) {
            listener.onADShow();
        }
    }

    @Override
    public void onADExpose() {
        ThirdReportUtil.reportShow(appId, 8);
        if (listener != null) {
            listener.onADExpose();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (listener != null) {
            listener.onReward(map);
        }
    }

    @Override
    public void onADClick() {
        ThirdReportUtil.reportClick(appId, 8);
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onADClose() {
        if (listener != null) {
            listener.onADClose();
        }
    }

    @Override
    public void onError(AdError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
