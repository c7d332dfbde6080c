// Stand-in for the smart-home cloud SDK (com.calverex): BLE plugin
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleOperator;

public interface IThingBlePlugin {
    IThingBleOperator getThingBleOperator();
}
