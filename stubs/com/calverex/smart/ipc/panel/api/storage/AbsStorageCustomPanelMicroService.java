// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.storage): a host service that customises the storage
// panel's tabs (door locks); none is registered unless the host adds one
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public abstract class AbsStorageCustomPanelMicroService extends MicroService {
    public abstract ICameraStorageCustomListener getCloudCustomListener(String devId);

    public abstract ICameraStorageCustomListener getPlaybackCustomListener(String devId);

    /** The host's own cloud model for the device, or null to keep the panel's. */
    public com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel getCloudModel(androidx.fragment.app.FragmentActivity activity, String devId,
                                                                            com.calverex.smart.android.common.utils.SafeHandler handler) {
        return null;
    }
}
