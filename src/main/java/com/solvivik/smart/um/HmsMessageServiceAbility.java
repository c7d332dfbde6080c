/*
 * Receives Huawei push callbacks and logs each one at verbose level with the HMS tag. The intent
 * and delivery callbacks call the base service first; onMessageReceived only logs the sender and
 * does not call the base method.
 */
package com.solvivik.smart.um;

import android.content.Intent;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.solvivik.smart.utils.LgUtil;

/**
 * 华为推送
 */
public class HmsMessageServiceAbility extends HmsMessageService {
    public static final String logTag = "HMS";

    @Override
    public void handleIntentMessage(Intent intent) {
        super.handleIntentMessage(intent);
        LgUtil.logVerbose(logTag + " ---> handleIntentMessage");
    }

    @Override
    public void onMessageDelivered(String s, Exception e) {
        super.onMessageDelivered(s, e);
        LgUtil.logVerbose(logTag + " ---> onMessageDelivered");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LgUtil.logVerbose(logTag + " ---> 收到消息 From: " + remoteMessage.getFrom());
    }

}
