// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): what the SD-card playback presenter reads of its camera
package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayConfig;

public interface IPlayBackModel extends IBaseModel {
    String getDevId();

    boolean getRecordSwitch();

    boolean isShare();

    boolean isSupportPlayBackV2();

    /** SD card state (the camera's "sd_status" data point): 1 normal, 2 abnormal, 3 full, 4 formatting, 5 no card. */
    int stateSDCard();

    QuickPlayConfig getQuickPlayConfig();

    void setDownloading(boolean downloading);
}
