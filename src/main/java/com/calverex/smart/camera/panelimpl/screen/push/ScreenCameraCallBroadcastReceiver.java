package com.calverex.smart.camera.panelimpl.screen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.utils.L;

/**
 * Receives the reject action of the incoming screen-camera call notification and hands it to the
 * call handler, which hangs up and removes the notification.
 */
public class ScreenCameraCallBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "ScreenCameraCallBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        L.i(TAG, "onReceive " + intent.getAction());
        ScreenCameraCallHandler.getSharedInstance().handleNotificationAction(intent);
    }
}
