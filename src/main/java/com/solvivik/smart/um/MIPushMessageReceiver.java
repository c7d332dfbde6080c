/*
 * Handles Xiaomi push callbacks and keeps the last seen registration id, message content, topic,
 * alias, user account and accept-time window in instance fields. Pass-through and notification
 * messages both record their content and the first non-empty of topic, alias or user account.
 * Arrived notifications with a title and description are posted again through LinNotify unless the
 * extras mention ac_doorbell. A click carrying a mi_link extra opens an activity with that link. A
 * successful register command result sends the registration id to ThingHomeSdk under the type mi
 * and reports the outcome through PushHelper's status text.
 */
package com.solvivik.smart.um;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LinNotify;

import java.util.List;

/***
 * 小米推送
 */
public class MIPushMessageReceiver extends PushMessageReceiver {
    /**
     * Last registration id from a successful register result, set by both result callbacks.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LgUtil.logDebug("mi push onReceivePassThroughMessage ---> " + message.toString());
        mMessage = message.getContent();
        // Only one of topic, alias or user account is updated, checked in that order; the other
        // two keep their earlier values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Notifications without both a title and a description are not posted again, but their
        // content and target are still recorded below.
        if (!TextUtils.isEmpty(message.getTitle()) && !TextUtils.isEmpty(message.getDescription())) {
            LgUtil.logVerbose("mi push ---> 收到通知 Message ---> " + message.toString());
            Class mainClass = null;
            try {
                // If the message activity class cannot be loaded, the exception is printed and
                // mainClass stays null when it is passed to LinNotify.
                mainClass = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // The check runs on the string form of the extras map, so ac_doorbell appearing in any
            // key or value keeps the Xiaomi notification as delivered. Otherwise that notification
            // is cleared by its notify id and shown again under a new id.
            if (TextUtils.isEmpty(message.getExtra().toString()) || !message.getExtra().toString().contains("ac_doorbell")) {
                MiPushClient.clearNotification(context, message.getNotifyId());
                LinNotify.notifyCommonWithNewId(context, message.getTitle(), message.getDescription(), mainClass);
            }
        }
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LgUtil.logDebug("mi push message click, message ---> " + message.toString());
        // The mi_link extra is forwarded unchanged as an intent extra; FLAG_ACTIVITY_NEW_TASK is
        // needed because this context is not an Activity.
        String customMessage = message.getExtra().get("mi_link");
        if (!TextUtils.isEmpty(customMessage)) {
            LgUtil.logVerbose("custom message: " + customMessage);
            Class mainClass = null;
            try {
                mainClass = Class.forName("com.solvivik.smart.user.ChangeLanguageActivity");
                Intent intent = new Intent(context, mainClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("mi_link", customMessage);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are optional: a missing first or second entry becomes null instead of
        // throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Result code 0 means success; any other code leaves all fields unchanged and skips
            // registration with the home SDK.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LgUtil.logInfo("mi push regid: " + mRegId);
                // The registration id is registered with the home SDK push service under type mi;
                // both outcomes only set status text and log.
                ThingHomeSdk.getPushInstance().registerDevice(mRegId, "mi", new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        PushHelper.setStatusText("推送服务注册到涂鸦失败 s = " + s + ", s1 = " + s1);
                        LgUtil.logDebug("mi push register device failed ---> " + s + "   " + s1);
                    }

                    @Override
                    public void onSuccess() {
                        PushHelper.setStatusText("推送服务注册到涂鸦成功");
                        LgUtil.logVerbose("---- mi push register device to tuya success --");
                    }
                });
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Both set-alias and unset-alias store the argument, so after an unset the field
                // holds the alias that was removed.
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Subscribe and unsubscribe results both store the topic argument in the same way.
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Accept-time results carry the window start and end as the first and second
                // arguments.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Unlike onCommandResult, a register result here only stores the id and does not register
        // it with the home SDK.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
