/*
 * Optimus manager for the cloud storage bundle, named under ICloud_storageSDK by
 * ThingOptimusService, that answers with a constant identifier string and version string.
 */
package com.calverex.smart.bizbundle.cloud_storage;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(ICloud_storageSDK.class)
public class Cloud_storageSDK extends AbstractOptimusManager implements ICloud_storageSDK {
    @Override
    public Object identifier() {
        return "40";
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
