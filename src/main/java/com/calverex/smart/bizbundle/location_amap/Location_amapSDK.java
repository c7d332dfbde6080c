/*
 * Optimus manager for the amap location bundle, named under ILocation_amapSDK by
 * ThingOptimusService, that answers with a constant identifier string and version string.
 */
package com.calverex.smart.bizbundle.location_amap;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(ILocation_amapSDK.class)
public class Location_amapSDK extends AbstractOptimusManager implements ILocation_amapSDK {
    @Override
    public Object identifier() {
        return "46";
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
