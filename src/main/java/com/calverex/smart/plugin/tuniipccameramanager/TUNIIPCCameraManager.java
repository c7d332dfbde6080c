/*
 * Forwards a plugin container's camera requests to a camera manager that TUNIFactory creates for
 * each instance, and turns the manager's answers back into typed results. Most request methods
 * unpack a params bean and hand the device id and other fields to impl, together with callbacks.
 * Where impl answers with a JSON string, the method reads it through the json adapter, pulls out
 * the "data" field and wraps it in a model that goes to TUNIResultUtil.success. A few capability
 * checks answer directly without impl, and the on... methods push beans onto TUNIEventBus under
 * names prefixed with "TUNIIPCCameraManager.". The only instance state is impl, and container
 * lifecycle calls are passed on to it.
 */
package com.calverex.smart.plugin.tuniipccameramanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ttt.TUNIFactory;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniipccameramanager.bean.AudioEffectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraConfig;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraConfigParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraCrosslineFrameSettingParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraCrosslineGetParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraSmartFrameCommonParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraSmartFrameGetParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraSmartFrameSettingParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraTalkModeParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CloudPlayBackDownloadSuccessModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ConnectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ConnectedResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ConnectingResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CurrentSupportedTalkModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CurrentSupportedTalkParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeleteImageParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeviceSupportUploadLogParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeviceUploadLogParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DeviceUploadLogResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DisConnectResultModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadCloudVideoParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadEncryptionImageParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadMessageVideoFinishedModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadMessageVideoProgressModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadResourceParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadVideoParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadVideoParamsV2;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DownloadVideoSuccessModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.DpsPublish;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableAudioAECParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableAudioAGCParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableAudioNSParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.EnableVoiceEffectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IPCLogModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IdentifyBirdLoadingUIParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IdentifyBirdViewActionTriggerEvent;
import com.calverex.smart.plugin.tuniipccameramanager.bean.IdentifyingBirdsParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.LastAudioEffectModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.MediaDeviceModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.OpenFloatWindowParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.PanelDebugLogBody;
import com.calverex.smart.plugin.tuniipccameramanager.bean.RecognizeBirdSuccessModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.RemoveSnapshotParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ShareResourceParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SnapshootToSandboxParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SnapshootToSandboxResponse;
import com.calverex.smart.plugin.tuniipccameramanager.bean.StringCallbackClass;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportFloatWindowModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportFloatWindowParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportedTalkModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.SupportedTalkParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.UploadAIFeatureImageParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.UploadAIFeatureImageResponse;
import com.calverex.smart.plugin.tuniipccameramanager.bean.VideoBitRateModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.VideoBitrateParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.WakeUpDoorBellModel;
import com.calverex.smart.plugin.tuniipccameramanager.bean.cloudPlayBackDownloadProgressBody;
import com.calverex.smart.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * getActivity(), getUniContext() and the context field used below are not declared in this class
 * and come from its supertypes.
 */
public class TUNIIPCCameraManager extends ThingBaseUniPlugin implements ITUNIIPCCameraManagerSpec {

    /**
     * Set once in the constructor and never reassigned in this class, so every forwarding method
     * talks to the same manager. Methods that test it for null return without calling either
     * callback when it is null, so the caller then gets no answer at all.
     */
    private ITTTCameraManager impl;

    public TUNIIPCCameraManager(TUNIContext mUniContext) {
        super(mUniContext);
        // The factory receives the same container context as the base class, so impl and this
        // plugin work against one container.
        impl = TUNIFactory.createCameraManager(mUniContext);
    }

    /**
     * impl answers with JSON strings (or with result objects, which are written as JSON here), so
     * the callbacks below that read the answer as a string are handed over through this adapter.
     */
    private static <T> ITUNIChannelCallback<T> json(ITUNIChannelCallback<String> callback) {
        // The adapter passes a String through unchanged and serialises any other result with
        // fastjson. Either way, the wrapped handler always receives text that it can parse again.
        // For example, a result object whose data field is true becomes a string containing
        // "data":true, which the handlers below read back with getBoolean("data").
        return result -> callback.invoke(result instanceof String ? (String) result : JSON.toJSONString(result));
    }

