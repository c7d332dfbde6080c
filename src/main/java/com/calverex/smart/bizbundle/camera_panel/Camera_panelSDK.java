/*
 * Optimus manager declared for ICamera_panelSDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.camera_panel;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(ICamera_panelSDK.class)
public class Camera_panelSDK extends AbstractOptimusManager implements ICamera_panelSDK {
    @Override
    public Object identifier() {
        return "131";
    }

    @Override
    public String version() {
        return "6.11.1";
    }

    /**
     * Left empty, so calling init with a Context changes no state.
     */
    @Override
    public void init(Context context) {

    }
}
