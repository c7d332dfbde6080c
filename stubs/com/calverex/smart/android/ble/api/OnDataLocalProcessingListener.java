// Stand-in for the smart-home cloud SDK's BLE manager (com.calverex): a bundle that processes some devices' data itself
package com.calverex.smart.android.ble.api;

public interface OnDataLocalProcessingListener {
    boolean isBigDataLocalProcess(String devId);

    /** Returns the data to hand on to the cloud, or null when the listener consumed it. */
    String filterLocalProcessingData(String devId, String transmitData);
}
