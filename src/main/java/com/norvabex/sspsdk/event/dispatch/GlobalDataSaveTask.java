/*
 * Runnable that hands the ad's tunnel data to Cupid.saveGlobalData. The impression path queues it
 * for mini-drama ads, and any Throwable it raises is logged, not rethrown.
 */
package com.norvabex.sspsdk.event.dispatch;

import com.norvabex.cupid.Cupid;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.util.Logger;

/**
 * 保存全局数据
 */
final class GlobalDataSaveTask implements Runnable {

    public final AdInfo adInfo;

    public GlobalDataSaveTask(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            Cupid.saveGlobalData(1, adInfo.getAdTunnelData());
        } catch (Throwable e) {
            Logger.logError("ssp_sdk", "saveGlobalData: ", e);
        }
    }
}
