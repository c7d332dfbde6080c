// Stand-in for the camera SDK's debug tool service (com.calverex.smart.ipc.debugtool): whether RN panels are redirected to the native "camera_panel_2"
package com.calverex.smart.ipc.debugtool.api;

import com.calverex.smart.api.service.MicroService;

public abstract class IPCDebugToolService extends MicroService {
    public abstract boolean isRnPanel2BlackPanel();
}
