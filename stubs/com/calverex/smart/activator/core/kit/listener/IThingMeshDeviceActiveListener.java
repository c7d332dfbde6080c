// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, mesh pairing listener
package com.calverex.smart.activator.core.kit.listener;

public interface IThingMeshDeviceActiveListener extends IThingDeviceActiveListener {
    void onFinish();
}
