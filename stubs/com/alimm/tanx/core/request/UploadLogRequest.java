// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.log.LogResultBean;
import com.alimm.tanx.core.log.UploadLogRequestBean;
import com.alimm.tanx.core.net.callback.NetWorkCallBack;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Uploads one log archive; the stand-in keeps the name of each file it received. */
public class UploadLogRequest {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public void request(UploadLogRequestBean bean, NetWorkCallBack<LogResultBean> callback) {
        File file = bean.logFile;
        if (file == null || !file.isFile()) {
            callback.error(404, "", "no log file");
            return;
        }
        received.add(file.getName());
        callback.succ(new LogResultBean(file.getName(), file.length()));
    }
}
