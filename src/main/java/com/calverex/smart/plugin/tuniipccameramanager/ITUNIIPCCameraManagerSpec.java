package com.calverex.smart.plugin.tuniipccameramanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniipccameramanager.bean.*;

/**
 * The IPC camera API of mini-apps: connection, media device, data points, snapshots and
 * downloads, sharing, bird identification, audio processing, talk mode, float window, smart and
 * cross-line frames, logs; and the events it sends to the mini-app.
 */
public interface ITUNIIPCCameraManagerSpec {
    void obtainCameraConfig(@NonNull CameraConfigParams cameraConfigParams, ITUNIChannelCallback<ThingPluginResult<CameraConfig>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isDisConnect(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult<DisConnectResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isConnected(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult<ConnectedResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isConnecting(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult<ConnectingResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void connect(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void disConnect(@NonNull ConnectModel connectModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportWonderfulMoment(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void openFloatWindow(@NonNull OpenFloatWindowParams openFloatWindowParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportFloatWindow(@NonNull SupportFloatWindowParams supportFloatWindowParams, ITUNIChannelCallback<ThingPluginResult<SupportFloatWindowModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void createMediaDevice(@NonNull MediaDeviceModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void destroyMediaDevice(@NonNull MediaDeviceModel model, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportDoorLockAOV(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportPlaybackV2(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportScreenIPCCustomWallpaper(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void enableDebugLog(@NonNull CameraConfigParams logModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void disableDebugLog(@NonNull CameraConfigParams logModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void enableAudioAEC(@NonNull EnableAudioAECParams enableAudioAECParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void enableAudioAGC(@NonNull EnableAudioAGCParams enableAudioAGCParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void enableAudioNS(@NonNull EnableAudioNSParams enableAudioNSParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportAICloud(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportBirdFeeder(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void showIdentifyingBirdView(@NonNull IdentifyBirdLoadingUIParams identifyBirdLoadingUIParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void dismissIdentifyingBirdView(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void startIdentifyingBirds(@NonNull IdentifyingBirdsParams identifyingBirdsParams, ITUNIChannelCallback<ThingPluginResult<RecognizeBirdSuccessModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void cancelIdentifyingBirds(@NonNull IdentifyingBirdsParams identifyingBirdsParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void uploadAIFeatureImage(@NonNull UploadAIFeatureImageParams uploadAIFeatureImageParams, ITUNIChannelCallback<ThingPluginResult<UploadAIFeatureImageResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void onIdentifyingBirdViewActionTrigger(IdentifyBirdViewActionTriggerEvent identifyingBirdViewActionTriggerEvent);
    void publishDps(@NonNull DpsPublish publishModel, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void removeSnapshootFromSandbox(@NonNull RemoveSnapshotParams removeSnapshotParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void snapshootToSandbox(@NonNull SnapshootToSandboxParams snapshotToSandboxParams, ITUNIChannelCallback<ThingPluginResult<SnapshootToSandboxResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getLastAudioEffect(@NonNull AudioEffectModel audioEffectModel, ITUNIChannelCallback<ThingPluginResult<LastAudioEffectModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void shareResourceBySystem(@NonNull ShareResourceParams shareResourceBySystemParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getVideoBitrateKbps(@NonNull VideoBitrateParams videoBitrateParams, ITUNIChannelCallback<ThingPluginResult<VideoBitRateModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void ipcTTTOperatorLog(@NonNull IPCLogModel ipcLogModelLog, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void uploadAppLog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void uploadDeviceLog(@NonNull DeviceUploadLogParams deviceUploadLogParams, ITUNIChannelCallback<ThingPluginResult<DeviceUploadLogResultModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isDeviceSupportUploadLog(@NonNull DeviceSupportUploadLogParams deviceSupportUploadLogParams, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getCurrentSupportedTalkMode(@NonNull CurrentSupportedTalkParams getCurrentSupportedTalkModeParams, ITUNIChannelCallback<ThingPluginResult<CurrentSupportedTalkModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void downloadCloudPlayBack(@NonNull DownloadCloudVideoParams downloadCloudVideoParams, ITUNIChannelCallback<ThingPluginResult<CloudPlayBackDownloadSuccessModel>> downloadSuccess , ITUNIChannelCallback<ThingPluginResult> error);
    void cancelDownloadCloudPlayBack(@NonNull CameraConfigParams cameraConfigParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void onCloudPlayBackDownloadProgress(cloudPlayBackDownloadProgressBody cloudPlayBackDownloadProgressBody);
    void enableVoiceEffect(@NonNull EnableVoiceEffectModel enableVoiceEffectModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void updateCameraAudioMode(@NonNull CameraTalkModeParams cameraTalkModeParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void downloadResourceToPhoneAlbum(@NonNull DownloadResourceParams downloadResourceParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void startDownloadMessageVideoForComposition(@NonNull DownloadVideoParamsV2 downloadVideoParamsV2, ITUNIChannelCallback<ThingPluginResult<DownloadVideoSuccessModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void startDownloadMessageVideo(@NonNull DownloadVideoParams downloadVideoParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void onDownloadMessageVideoProgress(DownloadMessageVideoProgressModel downloadMessageVideoProgressModel);
    void onDownloadMessageVideoFinished(DownloadMessageVideoFinishedModel downloadMessageVideoFinishedModel);
    void wakeUpDoorBell(@NonNull WakeUpDoorBellModel wakeUpDoorBellModel, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void cancelDownloadMessageVideo(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void downloadEncryptionImage(@NonNull DownloadEncryptionImageParams downloadEncryptionImageParams, ITUNIChannelCallback<ThingPluginResult<StringCallbackClass>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void supportDetectionSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getCameraSmartFrame(@NonNull CameraSmartFrameCommonParams smartFrameGetParams, ITUNIChannelCallback<ThingPluginResult<CameraSmartFrameGetParams>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void updateCameraSmartFrame(@NonNull CameraSmartFrameSettingParams cameraSmartFrameSettingParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getCameraCrosslineFrame(@NonNull CameraSmartFrameCommonParams cameraSmartFrameGetParams, ITUNIChannelCallback<ThingPluginResult<CameraCrosslineGetParams>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void updateCameraCrosslineFrame(@NonNull CameraCrosslineFrameSettingParams cameraCrosslineFrameSettingParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void deleteImages(@NonNull DeleteImageParams deleteImageParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void isSupportedTalk(@NonNull SupportedTalkParams supportedTalkParams, ITUNIChannelCallback<ThingPluginResult<SupportedTalkModel>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void onDebugLogHit(PanelDebugLogBody panelDebugLogBody);
}
