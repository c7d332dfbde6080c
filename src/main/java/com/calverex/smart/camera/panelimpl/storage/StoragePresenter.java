package com.calverex.smart.camera.panelimpl.storage;

import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;

/**
 * Presenter of the storage page: it only holds the page's model (tabs and menu state).
 */
public class StoragePresenter implements IStoragePresenter {
    private final StorageModel mModel;

    public StoragePresenter(String devId) {
        mModel = new StorageModel(devId);
    }

    @Override
    public IStorageModel getModel() {
        return mModel;
    }
}
