/*
 * Optimus manager for the google location bundle, named under ILocation_googleSDK by
 * ThingOptimusService, that answers with a constant identifier string and version string.
 */
package com.calverex.smart.bizbundle.location_google;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(ILocation_googleSDK.class)
public class Location_googleSDK extends AbstractOptimusManager implements ILocation_googleSDK {
    @Override
    public Object identifier() {
        return "47";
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
