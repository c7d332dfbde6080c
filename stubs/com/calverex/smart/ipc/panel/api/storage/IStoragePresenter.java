// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.storage): presenter of the storage (cloud / SD card) panel
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

public interface IStoragePresenter extends IBasePresenter {
    @Override
    IStorageModel getModel();
}
