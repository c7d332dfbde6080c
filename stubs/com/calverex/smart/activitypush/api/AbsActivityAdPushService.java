// Stand-in for the host's activity-push (campaign) service API (com.calverex.smart.activitypush): told which
// home tab is shown; no campaign is served here, so nothing is pushed
package com.calverex.smart.activitypush.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsActivityAdPushService extends MicroService {
    public abstract void changeTab(AdTabEnum tab, Activity activity);
}
