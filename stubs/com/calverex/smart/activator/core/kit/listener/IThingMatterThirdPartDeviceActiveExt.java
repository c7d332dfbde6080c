// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, Matter pairing listener
package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum;

public interface IThingMatterThirdPartDeviceActiveExt extends IThingDeviceActiveListener {
    void onDeviceStateUpdate(ActiveStateEnum state);

    void onDeviceAttestationFailed(long deviceControllerPtr, long devicePtr, int errorCode);
}
