/*
 * Optimus manager declared for IFeedbackSDK through ThingOptimusService, reporting a constant
 * identifier string and a constant version string.
 */
package com.calverex.smart.bizbundle.feedback;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IFeedbackSDK.class)
public class FeedbackSDK extends AbstractOptimusManager implements IFeedbackSDK {
    @Override
    public Object identifier() {
        return "35";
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
