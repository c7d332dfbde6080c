/*
 * Connects the app to the camera SDK's doorbell calls: it wraps the SDK doorbell manager, listens
 * for live calls and turns offline push payloads into navigation. A lazily created singleton holds
 * the SDK manager and one observer. init resets the static Constant.doorBellEnabled flag, then
 * registers the observer or releases the instance depending on the stored call switch, which
 * defaults to on. The observer and handleOfflinePush open the wake-up page only while that flag is
 * false, and then set it true, so later calls are ignored until init runs again. The remaining
 * methods pass through to the SDK, and do nothing without a manager.
 */
package com.solvivik.smart.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.bean.DoorBellEventBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

public class IPCDoorBellManager {

    public final static String TAG = IPCDoorBellManager.class.getSimpleName();
    public IThingIPCDoorBellManager doorBellManager;
    public static IPCDoorBellManager instance;

    public IPCDoorBellManager() {
        LgUtil.logWarn(TAG + "IPCDoorBellManager  init");
        // The SDK manager is fetched once per instance; after release, a new instance fetches it
        // again.
        doorBellManager = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
    }

    public static IPCDoorBellManager getInstance() {
        if (instance == null) {
            instance = new IPCDoorBellManager();
        }
        return instance;
    }

    /**
     * registerObserver and unregisterObserver both pass this same object, which is how removal
     * finds the registration added earlier.
     */
    public ThingSmartDoorBellObserver observer = new ThingSmartDoorBellObserver() {
        @Override
        public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel thingDoorBellCallModel) {
            //呼叫已被其他地方接听
            LgUtil.logWarn(TAG + "  doorBellCallDidAnsweredByOther  callModel=" + JSON.toJSONString(thingDoorBellCallModel));
        }

        @Override
        public void doorBellCallDidCanceled(ThingDoorBellCallModel thingDoorBellCallModel, boolean isTimeOut) {
            //已取消呼叫，isTimeOut 为true是超时导致取消
            LgUtil.logWarn(TAG + "  doorBellCallDidCanceled  callModel=" + JSON.toJSONString(thingDoorBellCallModel) + "    isTimeOut=" + isTimeOut);
            // Only cancellation is forwarded to other screens, as a DoorBellEventBean carrying
            // whether it timed out; the other events are just logged.
            EventBus.getDefault().post(new DoorBellEventBean(isTimeOut));
        }

        @Override
        public void doorBellCallDidHangUp(ThingDoorBellCallModel thingDoorBellCallModel) {
            //已挂断呼叫
            LgUtil.logWarn(TAG + "  doorBellCallDidHangUp  callModel=" + JSON.toJSONString(thingDoorBellCallModel));
        }

