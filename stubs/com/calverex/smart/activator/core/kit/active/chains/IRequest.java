// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, one request passed along a pairing chain
package com.calverex.smart.activator.core.kit.active.chains;

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;

public interface IRequest {
    ThingDeviceActiveBuilder getBuilder();
}
