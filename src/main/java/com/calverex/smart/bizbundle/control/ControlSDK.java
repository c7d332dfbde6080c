/*
 * Optimus manager declared for IControlSDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.control;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IControlSDK.class)
public class ControlSDK extends AbstractOptimusManager implements IControlSDK {
    @Override
    public Object identifier() {
        return "32";
    }

    @Override
    public String version() {
        return "6.11.0";
    }

    /**
     * Empty body, so initialization with a Context does nothing here.
     */
    @Override
    public void init(Context context) {

    }
}
