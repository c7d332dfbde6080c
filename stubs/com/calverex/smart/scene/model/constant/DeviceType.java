// Stand-in for the smart-home cloud SDK (com.calverex): kind of a chosen device
package com.calverex.smart.scene.model.constant;

public enum DeviceType {
    COMMON_DEVICE, GROUP_DEVICE
}
