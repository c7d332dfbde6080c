package com.milavex.sdk;

import java.util.Map;

/** Receives the actions a native template reports for one ad and turns them into the controller listener's callbacks. */
public class AdTimerController implements AdEventReporter.ActionListener {
    public final AdPlayHelper.ControllerListener2 listener;
    public final String uuid;

    public AdTimerController(AdPlayHelper.ControllerListener2 listener, String uuid) {
        this.listener = listener;
        this.uuid = uuid;
    }

    public void start() {
        AdEventReporter.register(uuid, this);
    }

    public void cancel() {
        AdEventReporter.unregister(uuid, this);
    }

    @Override
    public void onAction(String action, Map<String, Object> params) {
        switch (action) {
            case "action.native.temple.show": listener.onAdStart(); break;
            case "action.native.temple.click": listener.onAdClicked(); break;
            case "action.native.temple.dismiss": listener.onAdEnd(); break;
            default: break;
        }
    }
}
