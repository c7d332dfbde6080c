/*
 * Receives Firebase Cloud Messaging pushes and turns those that carry a notification payload into
 * a local notification, while messages without one are only logged. The activity opened on tap is
 * loaded by class name at runtime. Any "link" value in the data payload is attached as the
 * "FCM_link" extra. New tokens are only logged here.
 */
package com.solvivik.smart.tuya.service;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LinNotify;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class MyFcmListenerService extends FirebaseMessagingService {

    public static final String TAG = "FCM";
    public static HashMap<String, Long> pushTimeMap = new HashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LgUtil.logVerbose(TAG + " ---> " + "收到消息 From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            LgUtil.logVerbose(TAG + " ---> " + "收到通知 Message Notification Body: " + remoteMessage.getNotification().getBody());

            // If the class cannot be found, temp stays null and the notification is still posted
            // with that null target.
            Class<?> temp = null;
            try {
                temp = Class.forName("com.solvivik.smart.user.ChangeLanguageActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Defaults to an empty string when the data has no "link" or it is empty, so the
            // "FCM_link" extra is always supplied.
            String link = "";
            if (remoteMessage.getData().size() > 0) {
                String msg = remoteMessage.getData().get("link");
                if (!TextUtils.isEmpty(msg)) {
                    link = msg;
                }
            }
            LinNotify.notifyWithExtra(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), temp, "FCM_link", link);
        }
    }

    @Override
    public void onNewToken(@NotNull String s) {
        super.onNewToken(s);
        LgUtil.logVerbose(TAG + " ---> " + "创建token: " + s);
    }
}
