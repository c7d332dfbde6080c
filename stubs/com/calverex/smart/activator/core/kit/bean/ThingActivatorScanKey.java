// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, one running device scan
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;

public class ThingActivatorScanKey {
    public final ThingActivatorScanBuilder scanBuilder;
    public final ThingActivatorScanCallback scanCallback;

    public ThingActivatorScanKey(ThingActivatorScanBuilder scanBuilder, ThingActivatorScanCallback scanCallback) {
        this.scanBuilder = scanBuilder;
        this.scanCallback = scanCallback;
    }
}
