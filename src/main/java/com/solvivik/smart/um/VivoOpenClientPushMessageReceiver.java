/*
 * Handles taps on vivo notifications: when skipContent mentions ac_doorbell, it is wrapped as a
 * body string holding a custom field, the shape PushHelper's handler parses, and passed to
 * IPCDoorBellManager with false. Other taps are only logged.
 */
package com.solvivik.smart.um;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.LgUtil;

import org.json.JSONObject;

public class VivoOpenClientPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LgUtil.logVerbose("vivo onNotificationMessageClicked:" + msg.toString());
        String skipContent = msg.getSkipContent();
        if (!TextUtils.isEmpty(skipContent)) {
            LgUtil.logVerbose("vivo skipContent: " + skipContent);
            // A plain substring test, so ac_doorbell anywhere in skipContent qualifies, unlike
            // PushHelper's exact type match.
            if (skipContent.contains("ac_doorbell")) {
                try {
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("custom", skipContent);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("body", dataObj.toString());
                    IPCDoorBellManager.handleOfflinePush(jsonObj.toString(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
