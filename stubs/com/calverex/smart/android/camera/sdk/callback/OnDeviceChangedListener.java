// Stand-in for the smart-home camera SDK (com.calverex): changes of a camera device
package com.calverex.smart.android.camera.sdk.callback;

public interface OnDeviceChangedListener {
    void onDeviceStatusChanged(boolean online);

    void onDeviceNetworkStatusChanged(boolean mode);

    void onDeviceInfoUpdate();

    void onDeviceDpUpdate(String dps);

    void onDeviceRemoved();
}
