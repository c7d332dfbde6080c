// Stand-in for the smart-home cloud SDK (com.calverex): where a device is chosen
package com.calverex.smart.scene.model.constant;

public enum DeviceChooseType {
    DEVICE_CHOOSE_ACTION, DEVICE_CHOOSE_CONDITION
}
