// Stand-in for the vivo push SDK (com.vivo.push): a notification-click broadcast ("title", "skip_content" extras).
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("skip_content")));
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
