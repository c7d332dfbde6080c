// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): the camera bundle's page classes, as a host service
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPanelUiService extends MicroService {
    /** The page of the screen-camera call. */
    public abstract Class<?> getScreenCameraActivityClass();
}
