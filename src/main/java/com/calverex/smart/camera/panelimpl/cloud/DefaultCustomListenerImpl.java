package com.calverex.smart.camera.panelimpl.cloud;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

/**
 * The storage tabs' customisation when the host gives none: the panel's own titles, menus and
 * checks (the interface defaults), for one camera.
 */
public class DefaultCustomListenerImpl implements ICameraStorageCustomListener {
    private final String mDevId;

    public DefaultCustomListenerImpl(String devId) {
        this.mDevId = devId;
    }

    public String getDevId() {
        return mDevId;
    }
}
