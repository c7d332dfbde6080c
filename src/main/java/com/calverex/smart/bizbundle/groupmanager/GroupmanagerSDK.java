/*
 * Optimus manager declared for IGroupmanagerSDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.groupmanager;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IGroupmanagerSDK.class)
public class GroupmanagerSDK extends AbstractOptimusManager implements IGroupmanagerSDK {
    @Override
    public Object identifier() {
        return "48";
    }

    @Override
    public String version() {
        return "6.11.0";
    }

    /**
     * Left empty, so calling init with a Context changes no state.
     */
    @Override
    public void init(Context context) {

    }
}
