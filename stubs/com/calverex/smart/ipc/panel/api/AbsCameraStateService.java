// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): which cameras are showing video now
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraStateService extends MicroService {
    /** Whether a page shows the live video of this camera. */
    public abstract boolean isCameraPreviewing(String devId);
}
