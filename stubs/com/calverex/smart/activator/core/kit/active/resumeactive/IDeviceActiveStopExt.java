// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a pairing that can stop one device
package com.calverex.smart.activator.core.kit.active.resumeactive;

public interface IDeviceActiveStopExt {
    void stop(String uuid);
}
