// Stand-in for the smart-home cloud SDK (com.calverex): opens the control panel of a device or group
package com.calverex.smart.panelcaller.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    public abstract void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isManager);

    private final java.util.List<OnPanelOpenListener> panelOpenListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Opens the device's panel with extras (may be null); the open-panel listeners are told. */
    public void goPanelWithCheckAndTip(Activity activity, String devId, android.os.Bundle extras) {
        goPanelWithCheckAndTip(activity, devId);
        for (OnPanelOpenListener l : panelOpenListeners) l.onPanelOpen(devId, devId);
    }

    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        panelOpenListeners.add(listener);
    }

    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        panelOpenListeners.remove(listener);
    }

    /** Opens the panel of a known device. */
    public void goPanel(Activity activity, com.calverex.smart.sdk.bean.DeviceBean deviceBean) {
        goPanelWithCheckAndTip(activity, deviceBean.getDevId());
    }
}
