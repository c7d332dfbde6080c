// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the request a chain starts with
package com.calverex.smart.activator.core.kit.active.chains;

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;

public class Request implements IRequest {
    private final ThingDeviceActiveBuilder builder;

    public Request(ThingDeviceActiveBuilder builder) { this.builder = builder; }

    @Override
    public ThingDeviceActiveBuilder getBuilder() { return builder; }
}
