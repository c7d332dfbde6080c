// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, one way of pairing a device
package com.calverex.smart.activator.core.kit.active.inter;

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;

public interface IDeviceActiveUseCase {
    void start(ThingDeviceActiveBuilder builder);

    void stop();
}
