/*
 * Optimus manager declared for IIpckitSDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.ipckit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IIpckitSDK.class)
public class IpckitSDK extends AbstractOptimusManager implements IIpckitSDK {
    @Override
    public Object identifier() {
        return "77";
    }

    @Override
    public String version() {
        return "6.11.1";
    }

    /**
     * Empty body, so initialization with a Context does nothing here.
     */
    @Override
    public void init(Context context) {

    }
}
