// Stand-in for the camera SDK utils (com.calverex.smart.camera.utils.event): camera notifications to the panels, kept in memory in order
package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraEventSender {
    /** Sent notifications as "devId action subAction ok|fail:code". */
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object data, int hash) {
        sent.add(devId + " " + action + " " + subAction + " ok");
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, String code, String msg, int hash) {
        sent.add(devId + " " + action + " " + subAction + " fail:" + code);
    }
}
