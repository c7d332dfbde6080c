package com.calverex.smart.ipc.camera.ttt.api;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.base.cover.CoverCallback;

import java.util.List;
import java.util.Map;

/**
 * The IPC camera API a mini-app reaches through the TUNIIPCCameraManager plug-in: connection, media
 * device, data points, snapshots and downloads, bird identification, audio processing, talk mode,
 * float window, debug and device logs, smart/cross-line frames and the container lifecycle.
 * Answers are JSON strings handed to the callbacks.
 */
public interface ITTTCameraManager {
    void cancelDownloadCloudPlayBack(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void cancelDownloadVideoMessageAttachment(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void cancelIdentifyingBirds(@NonNull String devId, String serverUrl, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void cancelUploadingAIFeatureImage(String countryCode, String uid, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void connect(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void createMediaDevice(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void deleteImages(@NonNull String devId, @NonNull List<String> imageNames, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void deliverUploadLogCmd(String devId, long startTime, CameraUploadLogListener callBack);
    void destroyMediaDevice(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void disableDebugLog(@NonNull String devId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errcallback);
    void disconnect(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void dismissIdentifyingBirdView(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void downloadCloudPlayBack(JSONObject params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void downloadEncryptionImage(@NonNull String devId, String url, String encryptKey, String fileName, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void downloadResourceToPhoneAlbum(String devId, int type, String mediaId, String countryCode, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void enableAudioAEC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void enableAudioAGC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void enableAudioNS(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void enableDebugLog(@NonNull String devId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errcallback);
    void enableVoiceEffect(String devId, int voiceType, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void getCameraCoverByDevId(String devId, CoverCallback callback);
    void getCameraCrosslineFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getCameraSmartFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getCurrentSupportedTalkMode(String devId, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void getLastAudioEffect(String devId, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void getVideoBitrateKbps(String devId, ITUNIChannelCallback<ThingPluginResult<String>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void isConnected(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void isConnecting(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void isDeviceSupportUploadLog(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void isSupportCameraCover(String devId, Business.ResultListener<Boolean> resultListener);
    void isSupportFloatWindow(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void isSupportedTalk(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onContainerDestroy();
    void onContainerPause();
    void onContainerResume();
    void openFloatWindow(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void publishDps(String devId, Map<String, Object> dps, Integer mode, Map<String, Object> extra, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void removeResourceAtPath(String path, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void removeSnapshotFromSandbox(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void shareResourceBySystem(String devId, int type, String mediaId, String path, String countryCode, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void showIdentifyingBirdView(String serverUrl, String identifier, int theme, String scanColor, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void snapshotToSandbox(String devId, String cacheName, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void startDownloadVideoMessage(JSONObject params, String devId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void startDownloadVideoMessageV2(JSONObject params, String devId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void startIdentifyingBirds(@NonNull String devId, String serverUrl, ITUNIChannelCallback success, ITUNIChannelCallback<ThingPluginResult> fail);
    void supportDetectionSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void updateCameraAudioMode(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void updateCameraCrosslineFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void updateCameraSmartFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void uploadAIFeatureImage(String countryCode, String uid, String skill, String serverUrl, String localURI, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void uploadAppLog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    void wakeUpDoorBell(String devId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errcallback);
}
