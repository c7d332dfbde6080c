// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): the camera push service of the host
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPushService extends MicroService {
    /** The small icon of camera notifications; 0 when the host has none. */
    public abstract int getNotificationSmallIconResId();

    /** Stops the camera push service (a doorbell call page took over). */
    public void stopThingCameraService() {
    }
}
