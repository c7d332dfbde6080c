package com.calverex.smart.ipc.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * Cloud calls of the camera "more" settings.
 */
public class PanelMoreBusiness extends Business {
    private static final String API_PRIVACY_MODE_EXECUTE = "thing.m.ipc.privacy.mode.execute";

    /**
     * Turns privacy mode on or off for every camera of the home; the listener may be null.
     */
    public void requestPrivacyModeExecute(long homeId, boolean open, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_PRIVACY_MODE_EXECUTE, "1.0");
        params.putPostData("homeId", homeId);
        params.putPostData("privacyMode", open);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
