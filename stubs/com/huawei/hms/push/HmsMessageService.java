// Stand-in for Huawei HMS push (com.huawei.hms.push): a delivered intent is turned into a RemoteMessage for onMessageReceived.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handleIntentMessage(intent);
        return START_NOT_STICKY;
    }

    /** Hands the intent's extras to onMessageReceived as a RemoteMessage. */
    public void handleIntentMessage(Intent intent) {
        onMessageReceived(new RemoteMessage(intent.getExtras() != null ? intent.getExtras() : new android.os.Bundle()));
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
