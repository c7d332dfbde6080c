// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matter): reads of a connected device's clusters
package com.calverex.sdk.matter.clusters;

import chip.devicecontroller.ChipDeviceController;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class MatterClustersOperate {
    /** Reads the Basic Information vendor and product ids; answers the vendor id. */
    public static void readVidAndPid(ChipDeviceController controller, long devicePointer, IThingResultCallback<Integer> callback) {
        int[] ids = controller == null ? null : controller.connectedDevices.get(devicePointer);
        if (ids == null) callback.onError("DEVICE_NOT_CONNECTED", "no connection to device " + devicePointer);
        else callback.onSuccess(ids[0]);
    }
}
