// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the broadcast's "message" extra is dispatched by its "type" extra.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        String type = intent.getStringExtra("type");
        if (message instanceof MiPushCommandMessage) {
            if ("register_result".equals(type)) onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            else onCommandResult(context, (MiPushCommandMessage) message);
        } else if (message instanceof MiPushMessage) {
            if ("arrived".equals(type)) onNotificationMessageArrived(context, (MiPushMessage) message);
            else if ("clicked".equals(type)) onNotificationMessageClicked(context, (MiPushMessage) message);
            else onReceivePassThroughMessage(context, (MiPushMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) { }
    public void onNotificationMessageArrived(Context context, MiPushMessage message) { }
    public void onNotificationMessageClicked(Context context, MiPushMessage message) { }
    public void onCommandResult(Context context, MiPushCommandMessage message) { }
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) { }
}