        @Override
        public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel thingDoorBellCallModel, DeviceBean deviceBean) {
            //收到门铃呼叫
            LgUtil.logWarn("eeeeeeeeeeeeeeeeeeeeeeee    doorBellCallDidReceivedFromDevice=" + Constant.doorBellEnabled);
            LgUtil.logWarn(TAG + "  doorBellCallDidReceivedFromDevice  callModel=" + JSON.toJSONString(thingDoorBellCallModel) + "   deviceModel=" + JSON.toJSONString(deviceBean));
            // The call switch counts as on when never stored; a true doorBellEnabled means a
            // wake-up page is already open, so this call is ignored.
            if (thingDoorBellCallModel != null && SharedPreferenceUtil.getInstance().getBoolean(Constant.callSwitchStatusKey, true) && !Constant.doorBellEnabled) {
                // The device must be found by the home SDK's data instance; calls from unknown
                // devices are dropped silently.
                if (!TextUtils.isEmpty(thingDoorBellCallModel.getDevId()) && ThingHomeSdk.getDataInstance().getDeviceBean(thingDoorBellCallModel.getDevId()) != null) {
                    ARouter.getInstance().build("/home/DoorbellWakeUpActivity")
                            .withString(Constant.doorBellMessageIdKey, thingDoorBellCallModel.getMessageId())
                            .withString("device_id", thingDoorBellCallModel.getDevId())
                            .navigation();
                    // Blocks any further wake-up page from either path until init resets the flag.
                    Constant.doorBellEnabled = true;
                    ActivityUtils.setInDoorbellActivity(true);
                }
            }
        }
    };


    public static void handleOfflinePush(String offlinePush, boolean fromDeviceWakeUpPage) {
        LgUtil.logWarn("eeeeeeeeeeeeeeeeeeeeeeee    offlinePush=" + Constant.doorBellEnabled);
        LgUtil.logWarn(TAG + "    CALL_SWITCH_STATUS=" + !SharedPreferenceUtil.getInstance().getBoolean(Constant.callSwitchStatusKey, true) + "    DOOR_BELL_OPEN=" + SharedPreferenceUtil.getInstance().getBoolean(Constant.doorBellOpenKey, false));
        // Returns without any navigation when calls are switched off or a doorbell page is already
        // open, even if fromDeviceWakeUpPage is false.
        if (!SharedPreferenceUtil.getInstance().getBoolean(Constant.callSwitchStatusKey, true) || Constant.doorBellEnabled) {
            return;
        }
        String extra = "";
        String msgType = "";
        String devId = "";
        String time = "";
        // The payload is nested: a JSON object whose "body" string is itself JSON, and whose
        // "custom" string holds &-separated key=value pairs. Example: custom
        // "type=ac_doorbell&msgId=m1&devId=d1&time=9" yields msgType "ac_doorbell", extra "m1",
        // devId "d1" and time "9".
        if (!TextUtils.isEmpty(offlinePush)) {
            JSONObject jsonObj = JSON.parseObject(offlinePush);
            String body = jsonObj.getString("body");
            if (!TextUtils.isEmpty(body)) {
                JSONObject json = JSON.parseObject(body);
                String custom = json.getString("custom");
                // A custom string without "&" is skipped entirely, so a lone pair is never parsed.
                if (!TextUtils.isEmpty(custom) && custom.contains("&")) {
                    String[] data = custom.split("&");
                    for (String s : data) {
                        String[] pair = s.split("=", -1);
                        String key = pair[0].trim();
                        // A pair without "=" gets an empty value; a value containing "=" keeps only
                        // the part before the second "=". Keys are trimmed, values are not.
                        String value = pair.length > 1 ? pair[1] : "";
                        // msgType is set only for type "ac_doorbell"; any other type leaves it
                        // empty and sends the flow to the fallback branch below.
                        if (TextUtils.equals(key, "type") && TextUtils.equals(value, "ac_doorbell")) {
                            msgType = value;
                            //推送离线呼叫
                        }
                        // For msgId, devId and time, a later duplicate key overwrites an earlier
                        // one.
                        if (TextUtils.equals(key, "msgId")) {
                            extra = value;
                        }
                        if (TextUtils.equals(key, "devId")) {
                            devId = value;
                        }
                        if (TextUtils.equals(key, "time")) {
                            time = value;
                        }
                    }
                }
            }
        }
        // Message id, message type and device id are required; time is optional and may be passed
        // on empty.
        if (TextUtils.isEmpty(extra) || TextUtils.isEmpty(msgType) || TextUtils.isEmpty(devId) || !SharedPreferenceUtil.getInstance().getBoolean(Constant.callSwitchStatusKey, true)) {
            if (!fromDeviceWakeUpPage) {
                // On this branch nothing happens from a device wake-up page; otherwise
                // goToFlashActivity is called.
                NavigationUtil.goToFlashActivity();
            }
        } else {
            if (!fromDeviceWakeUpPage) {
                // Outside the wake-up page, the details go to HomeActivity with the offline flag
                // set, and doorBellEnabled stays false on this path.
                ARouter.getInstance().build("/home/HomeActivity")
                        .withString(Constant.doorBellMessageIdKey, extra)
                        .withBoolean(Constant.OFFLINE_DOOR_BELL_MESSAGE_ID, true)
                        .withString("device_id", devId)
                        .withString(Constant.DOOR_BELL_MSG_TYPE, msgType)
                        .withString(Constant.DOOR_BELL_MSG_TIME, time)
                        .navigation();
            } else {
                // The wake-up page opens only for a device the home SDK's data instance knows;
                // otherwise the method returns before the final log.
                if (TextUtils.isEmpty(devId) || ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
                    return;
                }
                ARouter.getInstance().build("/home/DoorbellWakeUpActivity")
                        .withString(Constant.doorBellMessageIdKey, extra)
                        .withString("device_id", devId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                Constant.doorBellEnabled = true;
            }
        }
        LgUtil.logWarn(TAG + "    msgType=" + msgType + "    msgId=" + extra + "   devId=" + devId + "   time=" + time);
    }

    //初始化门铃
    public void init() {
        // Reset first so that a new session can open wake-up pages again; then the stored call
        // switch chooses between registering and releasing.
        Constant.doorBellEnabled = false;
        LgUtil.logWarn(TAG + "    initIPCDoorBell    CALL_SWITCH_STATUS=" + SharedPreferenceUtil.getInstance().getBoolean(Constant.callSwitchStatusKey, true));
        if (SharedPreferenceUtil.getInstance().getBoolean(Constant.callSwitchStatusKey, true)) {
            registerObserver();
        } else {
            // release also nulls the singleton, so the next getInstance builds a fresh instance.
            release();
        }
    }

    //注册监听
    public void registerObserver() {
        if (doorBellManager != null) {
            // Removing before adding lets registerObserver run repeatedly without stacking the
            // same observer twice.
            doorBellManager.removeObserver(observer);
            doorBellManager.addObserver(observer);
        }
    }

    //注销监听
    public void unregisterObserver() {
        if (doorBellManager != null) {
            doorBellManager.removeObserver(observer);
        }
    }

    /**
     * 接听门铃快捷方式
     *
     * @param messageId
     */
    public void answerCall(String messageId) {
        LgUtil.logWarn(TAG + "    answerDoorBellCall   messageId=" + messageId);
        if (doorBellManager != null) {
            if (!TextUtils.isEmpty(messageId)) {
                doorBellManager.answerDoorBellCall(messageId);
            }
        }
    }

    /**
     * 生成门铃呼叫模型
     */
    public void generateCallModel(String devId, String ext, String messageId, long timeStamp) {
        // Goes through the SDK on each call instead of the cached doorBellManager, so it does not
        // depend on that field being set.
        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().generateCallModel(devId, ext, messageId, timeStamp);

    }

    /**
     * 获取门铃模型
     */
    public ThingDoorBellCallModel getCallModel(String messageId) {
        if (doorBellManager != null && !TextUtils.isEmpty(messageId)) {
            // Null is returned when there is no manager or the message id is empty.
            return doorBellManager.getCallModelByMessageId(messageId);
        }
        return null;
    }

    /**
     * 挂断门铃快捷方式
     *
     * @param messageId
     */
    public void hangupCall(String messageId) {
        LgUtil.logWarn(TAG + "    hangupDoorBellCall   messageId=" + messageId);
        if (doorBellManager != null) {
            if (!TextUtils.isEmpty(messageId)) {
                doorBellManager.hangupDoorBellCall(messageId);
            }
        }
    }

    /**
     * 拒接门铃快捷方式
     *
     * @param messageId
     */
    public void refuseCall(String messageId) {
        LgUtil.logWarn(TAG + "    refuseDoorBellCall   messageId=" + messageId);
        if (doorBellManager != null) {
            if (!TextUtils.isEmpty(messageId)) {
                doorBellManager.refuseDoorBellCall(messageId);
            }
        }
    }

    //门铃响铃时的超时接口
    public void setRingTimeOut(int counter) {
        if (doorBellManager != null) {
            doorBellManager.setDoorbellRingTimeOut(counter);
        }
    }

    public void setIgnoreWhenCalling(boolean state) {
        if (doorBellManager != null) {
            doorBellManager.setIgnoreWhenCalling(state);
        }
    }

    /**
     * 注销门铃
     */
    public void release() {
        unregisterObserver();
        // Only the static reference is cleared; getInstance then builds a new instance, fetching
        // the SDK manager again.
        if (instance != null) {
            instance = null;
        }
    }

}
