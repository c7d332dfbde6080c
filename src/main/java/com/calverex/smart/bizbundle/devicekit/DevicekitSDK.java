/*
 * Optimus manager declared for IDevicekitSDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.devicekit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IDevicekitSDK.class)
public class DevicekitSDK extends AbstractOptimusManager implements IDevicekitSDK {
    @Override
    public Object identifier() {
        return "79";
    }

    @Override
    public String version() {
        return "6.7.1";
    }

    /**
     * Left empty, so calling init with a Context changes no state.
     */
    @Override
    public void init(Context context) {

    }
}
