package com.calverex.smart.camera.panelimpl.storage;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Which storage tabs a camera has and what its "more" menu may offer. Cloud storage needs an
 * IPC camera (the cloud service is sold for every camera); the SD-card tab needs the camera's
 * SD card data point ("sd_status").
 */
public class StorageModel implements IStorageModel {
    private final String devId;
    private boolean showMoreOfCloud = true, showMoreOfPlayback = true;
    private boolean hasCloudControlPermission = true, hasSdcardControlPermission = true;
    private boolean hasCloudWatchPermission = true, hasSdcardWatchPermission = true;
    private boolean hasNoSdcard;

    public StorageModel(String devId) {
        this.devId = devId;
    }

    @Override
    public boolean isSupportCloudStorage(String devId) {
        return ThingIPCSdk.getCameraInstance() != null && ThingIPCSdk.getCameraInstance().isIPCDevice(devId);
    }

    @Override
    public boolean isSupportSdcardStorage(String devId) {
        IThingIPCPTZ ptz = ThingIPCSdk.getPTZInstance(devId);
        return ptz != null && ptz.querySupportByDPCode("sd_status");
    }

    @Override
    public void setShowMorOfCloud(boolean show) {
        showMoreOfCloud = show;
    }

    @Override
    public void setShowMorOfPlayback(boolean show) {
        showMoreOfPlayback = show;
    }

    /** The menu needs the host's consent and the control right. */
    @Override
    public boolean isShowMoreForCloud() {
        return showMoreOfCloud && hasCloudControlPermission && hasCloudWatchPermission;
    }

    /** As for the cloud, and only while an SD card is in. */
    @Override
    public boolean isShowMoreForPlayback() {
        return showMoreOfPlayback && hasSdcardControlPermission && hasSdcardWatchPermission && !hasNoSdcard;
    }

    @Override
    public void setHasCloudControlPermission(boolean has) {
        hasCloudControlPermission = has;
    }

    @Override
    public void setHasSdcardControlPermission(boolean has) {
        hasSdcardControlPermission = has;
    }

    @Override
    public void setHasCloudWatchPermission(boolean has) {
        hasCloudWatchPermission = has;
    }

    @Override
    public void setHasSdcardWatchPermission(boolean has) {
        hasSdcardWatchPermission = has;
    }

    @Override
    public void setHasNoSdcard(boolean hasNoSdcard) {
        this.hasNoSdcard = hasNoSdcard;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isShare() {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.isShare);
    }
}
