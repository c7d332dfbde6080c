// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): the service a host registers to give its own
// cloud playback presenter and model
package com.calverex.smart.ipc.panel.api.cloud.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCloudPaneMicroService extends MicroService implements ICloudPaneMicroService {
}
