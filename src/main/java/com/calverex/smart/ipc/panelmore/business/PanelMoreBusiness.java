package com.calverex.smart.ipc.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * Cloud calls of the camera "more" settings.
 */
public class PanelMoreBusiness extends Business {
    private static final String API_PRIVACY_MODE_EXECUTE = "thing.m.ipc.privacy.mode.execute";
    // The do-not-disturb API names are chosen here; the project names none.
    private static final String API_NO_DISTURB_ADD = "thing.m.ipc.nodisturb.period.add";
    private static final String API_NO_DISTURB_UPDATE = "thing.m.ipc.nodisturb.period.update";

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

    /**
     * Adds a do-not-disturb period ("HH:mm" start and end, seven repeat flags) of a camera
     * receiver; the answer is true when it was saved.
     */
    public void saveNoDisturbPeriod(String devId, String startTime, String endTime, String loops,
                                    ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_NO_DISTURB_ADD, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("loops", loops);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Changes the period whose start and end timers have these ids. */
    public void updateNoDisturbPeriod(String devId, String startTimerId, String endTimerId, String startTime,
                                      String endTime, String loops, String aliasName, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_NO_DISTURB_UPDATE, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("startTimerId", startTimerId);
        params.putPostData("endTimerId", endTimerId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("loops", loops);
        params.putPostData("aliasName", aliasName);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
