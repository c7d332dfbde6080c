/*
 * Picks one push channel per device and passes its token to ThingHomeSdk so the logged-in account
 * can receive pushes. initPush creates notification channels and initialises Umeng, then, for a
 * logged-in user, tries the OPPO, vivo, Huawei, Xiaomi and FCM checks in that order and falls back
 * to Umeng push. Most init methods register asynchronously and send the resulting token through
 * registerPushToken into registerDevice, which records the platform in pushService so
 * unregisterPush later undoes the matching registration. The static status text is overwritten at
 * each step and callback, and getDeviceInfo reads it for display.
 */
package com.solvivik.smart.um;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LinNotify;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * <des  :各种推送注册帮助类
 */
public class PushHelper {
    public static final String TAG = "PushHelper";
    /**
     * Alias type that setUmengAlias and unregisterPush both pass with the hashed username, so
     * deleteAlias targets the alias setAlias created.
     */
    public final static String APP_ALIAS = "TUYA_SMART";
    /**
     * Holds only the most recent progress or error text; every init step and callback overwrites
     * it.
     */
    public static String status="空闲";
    /**
     * Null until a platform is chosen; unregisterPush switches on it, so it must name the platform
     * whose token was last handed to registerDevice.
     */
    public static String pushService;


    /**
     * Builds a multi-line summary of manufacturer, model, Android release, pushService and status;
     * pushService prints as "null" until a platform is recorded.
     */
    @Contract(pure = true)
    @NotNull
    public static String getDeviceInfo() {
        return  "品牌："+ Build.MANUFACTURER+"\n"+
                "型号："+Build.MODEL+"\n"+
                "android版本：Android "+ Build.VERSION.RELEASE+"\n"+
                "选择的推送服务："+pushService+"\n"+
                "当前状态："+status+"\n";
    }

    /**
     * des:初始化全部推送
     **/
    public static void initPush(Context context){
        //渠道创建Notification
        LinNotify.createAllChannels(context);

        //初始化友盟
        initUmeng(context);

        //账号未登录情况
        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            // Without a logged-in user no token is requested, so only the notification channels
            // and the base Umeng configuration exist after this call.
            return;
        }

