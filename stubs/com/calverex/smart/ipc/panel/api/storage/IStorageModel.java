// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.storage): what the storage panel knows of its tabs
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

public interface IStorageModel extends IBaseModel {
    boolean isSupportCloudStorage(String devId);

    boolean isSupportSdcardStorage(String devId);

    void setShowMorOfCloud(boolean show);

    void setShowMorOfPlayback(boolean show);

    boolean isShowMoreForCloud();

    boolean isShowMoreForPlayback();

    void setHasCloudControlPermission(boolean has);

    void setHasSdcardControlPermission(boolean has);

    void setHasCloudWatchPermission(boolean has);

    void setHasSdcardWatchPermission(boolean has);

    void setHasNoSdcard(boolean hasNoSdcard);
}
