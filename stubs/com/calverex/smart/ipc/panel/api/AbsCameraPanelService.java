// Stand-in for the smart-home cloud SDK (com.calverex): camera panel life cycle
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPanelService extends MicroService {
    public abstract void leavePanel(String devId, boolean ignoreDisconnect);
}
