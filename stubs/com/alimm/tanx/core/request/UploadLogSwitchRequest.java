// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.bean.LogSwitchBean;
import com.alimm.tanx.core.ad.bean.RequestUploadLogSwitchBean;
import com.alimm.tanx.core.net.callback.NetWorkCallBack;

/** Asks the log server for its switches; the stand-in answers at once: writing on, upload as set here (off unless a test's own call turns it on). */
public class UploadLogSwitchRequest {
    public static volatile boolean uploadSwitch;

    public void request(RequestUploadLogSwitchBean bean, NetWorkCallBack<LogSwitchBean> callback) {
        LogSwitchBean result = new LogSwitchBean();
        result.logUploadSwitch = uploadSwitch;
        callback.succ(result);
    }
}
