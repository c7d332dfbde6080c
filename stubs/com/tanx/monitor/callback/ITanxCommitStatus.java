// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.tanx.monitor.callback;

import com.tanx.monitor.model.TanxMonitorSingleUrlModel;

public interface ITanxCommitStatus {
    void fail(TanxMonitorSingleUrlModel model);

    void success(TanxMonitorSingleUrlModel model);
}
