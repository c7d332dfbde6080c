// Stand-in for the smart-home cloud SDK (com.calverex): timing events of the camera panel
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;

public abstract class AbsCameraEventReportService extends MicroService {
    public abstract void trackEventIn(TimeTrackEventIn event);
}
