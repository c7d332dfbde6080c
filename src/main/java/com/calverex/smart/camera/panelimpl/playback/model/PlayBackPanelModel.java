package com.calverex.smart.camera.panelimpl.playback.model;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayConfig;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * What SD-card playback reads of one camera: its data points (through the camera SDK's PTZ
 * manager), whether it is shared with the user, and the download in progress.
 */
public class PlayBackPanelModel implements IPlayBackModel {
    private final String devId;
    private boolean downloading;

    public PlayBackPanelModel(String devId) {
        this.devId = devId;
    }

    @Override
    public String getDevId() {
        return devId;
    }

    private IThingIPCPTZ ptz() {
        return ThingIPCSdk.getPTZInstance(devId);
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        IThingIPCPTZ ptz = ptz();
        return ptz != null && ptz.querySupportByDPCode(dpCode);
    }

    private <T> T value(String dpCode, Class<T> type) {
        IThingIPCPTZ ptz = ptz();
        return ptz == null ? null : ptz.getCurrentValue(dpCode, type);
    }

    @Override
    public boolean getRecordSwitch() {
        Boolean on = value("record_switch", Boolean.class);
        return on != null && on;
    }

    @Override
    public boolean isShare() {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.isShare);
    }

    @Override
    public boolean isSupportPlayBackV2() {
        return isDPSupportByCode("playback_v2");
    }

    /** The "sd_status" data point; a camera without it has no SD card slot in use (5). */
    @Override
    public int stateSDCard() {
        Integer state = value("sd_status", Integer.class);
        return state == null ? 5 : state;
    }

    @Override
    public QuickPlayConfig getQuickPlayConfig() {
        Integer length = value("playback_quick_length", Integer.class);
        return new QuickPlayConfig(length != null && length > 0, length == null ? 0 : length);
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
