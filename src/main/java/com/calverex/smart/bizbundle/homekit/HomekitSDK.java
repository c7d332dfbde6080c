/*
 * Optimus manager declared for IHomekitSDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.homekit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IHomekitSDK.class)
public class HomekitSDK extends AbstractOptimusManager implements IHomekitSDK {
    @Override
    public Object identifier() {
        return "80";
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
