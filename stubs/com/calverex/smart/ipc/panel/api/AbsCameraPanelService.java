// Stand-in for the smart-home cloud SDK (com.calverex): camera panel life cycle
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPanelService extends MicroService {
    public abstract void leavePanel(String devId, boolean ignoreDisconnect);

    /** Told when a camera panel route is entered, with its target and extras. */
    public void enterPanel(String target, android.os.Bundle bundle) {
    }
}
