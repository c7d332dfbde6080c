// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): the host's playback panel service
package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPlayBackPanelMicroService extends MicroService implements IPlayBackPanelMicroService {
}
