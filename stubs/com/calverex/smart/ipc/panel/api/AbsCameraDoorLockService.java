// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): the door-lock host service; none registered unless the host adds one
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraDoorLockService extends MicroService {
    public abstract void onInit(String devId);
}