    /** Hands a JSON answer string to a callback, whatever result type it is declared for. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void answer(ITUNIChannelCallback callback, String result) {
        // The raw parameter type lets a JSON string reach callbacks that are declared for
        // ThingPluginResult. Generics are erased at runtime, so no cast is checked here and the
        // receiver gets the string itself.
        callback.invoke(result);
    }

    /**
     * Stored call mode of the device, never below 0.
     */
    private int supportedAudioMode(String devId) {
        // The preferences store is opened per device id, so each device keeps its own stored
        // "callmode".
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), devId);
        // A missing key gives -1, and Math.max then clamps it. For example, an absent key gives -1
        // and the method returns 0, while a stored 2 is returned as 2.
        int mode = sharedPreferencesUtil.getIntValue("callmode", -1);
        return Math.max(mode, 0);
    }

    /**
     * camera capabilities
     */
    @Override
    public void obtainCameraConfig(@NonNull CameraConfigParams cameraConfigParams, ITUNIChannelCallback<ThingPluginResult<CameraConfig>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Answers only from the locally stored call mode, without calling impl, so this works even
        // when impl is null.
        String devId = cameraConfigParams.deviceId;
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.supportedAudioMode = supportedAudioMode(devId);
        // Only supportedAudioMode is filled in; the other fields of CameraConfig keep the values
        // its constructor gives them.
        TUNIResultUtil.success(success, cameraConfig);
    }

    @Override
    public void isDisConnect(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult<DisConnectResultModel>> success,
                             ITUNIChannelCallback<ThingPluginResult> error) {
    }

    /**
     * Asks impl for the state and turns the JSON answer into a ConnectedResultModel. The caller's
     * error callback goes to impl unchanged.
     */
    @Override
    public void isConnected(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult<ConnectedResultModel>> success,
                            ITUNIChannelCallback<ThingPluginResult> error) {

        if (null != impl) {
           impl.isConnected(connectModel.deviceId, json((String callback) -> {
               JSONObject jsonObject = JSON.parseObject(callback, JSONObject.class);
               // getBoolean returns a Boolean object, so a missing "data" key gives null, and that
               // null is stored in the model as it is.
               Boolean connected = jsonObject.getBoolean("data");
               ConnectedResultModel model = new ConnectedResultModel();
               model.isConnected = connected;
               TUNIResultUtil.success(success, model);
           }), error);

        }
    }


    /**
     * Works like isConnected, but reads the "data" flag into isConnecting.
     */
    @Override
    public void isConnecting(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult<ConnectingResultModel>> success,
                             ITUNIChannelCallback<ThingPluginResult> error) {

        if (null != impl) {
            impl.isConnecting(connectModel.deviceId, json((String callback) -> {
                JSONObject jsonObject = JSON.parseObject(callback, JSONObject.class);
                Boolean connecting = jsonObject.getBoolean("data");
                ConnectingResultModel model = new ConnectingResultModel();
                model.isConnecting = connecting;
                TUNIResultUtil.success(success, model);
            }), error);
        }
    }


    /**
     * Both callbacks go to impl unchanged, so impl decides the shape of the success and error
     * results.
     */
    @Override
    public void connect(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (null != impl) {
            impl.connect(connectModel.deviceId, success, error);
        }
    }


    /**
     * The plugin's disConnect maps to impl.disconnect, which receives the same device id and
     * callbacks.
     */
    @Override
    public void disConnect(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (null != impl) {
            impl.disconnect(connectModel.deviceId, success, error);
        }
    }

    /**
     * Reports success with no data, without asking impl or looking at any device.
     */
    @Override
    public void isSupportWonderfulMoment(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.success(success);
    }


    /**
     * Opening the floating window is left entirely to impl, which gets the device id and both
     * callbacks.
     */
    @Override
    public void openFloatWindow(@NonNull OpenFloatWindowParams openFloatWindowParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.openFloatWindow(openFloatWindowParams.deviceId, success, error);
        }
    }

    /**
     * Turns impl's JSON answer into a SupportFloatWindowModel. impl's query takes no device id, so
     * the answer does not depend on which device the caller names.
     */
    @Override
    public void isSupportFloatWindow(@NonNull SupportFloatWindowParams supportFloatWindowParams, ITUNIChannelCallback<ThingPluginResult<SupportFloatWindowModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (null != impl) {
            impl.isSupportFloatWindow(json((String data) -> {
                JSONObject jsonObject = JSON.parseObject(data, JSONObject.class);
                Boolean isSupport = jsonObject.getBoolean("data");
                SupportFloatWindowModel model = new SupportFloatWindowModel();
                model.isSupport = isSupport;
                TUNIResultUtil.success(success, model);
            }), error);

        }
    }

    /**
     * Calls impl directly. destroyMediaDevice below is the matching call for the same device id.
     */
    @Override
    public void createMediaDevice(@NonNull MediaDeviceModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        impl.createMediaDevice(model.deviceId, success, error);
    }

    /**
     * Tears down what createMediaDevice set up for the same device id. Both callbacks go straight
     * to impl.
     */
    @Override
    public void destroyMediaDevice(@NonNull MediaDeviceModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        impl.destroyMediaDevice(model.deviceId, success, error);
    }

    /**
     * Always reports true without calling impl.
     */
    @Override
    public void isSupportDoorLockAOV(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingPluginResult<Boolean> pluginResult = new ThingPluginResult<Boolean>();
        pluginResult.data = true;
        if (success != null) {
            // The result is serialised here and handed over through answer, so the caller receives
            // a JSON string, not the result object that TUNIResultUtil.success would pass. When
            // success is null, nothing is sent.
            answer(success, JSON.toJSONString(pluginResult));
        }
    }

    /**
     * Same fixed answer as isSupportDoorLockAOV: a JSON string whose data is true.
     */
    @Override
    public void isSupportPlaybackV2(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingPluginResult<Boolean> pluginResult = new ThingPluginResult<>();
        pluginResult.data = true;
        if (success != null) {
            answer(success, JSON.toJSONString(pluginResult));
        }
    }

    /**
     * Same fixed answer as isSupportDoorLockAOV: a JSON string whose data is true.
     */
    @Override
    public void isSupportScreenIPCCustomWallpaper(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingPluginResult<Boolean> pluginResult = new ThingPluginResult<>();
        pluginResult.data = true;
        if (success != null) {
            answer(success, JSON.toJSONString(pluginResult));
        }
    }

    /**
     * The full-screen check takes no device id; impl answers through the caller's own callbacks.
     */
    @Override
    public void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (null != impl) {
            impl.isSupportFullScreen(success, error);
        }
    }

    /**
     * Starts impl's debug logging for one device. Hits are pushed to the container through
     * onDebugLogHit.
     */
    @Override
    public void enableDebugLog(@NonNull CameraConfigParams logModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null)
            impl.enableDebugLog(logModel.deviceId, success, error);
    }

    /**
     * Counterpart of enableDebugLog, for the same device id.
     */
    @Override
    public void disableDebugLog(@NonNull CameraConfigParams logModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null)
            impl.disableDebugLog(logModel.deviceId, success, error);
    }

    /**
     * The WorkerThread annotation marks these audio switches as calls to be made off the main
     * thread. Each passes the device id and the enable flag straight to impl.
     */
    @Override
    @WorkerThread
    public void enableAudioAEC(@NonNull EnableAudioAECParams enableAudioAECParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.enableAudioAEC(enableAudioAECParams.deviceId, enableAudioAECParams.enable, success, error);
        }
    }

    /**
     * Same pattern as enableAudioAEC, for the AGC switch.
     */
    @Override
    @WorkerThread
    public void enableAudioAGC(@NonNull EnableAudioAGCParams enableAudioAGCParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.enableAudioAGC(enableAudioAGCParams.deviceId, enableAudioAGCParams.enable, success, error);
        }
    }

    /**
     * Same pattern as enableAudioAEC, for the NS switch.
     */
    @Override
    @WorkerThread
    public void enableAudioNS(@NonNull EnableAudioNSParams enableAudioNSParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.enableAudioNS(enableAudioNSParams.deviceId, enableAudioNSParams.enable, success, error);
        }
    }

    /**
     * Reports success with no data, without calling impl.
     */
    @Override
    public void isSupportAICloud(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {

        TUNIResultUtil.success(success);
    }

    /**
     * Reports success with no data, without calling impl.
     */
    @Override
    public void isSupportBirdFeeder(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.success(success);
    }

    @Override
    public void showIdentifyingBirdView(@NonNull IdentifyBirdLoadingUIParams identifyBirdLoadingUIParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // success goes straight to impl, while the error path is wrapped so that one error
            // code can be turned into a view event instead of an error reply.
            impl.showIdentifyingBirdView(identifyBirdLoadingUIParams.deviceId, identifyBirdLoadingUIParams.identifier, identifyBirdLoadingUIParams.theme,
                    identifyBirdLoadingUIParams.scannerColor, success, json((callback) -> {

                        // The error string is parsed into a ThingPluginResult here, in place of
                        // passing the caller's error callback through. A null parse result, or any
                        // code other than -2910, is handed on to the caller's error callback.
                        ThingPluginResult pluginResult = JSON.parseObject(callback, ThingPluginResult.class);
                        if (null != pluginResult) {
                            // error code -2910 is reported to the container as a view action with index 0
                            if ("-2910".equals(pluginResult.errorCode)) {
                                // The event carries the same device id that the view was shown
                                // for, so listeners can match it to the right panel.
                                IdentifyBirdViewActionTriggerEvent event = new IdentifyBirdViewActionTriggerEvent();
                                event.deviceId = identifyBirdLoadingUIParams.deviceId;
                                event.index = 0;
                                // Going through the public event method sends the event on
                                // TUNIEventBus. In this branch the caller's error callback is not
                                // invoked at all.
                                onIdentifyingBirdViewActionTrigger(event);

                            } else if (error != null) {
                                answer(error, callback);
                            }
                        } else if (error != null) {
                            answer(error, callback);
                        }
                    })
            );

        }
    }

    /**
     * Takes no device id, so it closes whatever identifying view impl is currently showing.
     */
    @Override
    public void dismissIdentifyingBirdView(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            impl.dismissIdentifyingBirdView(success, error);
        }
    }

    @Override
    public void startIdentifyingBirds(@NonNull IdentifyingBirdsParams identifyingBirdsParams, ITUNIChannelCallback<ThingPluginResult<RecognizeBirdSuccessModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null) {

            // Note the argument order that impl expects: identifier first, then deviceId.
            impl.startIdentifyingBirds(identifyingBirdsParams.identifier, identifyingBirdsParams.deviceId, json(new ITUNIChannelCallback<String>() {
                @Override
                public void invoke(String data) {
                        RecognizeBirdSuccessModel model = new RecognizeBirdSuccessModel();
                        // The whole answer string is stored unparsed in result, so the caller gets
                        // impl's full JSON text, not just its data field.
                        model.result = data;
                        TUNIResultUtil.success(success , model);

                }
            }), error);
        }
    }

    @Override
    public void cancelIdentifyingBirds(@NonNull IdentifyingBirdsParams identifyingBirdsParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null) {
            // Uses the same identifier-then-deviceId order as startIdentifyingBirds, so both calls
            // name the same task.
            impl.cancelIdentifyingBirds(identifyingBirdsParams.identifier, identifyingBirdsParams.deviceId, success, error);
        }
    }


    @Override
    public void uploadAIFeatureImage(@NonNull UploadAIFeatureImageParams uploadAIFeatureImageParams, ITUNIChannelCallback<ThingPluginResult<UploadAIFeatureImageResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null) {
            String businessType;
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the default
            // business type.
            if (TextUtils.isEmpty(uploadAIFeatureImageParams.businessType)) {
                businessType = "aiBirdIdentify";
            } else {
                businessType = uploadAIFeatureImageParams.businessType;
            }
            String contentType;
            // Same rule for the content type. For example, businessType null with contentType
            // "image/png" sends "aiBirdIdentify" and "image/png".
            if (TextUtils.isEmpty(uploadAIFeatureImageParams.contentType)) {
                contentType = "image/jpeg";
            } else {
                contentType = uploadAIFeatureImageParams.contentType;
            }

            impl.uploadAIFeatureImage(uploadAIFeatureImageParams.deviceId, uploadAIFeatureImageParams.taskId, businessType,
                    contentType, uploadAIFeatureImageParams.filePath, json((data) -> {
                        // The answer is read as a ThingPluginResult. Its data object is turned
                        // back into text and parsed again as an ImageUrlGetBean, so its field
                        // names must match that bean.
                        ThingPluginResult<JSONObject> result = JSON.parseObject(data, ThingPluginResult.class);
                        ImageUrlGetBean urlGetBean = JSON.parseObject(result.data.toString(), ImageUrlGetBean.class);
                        UploadAIFeatureImageResponse response = new UploadAIFeatureImageResponse();
                        // Five fields are copied one by one into the response: file path, bucket,
                        // request number, url and secret key.
                        response.filePath = urlGetBean.getFilePath();
                        response.bucket = urlGetBean.getBucket();
                        response.requestNo = urlGetBean.getRequestNo();
                        response.url = urlGetBean.getUrl();
                        response.secretKey = urlGetBean.getSecretKey();
                        TUNIResultUtil.success(success, response);
                    }), error);
        }
    }

    @Override
    public void onIdentifyingBirdViewActionTrigger(IdentifyBirdViewActionTriggerEvent identifyingBirdViewActionTriggerEvent) {
        // Uses the inherited context field, unlike the other event methods, which call
        // getUniContext(). When it is null, no event is sent.
        if (context != null)
            TUNIEventBus.sendEvent(context, "TUNIIPCCameraManager.onIdentifyingBirdViewActionTrigger", identifyingBirdViewActionTriggerEvent);
    }

    /**
     * Activity results reach impl only through this method, so requests that impl starts depend on
     * this forwarding for their replies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (impl != null) {
            impl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pause, resume and destroy are relayed one to one, so impl follows the container's lifecycle.
     */
    @Override
    public void onContainerPause() {
        if (impl != null) {
            impl.onContainerPause();
        }
    }

    @Override
    public void onContainerResume() {
        if (impl != null) {
            impl.onContainerResume();
        }
    }

    /**
     * Sent to impl last of the lifecycle calls. After it, impl is still held by this plugin but
     * has been told that the container is gone.
     */
    @Override
    public void onContainerDestroy() {
        if (impl != null) {
            impl.onContainerDestroy();
        }
    }

    /**
     * dps, mode and options are forwarded untouched, so their format is whatever impl accepts.
     */
    @Override
    public void publishDps(@NonNull DpsPublish publishModel, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null)
            impl.publishDps(publishModel.deviceId, publishModel.dps, publishModel.mode, publishModel.options, success, error);
    }

    /**
     * Removes the device's sandbox snapshot; only the device id is passed, not a file path.
     */
    @Override
    public void removeSnapshootFromSandbox(@NonNull RemoveSnapshotParams removeSnapshotParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null)
            impl.removeSnapshotFromSandbox(removeSnapshotParams.deviceId, success, error);
    }

    @Override
    public void snapshootToSandbox(@NonNull SnapshootToSandboxParams snapshotToSandboxParams, ITUNIChannelCallback<ThingPluginResult<SnapshootToSandboxResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null)
            impl.snapshotToSandbox(snapshotToSandboxParams.deviceId, snapshotToSandboxParams.filePath, json((String data) -> {
                if (success != null) {
                    SnapshootToSandboxResponse response = new SnapshootToSandboxResponse();
                    response.filePath = data;
                    TUNIResultUtil.success(success, response);
                }
            }), error);
    }

    @Override
    public void getLastAudioEffect(@NonNull AudioEffectModel audioEffectModel, ITUNIChannelCallback<ThingPluginResult<LastAudioEffectModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
           impl.getLastAudioEffect(audioEffectModel.deviceId,json((String data)->{
               // getInteger returns null when "data" is absent, and that null becomes effectType
               // unchanged.
               Integer value = JSON.parseObject(data,JSONObject.class).getInteger("data");
               LastAudioEffectModel response = new LastAudioEffectModel();
               response.effectType = value;
               TUNIResultUtil.success(success,response);

           }),error);

        }
    }

    @Override
    public void shareResourceBySystem(@NonNull ShareResourceParams shareResourceBySystemParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // Whatever impl answers on success is dropped; the caller gets a plain success with no
            // data.
            impl.shareResourceBySystem(shareResourceBySystemParams.deviceId, shareResourceBySystemParams.fileType, shareResourceBySystemParams.url, shareResourceBySystemParams.filePath, shareResourceBySystemParams.secretKey, json((callback) ->
                            TUNIResultUtil.success(success))
                    , error);
        }
    }

    @Override
    public void getVideoBitrateKbps(@NonNull VideoBitrateParams videoBitrateParams, ITUNIChannelCallback<ThingPluginResult<VideoBitRateModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null) {
            // Turns impl's "data" string into a whole-number kbps string.
            impl.getVideoBitrateKbps(videoBitrateParams.deviceId, json((String data) -> {
                JSONObject jsonObject = JSON.parseObject(data, JSONObject.class);
                String kbps = jsonObject.getString("data");
                String bitrate = "";
                // Empty, null and dot-free values pass through unchanged. For example, "1200"
                // stays "1200" and null stays null.
                if (TextUtils.isEmpty(kbps) || !kbps.contains(".")) {
                    bitrate = kbps;
                } else { // "800.000"
                    // A decimal value is parsed and cast to int, which drops the fractional part.
                    // For example, "800.000" becomes "800" and "799.9" becomes "799".
                    bitrate = String.valueOf((int) Float.parseFloat(kbps));
                }
                VideoBitRateModel model = new VideoBitRateModel();
                model.kbps = bitrate;
                TUNIResultUtil.success(success, model);
            }), error);
        }
    }

    /**
     * ipc operate log
     */
    @Override
    public void ipcTTTOperatorLog(@NonNull  IPCLogModel ipcLogModelLog, ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> error) {
        // An empty or null log string is rejected with INCORRECT_PARAM, and the method stops
        // before logging anything.
        if (TextUtils.isEmpty(ipcLogModelLog.ipcLogString)) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The local debug line carries the prefixed text plus a local timestamp. The native log on
        // the next line gets the same prefixed text without the time.
        L.d("TRCTCameraManager", "IPC_RN_" + ipcLogModelLog.ipcLogString + "  （" + formatter.format(new Date()) + ")");
        StateServiceUtil.sendNativeLog("IPC_RN_" + ipcLogModelLog.ipcLogString);
        TUNIResultUtil.success(success);
    }


    @Override
    public void uploadAppLog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // App log upload takes no device id; impl answers through the caller's callbacks.
            impl.uploadAppLog(success, error);
        }
    }

    /**
     * Upload device logs
     *
     * @param deviceUploadLogParams device id and timeout
     * @param success success
     * @param error error
     */
    @Override
    public void uploadDeviceLog(@NonNull  DeviceUploadLogParams deviceUploadLogParams,
                                ITUNIChannelCallback<ThingPluginResult<DeviceUploadLogResultModel>> success,
                                ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // timeout arrives as a boxed number and is narrowed with intValue() before it reaches
            // impl.
            impl.deliverUploadLogCmd(deviceUploadLogParams.deviceId, deviceUploadLogParams.timeout.intValue(),
                    new CameraUploadLogListener() {
                        @Override
                        public void onCameraUploadLogResult(String deviceId, boolean result, Map<String, Object> extInfo) {
                            // Only a true result produces a success model, which carries the
                            // device id and extInfo from the listener. A false result always maps
                            // to DEVICEKIT_PUBLISH_MQTT_ERROR, and its extInfo is not passed on.
                            if (result) {
                                DeviceUploadLogResultModel deviceUploadLogResultModel = new DeviceUploadLogResultModel();
                                deviceUploadLogResultModel.deviceId = deviceId;
                                deviceUploadLogResultModel.result = result;
                                deviceUploadLogResultModel.extInfo = extInfo;
                                TUNIResultUtil.success(success, deviceUploadLogResultModel);
                            } else {
                               TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR);
                            }
                        }
                    });
        }
    }

    /**
     * Is the device support to upload device log
     *
     * @param deviceSupportUploadLogParams device id
     * @param success success
     * @param error error
     */
    @Override
    public void isDeviceSupportUploadLog(@NonNull  DeviceSupportUploadLogParams deviceSupportUploadLogParams,
                                          ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                                          ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // The support check goes to impl with the caller's callbacks unchanged.
            impl.isDeviceSupportUploadLog(deviceSupportUploadLogParams.deviceId, success, error);
        }
    }

    @Override
    public void getCurrentSupportedTalkMode(@NonNull CurrentSupportedTalkParams getCurrentSupportedTalkModeParams, ITUNIChannelCallback<ThingPluginResult<CurrentSupportedTalkModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null) {
            impl.getCurrentSupportedTalkMode(getCurrentSupportedTalkModeParams.deviceId, json((callback) -> {
                JSONObject jsonObject = JSON.parseObject(callback, JSONObject.class);
                // The integer "data" value becomes talkbackMode; a missing key gives null.
                Integer id = jsonObject.getInteger("data");
                CurrentSupportedTalkModel currentSupportedTalkModel = new CurrentSupportedTalkModel();
                currentSupportedTalkModel.talkbackMode = id;
                TUNIResultUtil.success(success, currentSupportedTalkModel);
            }), error);
        }
    }

    @Override
    public void downloadCloudPlayBack(@NonNull DownloadCloudVideoParams downloadCloudVideoParams, ITUNIChannelCallback<ThingPluginResult<CloudPlayBackDownloadSuccessModel>> downloadSuccess

            , ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // The whole params bean is converted to a JSONObject for impl, so every serialisable
            // field of DownloadCloudVideoParams reaches it.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(downloadCloudVideoParams);
            impl.downloadCloudPlayBack(jsonObject, json(new ITUNIChannelCallback<String>() {
                @Override
                public void invoke(String data) {
                    JSONObject jsonObject = JSON.parseObject(data,JSONObject.class);
                    // Only data.path is read from the answer. For example, an answer whose data is
                    // an object with path "/a/b.mp4" yields a model whose path is "/a/b.mp4".
                    String path = jsonObject.getJSONObject("data").getString("path");
                    CloudPlayBackDownloadSuccessModel model = new CloudPlayBackDownloadSuccessModel();
                    model.path = path;
                    TUNIResultUtil.success(downloadSuccess , model);
                }}), error);
        }
    }

    @Override
    public void cancelDownloadCloudPlayBack(@NonNull CameraConfigParams cameraConfigParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // Cancellation is keyed by device id alone.
            impl.cancelDownloadCloudPlayBack(cameraConfigParams.deviceId, success, error);
        }
    }

    @Override
    public void onCloudPlayBackDownloadProgress(cloudPlayBackDownloadProgressBody cloudPlayBackDownloadProgressBody) {
        if (getUniContext() != null) {
            // Progress is sent as an event rather than through a callback, so several updates can
            // reach the container during one download.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onCloudPlayBackDownloadProgress", cloudPlayBackDownloadProgressBody);
        }
    }

    @Override
    public void enableVoiceEffect(@NonNull EnableVoiceEffectModel enableVoiceEffectModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null) {
            // Passes the chosen effectType for the device straight to impl.
            impl.enableVoiceEffect(enableVoiceEffectModel.deviceId, enableVoiceEffectModel.effectType, success, error);
        }

    }

    @Override
    public void updateCameraAudioMode(@NonNull CameraTalkModeParams cameraTalkModeParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // impl takes a raw map keyed "devId" and "mode" rather than the bean, so these key
            // names must match what impl reads.
            Map map = new HashMap();
            map.put("devId", cameraTalkModeParams.devId);
            map.put("mode", cameraTalkModeParams.mode);
            impl.updateCameraAudioMode(map, success, error);
        }
    }

    @Override
    public void downloadResourceToPhoneAlbum(@NonNull DownloadResourceParams downloadResourceParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {


        if (impl != null) {
            // impl's answer payload is dropped; the caller gets a plain success once impl reports
            // success.
            impl.downloadResourceToPhoneAlbum(downloadResourceParams.deviceId, downloadResourceParams.fileType, downloadResourceParams.url, downloadResourceParams.secretKey, json((callback) ->
                    TUNIResultUtil.success(success)), error);
        }
    }


    //视频合成
    @Override
    public void startDownloadMessageVideoForComposition(@NonNull DownloadVideoParamsV2 downloadVideoParamsV2, ITUNIChannelCallback<ThingPluginResult<DownloadVideoSuccessModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // Like the cloud download, the whole params bean goes to impl as a JSONObject, and
            // deviceId is also passed on its own.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(downloadVideoParamsV2);
            impl.startDownloadVideoMessageV2(jsonObject, downloadVideoParamsV2.deviceId, json(new ITUNIChannelCallback<String>() {
                @Override
                public void invoke(String data) {
                    // Logs impl's raw answer at info level before parsing it.
                    L.i("startDownloadMessageVideoForComposition", "startDownloadMessageVideoForComposition" + data);
                    JSONObject jsonObject = JSON.parseObject(data, JSONObject.class);
                    String path = jsonObject.getJSONObject("data").getString("path");
                    File file = new File(path);
                    // Copies the downloaded file into the container's temp directory under the
                    // same file name, so the container can reach it through its own path scheme.
                    FileUtil.copyFile(path, new File(getUniContext().getExtraEnv().getTempDir(), file.getName()).getAbsolutePath());
                    DownloadVideoSuccessModel model = new DownloadVideoSuccessModel();
                    model.path = path;
                    model.thingfilePath = "thingfile://tmp/" + file.getName();
                    TUNIResultUtil.success(success, model);

                }
            }), error);
        }
    }


    @Override
    public void startDownloadMessageVideo(@NonNull DownloadVideoParams downloadVideoParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            JSONObject jsonObject = (JSONObject) JSON.toJSON(downloadVideoParams);
            // Unlike the composition variant, nothing is copied and impl's answer is dropped. The
            // caller gets only a plain success, and progress and completion come through the event
            // methods below.
            impl.startDownloadVideoMessage(jsonObject, downloadVideoParams.deviceId, json(new ITUNIChannelCallback<String>() {
                @Override
                public void invoke(String data) {
                    TUNIResultUtil.success(success);
                }
            }), error);
        }
    }

    @Override
    public void onDownloadMessageVideoProgress(DownloadMessageVideoProgressModel downloadMessageVideoProgressModel) {

        if (getUniContext() != null) {
            // Each progress model is sent to the container unchanged under its own event name.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoProgress", downloadMessageVideoProgressModel);
        }

    }


    @Override
    public void onDownloadMessageVideoFinished(DownloadMessageVideoFinishedModel downloadMessageVideoFinishedModel) {

        if (getUniContext() != null) {
            // Completion is signalled as a separate event, apart from the success callback of
            // startDownloadMessageVideo.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoFinished", downloadMessageVideoFinishedModel);
        }

    }

    @Override
    public void wakeUpDoorBell(@NonNull WakeUpDoorBellModel wakeUpDoorBellModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // Waking the doorbell is left to impl, which gets the device id and both callbacks.
            impl.wakeUpDoorBell(wakeUpDoorBellModel.deviceId, success, error);
        }
    }


    @Override
    public void cancelDownloadMessageVideo(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // Takes no device id, so it cancels impl's current message video download rather than
            // one for a named device.
            impl.cancelDownloadVideoMessageAttachment(success, error);
        }
    }

    @Override
    public void downloadEncryptionImage(@NonNull DownloadEncryptionImageParams downloadEncryptionImageParams, ITUNIChannelCallback<ThingPluginResult<StringCallbackClass>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // url, encryptKey and fileName are passed through, and impl's answer string is used
            // directly as the local path. When success is null, the path is dropped.
            impl.downloadEncryptionImage(downloadEncryptionImageParams.deviceId, downloadEncryptionImageParams.url, downloadEncryptionImageParams.encryptKey, downloadEncryptionImageParams.fileName, json(new ITUNIChannelCallback<String>() {
                @Override
                public void invoke(String data) {
                    if (success != null) {
                        StringCallbackClass stringCallbackClass = new StringCallbackClass();
                        stringCallbackClass.path = data;
                        TUNIResultUtil.success(success, stringCallbackClass);
                    }
                }
            }), error);
        }
    }

    @Override
    public void supportDetectionSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // The detection-setting check takes no device id; impl answers through the caller's
            // callbacks.
            impl.supportDetectionSetting(success, error);

        }
    }

    @Override
    public void getCameraSmartFrame(@NonNull CameraSmartFrameCommonParams smartFrameGetParams, ITUNIChannelCallback<ThingPluginResult<CameraSmartFrameGetParams>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            Map map = new HashMap();
            // The map key is "devId", even though most other calls here pass a deviceId field.
            map.put("devId", smartFrameGetParams.devId);
            impl.getCameraSmartFrame(map, json(new ITUNIChannelCallback<String>() {
                @Override
                public void invoke(String data) {
                    JSONObject jsonObject = JSON.parseObject(data, JSONObject.class);
                    // getString("data") gives the nested value as JSON text, which is then parsed
                    // into the frame bean, so its field names must match the bean.
                    CameraSmartFrameGetParams params = JSON.parseObject(jsonObject.getString("data"), CameraSmartFrameGetParams.class);
                    TUNIResultUtil.success(success, params);

                }
            }), error);
        }
    }


    @Override
    public void updateCameraSmartFrame(@NonNull CameraSmartFrameSettingParams cameraSmartFrameSettingParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (impl != null) {
            // The update is sent as a raw map with four keys; frameType selects which smart frame
            // the value and openState apply to.
            Map map = new HashMap();
            map.put("devId", cameraSmartFrameSettingParams.devId);
            map.put("frameType", cameraSmartFrameSettingParams.frameType);
            map.put("value", cameraSmartFrameSettingParams.value);
            map.put("openState", cameraSmartFrameSettingParams.openState);
            impl.updateCameraSmartFrame(map, success, error);
        }
    }

    @Override
    public void getCameraCrosslineFrame(@NonNull CameraSmartFrameCommonParams cameraSmartFrameGetParams, ITUNIChannelCallback<ThingPluginResult<CameraCrosslineGetParams>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            Map map = new HashMap();
            // Same two-step parse as getCameraSmartFrame, into the crossline bean.
            map.put("devId", cameraSmartFrameGetParams.devId);
            impl.getCameraCrosslineFrame(map, json(new ITUNIChannelCallback<String>() {
                @Override
                public void invoke(String data) {
                    JSONObject jsonObject = JSON.parseObject(data, JSONObject.class);
                    CameraCrosslineGetParams params = JSON.parseObject(jsonObject.getString("data"), CameraCrosslineGetParams.class);
                    TUNIResultUtil.success(success, params);

                }
            }), error);
        }
    }

    @Override
    public void updateCameraCrosslineFrame(@NonNull CameraCrosslineFrameSettingParams cameraCrosslineFrameSettingParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // Mirrors updateCameraSmartFrame, but the selector key is "lineType" instead of
            // "frameType".
            Map map = new HashMap<>();
            map.put("devId", cameraCrosslineFrameSettingParams.devId);
            map.put("lineType", cameraCrosslineFrameSettingParams.lineType);
            map.put("value", cameraCrosslineFrameSettingParams.value);
            map.put("openState", cameraCrosslineFrameSettingParams.openState);
            impl.updateCameraCrosslineFrame(map, success, error);
        }
    }

    @Override
    public void deleteImages(@NonNull DeleteImageParams deleteImageParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (null != impl) {
            // imagePath is forwarded as given, together with the device id.
            impl.deleteImages(deleteImageParams.deviceId, deleteImageParams.imagePath, success, error);
        }
    }

    @Override
    public void isSupportedTalk(@NonNull SupportedTalkParams supportedTalkParams, ITUNIChannelCallback<ThingPluginResult<SupportedTalkModel>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (impl != null) {
            // Turns impl's JSON answer into a SupportedTalkModel; a missing "data" key leaves
            // isSupport null.
            impl.isSupportedTalk(supportedTalkParams.deviceId, json((String data) -> {
                JSONObject jsonObject = JSON.parseObject(data, JSONObject.class);
                Boolean isSupported = jsonObject.getBoolean("data");
                SupportedTalkModel supportedTalkModel = new SupportedTalkModel();
                supportedTalkModel.isSupport = isSupported;
                TUNIResultUtil.success(success, supportedTalkModel);
            }), error);
        }
    }

    @Override
    public void onDebugLogHit(PanelDebugLogBody panelDebugLogBody) {
        if (getUniContext() != null) {
            // Sends the debug log hit to the container under its own event name, but only when the
            // container context is present.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", panelDebugLogBody);
        }
    }
}