        //推送优先级，OPPO->VIVO->HUAWEI->XIAOMI->FCM->UMENG
        if (SystemUtil.isOppoPushSupported(context)) {
            status = "初始化oppo推送";
            // HeytapPushManager is initialised before initOppo calls register on it.
            HeytapPushManager.init(context, true);
            initOppo(context);
        } else if (SystemUtil.isVivoPushSupported(context)) {
            status = "初始化vivo推送";
            try {
                // If initialize throws, initVivo is skipped and no other channel is tried, leaving
                // status at the vivo init text.
                PushClient.getInstance(context).initialize();
                initVivo(context);
            } catch (VivoPushException e) {
                e.printStackTrace();
            }
        } else if (SystemUtil.isHuaweiPushSupported(context)) {
            status = "初始化华为推送";
            initHuawei(context);
        } else if (SystemUtil.isXiaomiPushSupported(context)) {
            status = "初始化小米推送";
            initXiaomi(context);
        } else if (isSupportFcm(context)) {
            status = "初始化FCM推送";
            initFcm(context);
        } else {
            status = "初始化友盟推送";
            initUmengPush(context);
        }
    }

    /**
     * init FCM
     */
    public static void initFcm(Context context) {
        LgUtil.logVerbose(TAG + " ---> init FCM push");
        status = "FCM推送注册中";
        // getToken completes asynchronously; on failure this listener falls back to Umeng push,
        // the only fallback among the vendor paths here.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        status = "FCM推送注册失败， " + task.getException();
                        LgUtil.logWarn(TAG + " ---> Fetching FCM registration token failed" + " ---> " + task.getException());
                        initUmengPush(context);
                        return;
                    }
                    status = "FCM推送注册成功";
                    String token = task.getResult();
                    LgUtil.logVerbose(TAG + " ---> Fetching FCM registration token success, token ---> " + token);
                    registerPushToken(token, "fcm");
                });
    }

    /**
     * huawei push init
     */
    public static void initHuawei(Context context) {
        status = "华为推送注册中";
        LgUtil.logVerbose(TAG + " ---> init huawei push");
        // The token stays null when getToken throws, and an empty or null token from either path
        // skips registration and leaves pushService unchanged.
        String token = null;
        try {
            HmsInstanceId instanceId = HmsInstanceId.getInstance(context);
            // The same app id and "HCM" scope are used again by deleteToken in unregisterPush.
            token = instanceId.getToken(PushConstants.pushAppIdMid, "HCM");
        } catch (ApiException e) {
            status = "华为推送注册失败，" + e.getMessage();
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(token)) {
            status = "华为推送注册成功";
            LgUtil.logInfo("huawei push get token:" + token);
            registerPushToken(token, "huawei");
        }
    }

    /**
     * OPPO push init
     */
    public static void initOppo(Context context) {
        status = "oppo推送注册中";
        LgUtil.logVerbose(TAG + " ---> init oppo push");
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {
            @Override
            public void onRegister(int code, String registerId, String extra1, String extra2) {
                // Only code 0 forwards registerId as the token; any other code is stored in
                // status, and registerId is logged as the message.
                if (code == 0) {
                    status = "oppo推送注册成功";
                    LgUtil.logVerbose("register oppo success : " + "registerId:" + registerId);
                    registerPushToken(registerId, "oppo");
                } else {
                    status = "oppo推送注册失败， " + code;
                    LgUtil.logVerbose("register oppo fail : " + "code= " + code + ",  msg= " + registerId);
                }
            }

            // These callbacks are required by ICallBackResultService and ignore their results.
            @Override
            public void onUnRegister(int code, String message, String s1) {
            }

            @Override
            public void onSetPushTime(int code, String message) {
            }

            @Override
            public void onGetPushStatus(int code, int status) {
            }

            @Override
            public void onGetNotificationStatus(int code, int status) {
            }

            @Override
            public void onError(int code, String message, String extra1, String extra2) {
                status = "oppo推送注册失败， " + message;
                LgUtil.logVerbose("register oppo onError: " + message);
            }
        });
    }

    /**
     * Same effect as setStatusText, but returns the new value so a caller can set and use it in
     * one expression.
     */
    public static String setStatus(String msg){
        PushHelper.status=msg;
        return status;
    }


    /**
     * xiaomi push init
     */
    public static void initXiaomi(Context context) {
        // pushService is set here before any token exists, and this method hands no token to
        // registerDevice; status is set after registerPush is requested.
        PushHelper.pushService="xiaomi";
        LgUtil.logVerbose(PushHelper.TAG + " ---> init MI push");
        MiPushClient.registerPush(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        status = "小米推送注册中";
    }

    /**
     * initPush calls this before its login check, so the base Umeng SDK is configured, with
     * logging on, even when push registration is skipped.
     */
    public static void initUmeng(Context context) {
        LgUtil.logVerbose(TAG + " ---> init umeng");
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
    }

    /**
     * On success the device token is saved under device_token_current and setUmengAlias is called;
     * it is the alias, not this device token, that later reaches registerPushToken.
     */
    public static void initUmengPush(Context context) {
        status = "友盟推送注册中";
        LgUtil.logVerbose(TAG + " ---> init umeng push");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The message handler is installed before register is called.
        setupUmengMessageHandler(mPushAgent);
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                status = "友盟推送注册成功";
                LgUtil.logInfo("umeng deviceToken --> " + deviceToken);
                SharedPreferenceUtil.getInstance().putString("device_token_current", deviceToken);
                setUmengAlias(mPushAgent);
            }

            @Override
            public void onFailure(String errCode, String desc) {
                //注册失败会返回错误码
                status = "友盟推送注册失败， " + desc;
                LgUtil.logDebug("umeng register failure：--> " + "code:" + errCode + ",desc:" + desc);
            }
        });
        // In the main process only, a manufacturer check, not the SDK support checks initPush
        // uses, picks one Umeng vendor channel to register; other brands get none.
        if (isMainProcess(context)) {
            if (SystemUtil.isHuawei()) {
                HuaWeiRegister.register(context.getApplicationContext());
            } else if (SystemUtil.isHarmonyOs()) {
                HonorRegister.register(context);
            } else if (SystemUtil.isOppo()) {
                OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
            } else if (SystemUtil.isVivo()) {
                VivoRegister.register(context);
            } else if (SystemUtil.isXiaomi()) {
                MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY",false);
            }
        }
    }

    /**
     * Returns without doing anything when there is no user; otherwise the username is passed
     * through MD5Util.md5AsBase64 and the result bound as alias.
     */
    public static void setUmengAlias(PushAgent pushAgent) {
        User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        String alias = MD5Util.md5AsBase64(user.getUsername());
        pushAgent.setAlias(alias, APP_ALIAS, (isSuc, message) -> {
            // On success the alias itself is forwarded under "umeng", so unregisterPush can
            // rebuild and delete it; on failure the SDK message is shown as a toast.
            if (isSuc) {
                registerPushToken(alias, "umeng");
            } else {
                ToastUtil.showInfoToast(message);
            }
        });
    }

    /**
     * vivo push init
     */
    public static void initVivo(Context context) {
        status = "vivo推送注册中";
        LgUtil.logVerbose(PushHelper.TAG + " ---> init vivo push");
        // Two nested async steps: only a 0 state from turnOnPush leads to reading the regId and
        // binding it as alias, and only a 0 result from bindAlias forwards regId.
        PushClient.getInstance(context).turnOnPush(state -> {
            // A non-zero state is only logged, leaving status at the in-progress text.
            if (state != 0) {
                LgUtil.logDebug("vivo push turnOnPush error: " + state);
                return;
            }
            LgUtil.logInfo("vivo push turnOnPush success");
            String regId = PushClient.getInstance(context).getRegId();
            PushClient.getInstance(context).bindAlias(regId, state1 -> {
                if (state1 != 0) {
                    status = "vivo推送注册失败， " + state1;
                    LgUtil.logVerbose("vivo set regId error [" + state1 + "]");
                } else {
                    status = "vivo推送注册成功";
                    LgUtil.logInfo("vivo push register success: " + regId);
                    registerPushToken(regId, "vivo");
                }
            });
        });
    }
    /**
     * Delegates to UMUtils; initUmengPush uses it to limit vendor channel registration to the main
     * process.
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * register tuya push using push tokens from different push services
     */
    public static void registerPushToken(String token,String service) {
        // Single entry for every platform's token; passes it on unchanged.
        registerDevice(token,service);
    }

    /**
     * registerDevice overwrites this value on the next successful token hand-off.
     */
    public static void setPushService(String service) {
        PushHelper.pushService =service;
    }
    /**
     * Undoes only the platform named in pushService; a null, empty or unknown name does nothing,
     * and pushService is not cleared afterwards.
     */
    public static void unregisterPush(Context context){
        if(!TextUtils.isEmpty(pushService)) {
            switch (pushService) {
                case "umeng":
                    // The alias is rebuilt from the current user, so with no user nothing is
                    // deleted and the method returns.
                    User user = ThingHomeSdk.getUserInstance().getUser();
                    if (user == null) return;
                    String alias = MD5Util.md5AsBase64(user.getUsername());
                    PushAgent.getInstance(context).deleteAlias(alias, APP_ALIAS, (isSuc, message) -> {
                        LgUtil.logInfo("umeng push 注销结果 success = " + isSuc + " ---> message = " + message);
                    });
                    break;
                case "fcm":
                    // deleteToken returns a task; the log line below is written without waiting
                    // for it to finish.
                    FirebaseMessaging.getInstance().deleteToken();
                    LgUtil.logInfo("fcm push 注销成功");
                    break;
                case "vivo":
                    // The regId is read again from the client and unbound as the same alias
                    // initVivo bound.
                    String regId = PushClient.getInstance(context).getRegId();
                    PushClient.getInstance(context).unBindAlias(regId, state -> {
                        LgUtil.logInfo("vivo push 注销结果 [" + state + "]");
                    });
                    break;
                case "huawei":
                    try {
                        HmsInstanceId hmsInstanceId = HmsInstanceId.getInstance(context);
                        hmsInstanceId.deleteToken(PushConstants.pushAppIdMid, "HCM");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LgUtil.logInfo("华为 push 注销异常");
                    }
                    break;
                case "xiaomi":
                    MiPushClient.unregisterPush(context);
                    LgUtil.logInfo("小米 push 注销成功");
                    break;
                case "oppo":
                    HeytapPushManager.unRegister();
                    LgUtil.logInfo("fcm push 注销成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * check if the device is supportted FCM push
     *
     * @param context
     * @return Boolean
     */
    public static boolean isSupportFcm(Context context) {
        // Support means Play services report SUCCESS; any exception counts as unsupported. Status
        // is overwritten even though this is only a check.
        try {
            status = "正在检测是否支持FCM推送";
            LgUtil.logInfo("isSupportFCM push ---> check doing");
            boolean isSupport = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            LgUtil.logInfo("isSupportFCM push ---> " + isSupport);
            return isSupport;
        } catch (Exception e) {
            e.printStackTrace();
            LgUtil.logInfo("isSupportFCM push ---> false");
        }
        return false;
    }

    public static void setupUmengMessageHandler(PushAgent mPushAgent) {
        mPushAgent.setDisplayNotificationNumber(0);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知的回调方法
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The raw payload is parsed as JSON, its body string parsed again, and its custom
                // string scanned as &-separated key=value pairs; for example
                // "a=1&type=ac_doorbell" sets bell on the second entry.
                boolean bell = false;
                if (!TextUtils.isEmpty(uMessage.getRaw().toString())) {
                    String bodyStr = JSON.parseObject(uMessage.getRaw().toString()).getString("body");
                    if (!TextUtils.isEmpty(bodyStr)) {
                        String customStr = JSON.parseObject(bodyStr).getString("custom");
                        // A custom value with no "&", such as "type=ac_doorbell" alone, is
                        // scanned as a single entry.
                        if (!TextUtils.isEmpty(customStr)) {
                            String[] customs = customStr.split("&");
                            for (String custom : customs) {
                                // entries such as "key=" carry an empty value and have no second part
                                String[] pair = custom.split("=", 2);
                                // Only an entry with no "=" at all, such as "flag", yields one
                                // part and is skipped; "key=" still splits into two parts with an
                                // empty value.
                                if (pair.length < 2) {
                                    continue;
                                }
                                // The key is trimmed but the value is compared exactly, so "type=
                                // ac_doorbell" does not match.
                                String key = pair[0].trim();
                                String value = pair[1];
                                if (TextUtils.equals(key, "type") && TextUtils.equals(value, "ac_doorbell")) {
                                    bell = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // A doorbell push gets no local notification here; all others are posted with the
                // push title and text.
                if (!bell) {
                    // If the class cannot be loaded, clazz stays null and that null is passed to
                    // LinNotify.
                    Class clazz = null;
                    try {
                        clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    LinNotify.notifyCommonWithNewId(context, uMessage.title, uMessage.text, clazz);
                }
                LgUtil.logInfo("notification receiver:" + uMessage.getRaw().toString());
                // Every notification, doorbell or not, reaches IPCDoorBellManager with true, while
                // the vivo click receiver passes false.
                IPCDoorBellManager.handleOfflinePush(uMessage.getRaw().toString(), true);
            }

            /*
             *自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                // Custom messages are only logged.
                LgUtil.logInfo("custom receiver:" + uMessage.getRaw().toString());
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
    }

    /**
     * pushService is set before the SDK call, so unregisterPush targets this platform even if
     * registration then fails; the callback only updates status and logs.
     */
    public static void registerDevice(String token,String platform){
        pushService = platform;
        ThingHomeSdk.getPushInstance().registerDevice(token, platform, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                status = "推送服务注册到涂鸦失败 s = " + s + ", s1 = " + s1;
                LgUtil.logDebug("register push device failed ---> " + s + "   " + s1);
            }

            @Override
            public void onSuccess() {
                status = "推送服务注册到涂鸦成功";
                LgUtil.logVerbose("---- register push device to tuya success --");
            }
        });
    }

    public static void setStatusText(String text) {
        PushHelper.status=text;
    }
}
