// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: the end of a GATT connection attempt
package com.calverex.sdk.matter.api;

import android.bluetooth.BluetoothGatt;

public interface MatterConnectCallback {
    void resume(BluetoothGatt bluetoothGatt);

    void invokeOnCancellation(BluetoothGatt bluetoothGatt);
}
