// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, pairing listener with steps
package com.calverex.smart.activator.core.kit.listener;

public interface IThingDeviceActiveScanListener extends IThingDeviceActiveListener {
    void onStep(String step, String uuid);
}
