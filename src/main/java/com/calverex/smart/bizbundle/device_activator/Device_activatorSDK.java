/*
 * Optimus manager for the device activator bundle, named under IDevice_activatorSDK by
 * ThingOptimusService, that answers with a constant identifier string and version string.
 */
package com.calverex.smart.bizbundle.device_activator;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IDevice_activatorSDK.class)
public class Device_activatorSDK extends AbstractOptimusManager implements IDevice_activatorSDK {
    @Override
    public Object identifier() {
        return "64";
    }

    @Override
    public String version() {
        return "6.11.0";
    }

    /**
     * Has an empty body, so a Context passed in is ignored.
     */
    @Override
    public void init(Context context) {

    }
}
