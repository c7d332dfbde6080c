/*
 * Optimus manager declared for IFamilySDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.family;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IFamilySDK.class)
public class FamilySDK extends AbstractOptimusManager implements IFamilySDK {
    @Override
    public Object identifier() {
        return "43";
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
