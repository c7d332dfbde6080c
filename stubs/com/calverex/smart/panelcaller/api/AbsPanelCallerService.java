// Stand-in for the smart-home cloud SDK (com.calverex): opens the control panel of a device or group
package com.calverex.smart.panelcaller.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    public abstract void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isManager);
}
