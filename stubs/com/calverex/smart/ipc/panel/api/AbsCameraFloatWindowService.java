// Stand-in for the smart-home cloud SDK (com.calverex): floating camera window
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraFloatWindowService extends MicroService {
    public abstract void closeFloatWindow();
}
