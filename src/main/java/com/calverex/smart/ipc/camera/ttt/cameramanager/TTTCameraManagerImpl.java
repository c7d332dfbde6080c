/*
 * Bridges a mini-app container to IP camera features: most public methods take success and fail
 * channel callbacks and answer them through TUNIResultUtil or answer, while download progress, DP
 * changes and debug log hits are pushed as TUNIIPCCameraManager events over TUNIEventBus.
 * Per-device objects (P2P camera, cloud camera, DP helper) are built on first use by
 * ensureCameraInfoReady and cached in infoHolderMap, and MQTT managers are cached the same way in
 * mMqttCameraMap. The IPC tool, the video-message player and the float-window service are also
 * created lazily and shared across devices. Per-device settings such as frame styles, talk mode
 * and voice effect are kept in SharedPreferencesUtil keyed by devId, and deleteImages,
 * downloadEncryptionImage and removeResourceAtPath confine their file paths with isInsideDir.
 * Container lifecycle hooks switch fold-state listening on resume and off on pause, and release
 * dialogs, presenters, MQTT listeners and uploads on destroy.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.cover.CoverCallback;
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.bean.DeviceAbilityBean;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.MediaProcessOption;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.BitmapUtils;
import com.calverex.smart.camera.utils.FileUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.rnpanel.CameraDebugLogManager;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.camera.ttt.base.BaseUniImpl;
import com.calverex.smart.ipc.camera.ttt.utils.MediaOperaHelper;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTTCameraManagerImpl extends BaseUniImpl implements ITTTCameraManager {
    static final String TAG = "TTTCameraManagerImpl";

    /**
     * Set once by ensureIPCToolReady under the class lock; volatile so the unsynchronized first
     * null check in that method sees a fully published reference.
     */
    private volatile IThingIPCTool mThingIPCTool;

    /**
     * The caller's listener for the upload-log command in flight; deliverUploadLogCmd overwrites
     * it, and it is cleared after one result or one failure, so only the latest caller hears back.
     */
    private CameraUploadLogListener mCameraUploadLogCallback;

    /**
     * The one listener registered with the IPC tool; it relays each result to
     * mCameraUploadLogCallback, so the registration happens once while per-call listeners swap
     * underneath it.
     */
    private CameraUploadLogListener mCameraUploadLogListener;

    /**
     * Looked up from MicroServiceManager on first use in getCameraFloatWindowService and reused
     * afterwards.
     */
    private AbsCameraFloatWindowService mCameraFloatWindowService;

    /**
     * Video-message player built by getCloudVideoCamera; cancelDownloadVideoMessageAttachment
     * reads it directly and reports an error instead of creating it, since nothing could be
     * downloading without a player.
     */
    private volatile IThingCloudVideo mCloudVideoCamera;
    /**
     * One TTTCameraInfoHolder per devId, filled by ensureCameraInfoReady; no method in this class
     * removes entries, so a holder and its registered listeners live as long as this object.
     */
    private volatile Map<String, TTTCameraInfoHolder> infoHolderMap = new HashMap<>();

    /**
     * At most one scan dialog is tracked; showIdentifyingBirdView dismisses the previous one
     * before replacing it, and the dismiss calls elsewhere act on whichever is current.
     */
    private BirdIdentificationScanDialog identificationScanDialog;


    /**
     * Created on the first uploadFile call; the cancel and destroy paths check for null because no
     * upload may have started yet.
     */
    private UploadFileHelper uploadFileHelper;

    /**
     * Starts true and is switched to false by the fold callback in initFoldManager when a foldable
     * device reports fold direction 0; no code here sets it back, and isSupportFullScreen reports
     * it.
     */
    private boolean isSupportLandscape = true;

    /**
     * Replaced by a new PanelBusiness on every getUploadSign call, so onContainerDestroy only
     * destroys the most recent one.
     */
    private PanelBusiness panelBusiness;
    /**
     * Cached preferences for the device in sharedPreferencesDevId; the talk-mode, voice-effect and
     * talk-support methods rebuild it whenever they are called with another devId.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String sharedPreferencesDevId;
    /**
     * Bird-recognition service; showIdentifyingBirdView looks it up only when null, while
     * startIdentifyingBirds looks it up again on every call.
     */
    AbsCameraBirdIdentityService mAbsCameraBirdIdentityService;
    /**
     * Records the device whose float window was last opened successfully in openFloatWindow.
     */
    private String floatWindowDevId;
    /**
     * Created in the constructor; shareOrDownload does nothing when it is null.
     */
    private MediaOperaHelper mediaOperaHelper;

    /**
     * Created in initFoldManager only when a Context is available, so the pause and resume hooks
     * check it for null.
     */
    private FoldableManager mFoldableManager;

    /**
     * Returns the holder for devId, creating it on first request with double-checked locking so
     * concurrent callers for the same device end up sharing one holder and one set of listener
     * registrations.
     */
    private TTTCameraInfoHolder ensureCameraInfoReady(String devId) {
        if (!infoHolderMap.containsKey(devId)) {
            // Locks on the class object, the same lock ensureIPCToolReady uses, so holder creation
            // and tool creation are serialized across all instances.
            synchronized (TTTCameraManagerImpl.class) {
                if (!infoHolderMap.containsKey(devId)) {
                    TTTCameraInfoHolder cameraInfoHolder = new TTTCameraInfoHolder(getUniContext(), devId);
                    // Listeners are attached before the holder is published in the map, so DP
                    // updates and P2P callbacks are wired by the time another caller can read it.
                    cameraInfoHolder.getDpHelper().addDevListener(mOnDeviceChangedListener);
                    infoHolderMap.put(devId, cameraInfoHolder);
                    IThingSmartCameraP2P p2pCamera = cameraInfoHolder.getCamera();
                    // The holder may not yield a P2P camera; the listener is then skipped, and
                    // callers such as connect and disconnect report an invalid device id when
                    // getCamera returns null.
                    if (p2pCamera != null) {
                        //p2p监听
                        p2pCamera.registerP2PCameraListener(mAbsP2pCameraListener);
                    }
                }
            }
        }
        // The map is read again instead of reusing the local, which is only in scope when this
        // call created the holder.
        return infoHolderMap.get(devId);
    }

    /**
     * Goes through ensureCameraInfoReady, so asking for the DP helper of a new devId also builds
     * its camera objects and registers listeners.
     */
    private IThingIPCDpHelper getDpHelper(String devId) {
        return ensureCameraInfoReady(devId).getDpHelper();
    }

    /**
     * Tells whether file resolves to a path strictly below dirPath; canonical paths resolve ".."
     * and symlinks first, so with base "/t" the file "/t/../etc/x" resolves outside and returns
     * false.
     */
    private static boolean isInsideDir(String dirPath, File file) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops sibling prefixes from matching: base "/t/a" against
            // "/t/ab/x" fails because "/t/ab/x" does not start with "/t/a/", and dirPath itself
            // also returns false.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as outside the directory, so callers
            // reject it.
            return false;
        }
    }

    /**
     * Builds the device holder on demand and returns its cloud camera; callers invoke methods on
     * the result without a null check.
     */
    private IThingCloudCamera getCloudCamera(String devId){
        TTTCameraInfoHolder holder = ensureCameraInfoReady(devId);
        return holder.getCloudCamera();
    }

    /**
     * Builds the device holder on demand; the returned P2P camera may be null, which every caller
     * here checks.
     */
    private IThingSmartCameraP2P getCamera(String devId){
        return ensureCameraInfoReady(devId).getCamera();
    }


    /**
     * Registers a window-info tracker whose callback may switch isSupportLandscape to false;
     * skipped when no Context is available yet.
     */
    private void initFoldManager() {
        if (getContext() == null) return;
        mFoldableManager = new FoldableManager();
        mFoldableManager.initWindowInfoTracker(getContext(), ((isSupportFoldable, foldDirection) -> {
            L.i(TAG, "FoldableManager callback foldable " + isSupportFoldable + " foldDirection " + foldDirection);
            // Only a foldable device reporting direction 0 turns landscape support off; any other
            // report leaves the flag as it is.
            if (isSupportFoldable
                    && foldDirection == 0) {
                isSupportLandscape = false;
            }
        }));
    }

    /**
     * Shared by every holder's DP helper; only DP updates are acted on, the status, removal, info
     * and network callbacks are no-ops.
     */
    private OnDeviceChangedListener mOnDeviceChangedListener = new OnDeviceChangedListener() {

        @Override
        public void onDeviceStatusChanged(boolean online) {
        }

        @Override
        public void onDeviceRemoved() {
        }

        @Override
        public void onDeviceInfoUpdate() {

        }

        @Override
        public void onDeviceNetworkStatusChanged(boolean networkStatus) {
        }

        @Override
        public void onDeviceDpUpdate(String jsonData) {
            // The raw JSON string from the SDK is passed through unparsed under the key "dpCode".
            Map<String, Object> params = new HashMap<>();
            params.put("dpCode", jsonData);
            TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDeviceDpUpdate", params);
        }
    };

    /**
     * Registered on each device's P2P camera in ensureCameraInfoReady; the YUV frame override only
     * delegates to the base class.
     */
    private AbsP2pCameraListener mAbsP2pCameraListener = new AbsP2pCameraListener() {

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);

        }
    };


    /**
     * Requests an upload signature; a new PanelBusiness is made per call and kept in panelBusiness
     * so onContainerDestroy can release it.
     */
    private void getUploadSign(String devId, String uid, File file, String category, String countryCode,
                               Business.ResultListener<ImageUrlGetBean> resultListener) {
        L.i(TAG, "getUploadSign enter:" + devId);
        panelBusiness = new PanelBusiness();
        panelBusiness.getUploadSign(devId, uid, file, category, countryCode, resultListener);
    }

    /**
     * mediaType 0 shares or downloads an image by mediaId; any other value goes through the
     * cloud-video path, which also needs devId. isShare picks sharing over saving to the album.
     */
    private void shareOrDownload(String devId, int mediaType, String mediaId, String countryCode, boolean isShare,
                                 ITUNIChannelCallback<ThingPluginResult> successCallback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (null != mediaOperaHelper) {
            if (mediaType == 0) {
                // Two callback objects are passed: MediaShareCallback reports path or numeric
                // error, DownloadCallback reports a message; both answer the same success and
                // error channels.
                mediaOperaHelper.shareOrDownloadImage(getContext(), mediaId, countryCode, new MediaOperaHelper.MediaShareCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String path) {
                        if (successCallback != null) {
                            answer(successCallback, path);
                        }
                    }

                    @Override
                    public void onFailed(int errNo, String errMsg) {
                        if (errorCallback != null) {
                            // Failures are returned as a serialized ThingPluginResult carrying
                            // errorCode and errorMsg rather than through TUNIResultUtil.error.
                            ThingPluginResult pluginResult = new ThingPluginResult<String>();
                            pluginResult.errorCode = String.valueOf(errNo);
                            pluginResult.errorMsg = errMsg;
                            answer(errorCallback, JSON.toJSONString(pluginResult));
                        }
                    }
                }, new ICameraMediaCallback.DownloadCallback() {
                    @Override
                    public void onSuccess(@Nullable String message) {
                        if (successCallback != null) {
                            answer(successCallback, message);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable String message) {
                        if (errorCallback != null) {
                            ThingPluginResult pluginResult = new ThingPluginResult<String>();
                            // DownloadCallback gives no numeric code, so its failures are always
                            // reported as -9999 with the message text.
                            pluginResult.errorCode = String.valueOf(-9999);
                            pluginResult.errorMsg = message;
                            answer(errorCallback, JSON.toJSONString(pluginResult));
                        }
                    }
                }, isShare);
            } else {
                // Same callback wiring as the image branch, with devId passed so the cloud video
                // can be located.
                mediaOperaHelper.shareOrDownloadCloudVideo(getContext(), devId, mediaId, countryCode, new MediaOperaHelper.MediaShareCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String path) {
                        if (successCallback != null) {
                            answer(successCallback, path);
                        }
                    }

                    @Override
                    public void onFailed(int errNo, String errMsg) {
                        if (errorCallback != null) {
                            ThingPluginResult pluginResult = new ThingPluginResult<String>();
                            pluginResult.errorCode = String.valueOf(errNo);
                            pluginResult.errorMsg = errMsg;
                            answer(errorCallback, JSON.toJSONString(pluginResult));
                        }
                    }
                }, new ICameraMediaCallback.DownloadCallback() {
                    @Override
                    public void onSuccess(@Nullable String message) {
                        if (successCallback != null) {
                            answer(successCallback, message);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable String message) {
                        if (errorCallback != null) {
                            ThingPluginResult pluginResult = new ThingPluginResult<String>();
                            pluginResult.errorCode = String.valueOf(-9999);
                            pluginResult.errorMsg = message;
                            answer(errorCallback, JSON.toJSONString(pluginResult));
                        }
                    }
                }, isShare);
            }

        }
    }

    /**
     * Stops the cloud playback download started by downloadCloudPlayBack for this device; the SDK
     * error code is forwarded with an empty message.
     */
    @Override
    public void cancelDownloadCloudPlayBack(String devId, ITUNIChannelCallback<ThingPluginResult> success,
                                            ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "cancelDownloadCloudPlayBack enter");
        getCloudCamera(devId).stopCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                TUNIResultUtil.error(fail, errCode, "");
            }
        });
    }

    @Override
    public void cancelDownloadVideoMessageAttachment(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Without a player there is nothing to cancel, so the call fails with -1 rather than
        // creating a player.
        if (mCloudVideoCamera == null) {
            L.e(TAG, "IThingCloudVideo is unCreated");
            TUNIResultUtil.error(fail, -1, "IThingCloudVideo is unCreated");
            return;
        }
        mCloudVideoCamera.cancelCloudDataDownload(new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.i(TAG, "cancelDownloadVideoMessageAttachment success");
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.i(TAG, "cancelDownloadVideoMessageAttachment fail, errCode " + errCode);
                TUNIResultUtil.error(fail, errCode, "");
            }
        });
    }

    /**
     * Cancels any running recognition through a freshly looked-up service and always answers
     * success, even when no service or presenter exists.
     */
    @Override
    public void cancelIdentifyingBirds(@NonNull String devId, String serverUrl, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsCameraBirdIdentityService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (service != null && service.getPresenter() != null) {
            service.getPresenter().cancelBirdIdentity();
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void cancelUploadingAIFeatureImage(String countryCode, String uid, ITUNIChannelCallback<ThingPluginResult> success,
                                              ITUNIChannelCallback<ThingPluginResult> fail) {
        // When no upload helper exists yet neither callback is answered; otherwise cancellation is
        // reported as success without waiting for the upload to stop.
        if (uploadFileHelper != null) {
            uploadFileHelper.cancelFileUpload();
            if (success != null) {
                TUNIResultUtil.success(success);
            }
        }


    }

    /**
     * Opens a P2P connection; getCamera runs first, so even an unknown devId gets a holder created
     * before validation.
     */
    @Override
    public void connect(String devId, ITUNIChannelCallback<ThingPluginResult> success,
                        ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2PCamera = getCamera(devId);
        // Fails fast when the home data has no device bean for devId or no P2P camera was built.
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) == null || p2PCamera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        p2PCamera.connectWithDevId(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.i(TAG, "TTT connectIPC success");
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.i(TAG, "TTT connectIPC failure,errCode:" + errCode);
                // The SDK's errCode is only logged; the caller always receives the generic
                // internal error.
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);

            }
        });
    }


    /**
     * Initializes the shared video-message player for devId using the app cache directory as its
     * working path.
     */
    @Override
    public void createMediaDevice(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        L.i(TAG, "createMediaDevice");

        String cachePath = AppUtils.getContext().getCacheDir().getPath();
        getCloudVideoCamera().createCloudDevice(cachePath, devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        });

    }

    /**
     * Deletes named images from this device's photo folder under the temp dir; the loop keeps
     * going after a failure, files already removed stay removed, and msg ends up describing the
     * last failing name only.
     */
    @Override
    public void deleteImages(@NonNull String devId, @NonNull List<String> imageNames, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        boolean result = true;
        String msg = "";
        // An empty devId or empty list is reported as a failure and nothing is deleted.
        if (TextUtils.isEmpty(devId) || imageNames == null || imageNames.isEmpty()) {
            result = false;
            msg = "devId or fileNames is empty";
        } else {
            for (int i = 0; i < imageNames.size(); i++) {
                String dictPath = getUniContext().getExtraEnv().getTempDir() + "ipc_mini_params_photo_library/" + devId + "/";
                String imagePath = dictPath + imageNames.get(i);
                File tempFile = new File(imagePath);
                // Names with "../" or other separators that escape the device folder are rejected
                // before any existence check or delete.
                if (!isInsideDir(dictPath, tempFile)) {
                    result = false;
                    msg = imagePath + " invalid path";
                } else if (!tempFile.exists()) {
                    result = false;
                    msg = imagePath + " not exist";
                } else if (!tempFile.delete()) {
                    result = false;
                    msg = imagePath + " delete error";
                }
            }
        }

        if (result) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, -1, msg);
        }

    }

    /**
     * Sends the upload-log command; ensureIPCToolReady runs first so the relay listener is
     * registered before the device can answer, and the result arrives through that listener, not
     * through onSuccess.
     */
    @Override
    public void deliverUploadLogCmd(String devId, long startTime, CameraUploadLogListener callBack) {
        IThingIPCTool ipcTool = ensureIPCToolReady();
        mCameraUploadLogCallback = callBack;
        L.i(TAG, "deliverUploadLogCmd enter");
        ipcTool.deliverUploadLogCmd(devId, startTime, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errorCode) {
                // On send failure the caller hears false with null params at once, and the stored
                // callback is cleared so a late result is not delivered.
                if (callBack != null) {
                    callBack.onCameraUploadLogResult(devId, false, null);
                }
                mCameraUploadLogCallback = null;

            }
        });

    }

    /**
     * Creates the IPC tool once under the class lock and registers one relay listener with it;
     * later calls return the cached tool.
     */
    private IThingIPCTool ensureIPCToolReady() {
        if (mThingIPCTool == null) {
            synchronized (TTTCameraManagerImpl.class) {
                if (mThingIPCTool == null) {
                    mThingIPCTool = ThingIPCSdk.getTool();
                    mCameraUploadLogListener = new CameraUploadLogListener() {
                        @Override
                        public void onCameraUploadLogResult(String devId, boolean result, Map<String, Object> params) {
                            L.i(TAG, "onCameraUploadLogResult,deviceId=" + devId + ",result=" + result);
                            // Each result is forwarded to the current caller at most once;
                            // clearing afterwards means results arriving without a pending request
                            // are only logged.
                            if (mCameraUploadLogCallback != null) {
                                mCameraUploadLogCallback.onCameraUploadLogResult(devId, result, params);
                            }
                            mCameraUploadLogCallback = null;
                        }
                    };
                    mThingIPCTool.registerUploadLogListener(mCameraUploadLogListener);
                }
            }
        }
        return mThingIPCTool;
    }


    /**
     * Calls getCloudVideoCamera, which builds a player if none exists, then deinitializes it;
     * success is answered immediately and the player reference is kept.
     */
    @Override
    public void destroyMediaDevice(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "destroyMediaDevice");
        getCloudVideoCamera().deinitCloudVideo();
        TUNIResultUtil.success(success);
    }

    /**
     * Removes the log interceptor installed by enableDebugLog for this device; any exception is
     * printed and the error channel answered with an empty string.
     */
    @Override
    public void disableDebugLog(@NonNull String devId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errcallback) {
        try {
            CameraDebugLogManager cameraDebugLogManager = CameraDebugLogManager.mCameraDebugLogManagerHolder.get(devId);
            if (cameraDebugLogManager != null) {
                cameraDebugLogManager.setFilterLogInterception(null);
            }

            if (null != callback)
                answer(callback, "");
        } catch (Exception e) {
            e.printStackTrace();
            if (errcallback != null)
                answer(errcallback, "");
        }
    }

    /**
     * Closes the device's P2P connection; the SDK error code is only logged and the caller
     * receives the generic internal error.
     */
    @Override
    public void disconnect(String devId, ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2PCamera = getCamera(devId);
        if (p2PCamera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        p2PCamera.disconnect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.i(TAG, "TTT disconnectIPC success");
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.i(TAG, "TTT disconnectIPC failure,errCode:" + errCode);
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);

            }
        });
    }


    /**
     * Dismisses the current scan dialog if one exists and always answers success.
     */
    @Override
    public void dismissIdentifyingBirdView(ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }

        TUNIResultUtil.success(success);
    }

    /**
     * Looks up the cloud time piece for "prefix", checks the encryption key, segment size and
     * segment list from params, then downloads the covered time range to the record folder,
     * emitting progress events and answering with the mp4 path.
     */
    @Override
    public void downloadCloudPlayBack(JSONObject params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "downloadCloudPlayBack enter");
        // The download proceeds only when requestPermission returns true for storage; the 10 is
        // the request code passed along.
        if (PermissionUtils.requestPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            String deviceId = params.containsKey("deviceId") ? params.getString("deviceId") : "";
            // A missing prefix becomes 0 and is rejected with -1310 before any network call.
            int prefix = params.containsKey("prefix") ? params.getInteger("prefix") : 0;

            if (prefix <= 0) {
                L.d(TAG, "playCloudVideo fail prefix<=0");
                TUNIResultUtil.error(fail, -1310, "playCloudVideo fail prefix<=0");
                return;
            }
            ArrayList<Integer> timeList = new ArrayList<>();
            timeList.add(prefix);
            getCloudCamera(deviceId).getTimeLineInfoWithPrefix(deviceId, timeList, new IThingResultCallback<List<TimePieceBean>>() {

                @Override
                public void onSuccess(List<TimePieceBean> timePieceBeanList) {
                    // Only the first time piece is used; an empty list or a null first entry ends
                    // the flow with no callback.
                    if (timePieceBeanList != null && timePieceBeanList.size() > 0) {
                        TimePieceBean timePieceBean = timePieceBeanList.get(0);
                        if (timePieceBean == null) {
                            return;
                        }

                        String deviceId = params.containsKey("deviceId") ? params.getString("deviceId") : "";
                        String url = params.containsKey("url") ? params.getString("url") : "";
                        String encryptKey = "";
                        // The key is whatever follows the last "@" in url, so "v@k1" gives "k1"; a
                        // url without "@" leaves it empty and fails with -1310.
                        if (url.contains("@")) {
                            encryptKey = url.substring(url.lastIndexOf("@") + 1);
                        }
                        if (TextUtils.isEmpty(encryptKey)) {
                            L.d(TAG, "playCloudVideo fail encryptKey empty");
                            TUNIResultUtil.error(fail, -1310, "playCloudVideo fail encryptKey empty");
                            return;
                        }

                        // The piece's own segment size wins; params "videoSegmentSize" is read
                        // only when the piece reports 0.
                        int videoSegmentSize = timePieceBean.getSegmentSize();
                        if (videoSegmentSize == 0){
                            videoSegmentSize = params.containsKey("videoSegmentSize") ? params.getInteger("videoSegmentSize") : 0;
                        }
                        if (videoSegmentSize <= 0) {
                            L.d(TAG, "playCloudVideo fail videoSegmentSize<=0");
                            TUNIResultUtil.error(fail, -1310, "playCloudVideo fail videoSegmentSize<=0");
                            return;
                        }

                        JSONArray segmentIndex = new JSONArray();
                        if (params.containsKey("videoSegments")) {
                            // "videoSegments" is a JSON array string of segment offsets; only its
                            // first and last entries are used.
                            segmentIndex = JSON.parseArray(params.getString("videoSegments"));
                        }
                        if (segmentIndex.isEmpty()) {
                            L.d(TAG, "playCloudVideo fail videoSegments empty");
                            TUNIResultUtil.error(fail, -1310, "playCloudVideo fail videoSegments empty");
                            return;
                        }

                        // Example: piece start 1000, segments [0, 10, 20], size 10 gives startTime
                        // 1000 and endTime 1000 + 20 + 10 - 1 = 1029, covering the last segment
                        // inclusively.
                        int startTime = timePieceBean.getStartTime() + segmentIndex.getInteger(0);
                        int endTime = timePieceBean.getStartTime() + segmentIndex.getInteger(segmentIndex.size() - 1) + videoSegmentSize - 1;

                        String downloadPath = IPCCameraUtils.recordPathSupportQ(deviceId);
                        // Name is timestamp based, so repeated downloads never overwrite each
                        // other; the finished file is reported as downloadPath + downloadName +
                        // ".mp4".
                        String downloadName = "download_" + System.currentTimeMillis();
                        getCloudCamera(deviceId).startCloudDataDownload(startTime, endTime, timePieceBean.getAuthorityJson(), encryptKey,
                                downloadPath, downloadName, new OperationCallBack() {
                                    // This first callback only marks the start; success is
                                    // answered by the finish callback below.
                                    @Override
                                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                                        L.i(TAG, "downloadCloudPlayBack startSuccess");
                                    }

                                    @Override
                                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                                        L.i(TAG, "downloadCloudPlayBack startSuccess false errCode " + errCode);
                                        TUNIResultUtil.error(fail, errCode, "");
                                    }
                                }, new ProgressCallBack() {
                                    @Override
                                    public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                                        L.i(TAG, "downloadCloudPlayBack onProgress  " + progress);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("progress", progress);
                                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onCloudPlayBackDownloadProgress", map);
                                    }
                                }, new OperationCallBack() {
                                    @Override
                                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                                        // In the finish callback requestId 0 means the file is
                                        // complete; any other value is logged as an error code and
                                        // the caller gets no answer.
                                        if (requestId == 0) {
                                            L.i(TAG, "downloadCloudPlayBack finishSuccess ");
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("path", downloadPath + downloadName + ".mp4");
                                            TUNIResultUtil.success(success, jsonObject);
                                        } else {
                                            L.e(TAG, " downloadCloudPlayBack finishSuccess errCode=" + requestId +
                                                    " data=" + data);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                                        L.i(TAG, "downloadCloudPlayBack finishSuccess false errCode " + errCode);
                                        TUNIResultUtil.error(fail, errCode, "");
                                    }
                                });
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                    L.i(TAG, "downloadCloudPlayBack finishSuccess false errCode " + errorCode);
                    TUNIResultUtil.error(fail, -1, errorMessage);
                }
            });
        }
    }

    /**
     * Saves a possibly encrypted remote image into this device's photo folder under fileName and
     * answers with the saved path; the name is checked to stay inside that folder.
     */
    @Override
    public void downloadEncryptionImage(@NonNull String devId, String url, String encryptKey, String fileName, ITUNIChannelCallback<ThingPluginResult> success,
                                        ITUNIChannelCallback<ThingPluginResult> error) {
        final String dictPath = getUniContext().getExtraEnv().getTempDir() + "ipc_mini_params_photo_library/" + devId + "/";
        final String savePath = dictPath + fileName;
        L.i(TAG, "downloadEncryptionImage enter:" + savePath);
        File tempFile = new File(savePath);
        if (!isInsideDir(dictPath, tempFile)) {
            TUNIResultUtil.error(error, -1, "-1530_invalid file name");
            return;
        }
        // An existing file is returned as is, so the same fileName is not downloaded again even if
        // url or key differ.
        if (tempFile.exists()) {
            answer(success, savePath);
            return;
        }
        try {
            // Disk cache is disabled so the fetched image is written only to the device folder by
            // the subscriber below.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                    .disableDiskCache();

            ImageRequest request;
            if (TextUtils.isEmpty(encryptKey)) {
                request = requestBuilder.build();
            } else {
                // With a key, the request is wrapped to decrypt with AES/CBC/PKCS5Padding using
                // the key string's bytes in the platform default charset.
                request = new DecryptImageRequest(requestBuilder, "AES", "AES/CBC/PKCS5Padding", encryptKey.getBytes());
            }

            // Passes this as the caller context Fresco associates with the request.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so
            // saving the bitmap happens there.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // The path is answered after savePhotoToSDCard returns, without checking its
                    // outcome.
                    BitmapUtils.savePhotoToSDCard(bitmap, dictPath, fileName);
                    answer(success, savePath);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    TUNIResultUtil.error(error, -1, "-1530_fetch image failed");
                }
            }, CallerThreadExecutor.getInstance());
        } catch (Exception e) {
            // Any exception while building or starting the request, such as a bad url, is reported
            // with a "-1530_error:" message.
            TUNIResultUtil.error(error, -1, "-1530_error:" + e.toString());
        }
    }

    @Override
    public void downloadResourceToPhoneAlbum(String devId, int type, String mediaId, String countryCode,
                                             ITUNIChannelCallback<ThingPluginResult> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same flow as sharing, with isShare false so the media is saved instead of shared.
        shareOrDownload(devId, type, mediaId, countryCode, false, success, fail);

    }


    /**
     * Toggles echo cancellation on the live P2P session; the SDK error is replaced with the
     * generic internal error.
     */
    @Override
    public void enableAudioAEC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2pCamera = getCamera(devId);

        if (p2pCamera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        p2pCamera.enableAudioAEC(enable, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    /**
     * Same pattern as enableAudioAEC, for automatic gain control.
     */
    @Override
    public void enableAudioAGC(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2pCamera = getCamera(devId);

        if (p2pCamera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        p2pCamera.enableAudioAGC(enable, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    /**
     * Same pattern as enableAudioAEC, for noise suppression.
     */
    @Override
    public void enableAudioNS(String devId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2pCamera = getCamera(devId);

        if (p2pCamera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        p2pCamera.enableAudioNS(enable, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    /**
     * Answers success before touching the log manager, then replays the logs already matched as
     * one onDebugLogHit event and installs an interceptor that emits each later matching line as
     * its own event.
     */
    @Override
    public void enableDebugLog(@NonNull String devId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errcallback) {
        if (null != callback)
            answer(callback, "");

        // Without a log manager registered for devId, success has already been answered and
        // nothing further happens.
        CameraDebugLogManager cameraDebugLogManager = CameraDebugLogManager.mCameraDebugLogManagerHolder.get(devId);
        if (cameraDebugLogManager != null) {
            List<String> filterLogList = cameraDebugLogManager.getFilterLogList();
            if (filterLogList != null) {
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();
                array.addAll(filterLogList);
                jsonObject.put("logList", array);
                // Event payload is a JSON string of the form {"logList":[...]}, the same shape the
                // interceptor sends for single lines.
                TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", jsonObject.toJSONString());
            }
            cameraDebugLogManager.setFilterLogInterception(new ILogInterception() {
                @Override
                public void log(int priority, String tag, String content) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray array = new JSONArray();
                    array.add(content);
                    jsonObject.put("logList", array);
                    TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDebugLogHit", jsonObject.toJSONString());
                }
            });
        }
    }

    /**
     * Applies the voice effect to the live stream and stores voiceType under
     * "camera_doorbell_voice_changer", which getLastAudioEffect reads back.
     */
    @Override
    public void enableVoiceEffect(String devId, int voiceType,
                                  ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2pCamera = getCamera(devId);
        if (p2pCamera != null) {
            p2pCamera.setAudioEffect(voiceType);
            // The cached preferences object is rebuilt only when devId differs from the last
            // device used, shared with the talk-mode and talk-support methods.
            if (sharedPreferencesUtil == null || !TextUtils.equals(sharedPreferencesDevId, devId)) {
                sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), devId);
                sharedPreferencesDevId = devId;
            }
            sharedPreferencesUtil.putIntValue("camera_doorbell_voice_changer", voiceType);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Delegates to IPCCoverImageUtil; the callback gets the latest cover image for the device.
     */
    @Override
    public void getCameraCoverByDevId(String devId, CoverCallback callback) {
        IPCCoverImageUtil.INSTANCE.getLatestCoverImage(devId, callback);
    }

    /**
     * Reads the cross-line overlay settings from the device's preferences and answers
     * {"openState":bool,"itemInfo":[...]} where each item is a JSON string such as
     * {"lineType":0,"value":"thin"}.
     */
    @Override
    public void getCameraCrosslineFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> error) {

        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        JSONObject itemInfo = new JSONObject();
        // String.valueOf accepts a non-string devId here, while getCameraSmartFrame casts to
        // String.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), String.valueOf(params.get("devId")));
        // Cross-line overlay defaults to closed when never stored.
        boolean isOpen = sharedPreferencesUtil.getBooleanValue("ipc_camera_motion_cross_line_iva", false);
        itemInfo.put("openState", isOpen);

        JSONArray jsonArrayParams = new JSONArray();

        JSONObject cloudTypeObj = new JSONObject();
        cloudTypeObj.put("lineType", 0);
        String line = sharedPreferencesUtil.getStringValue("ipc_camera_motion_cross_line_width", "thin");
        cloudTypeObj.put("value", line);
        // Items are added as serialized JSON strings, not nested objects, so the caller must parse
        // each element.
        jsonArrayParams.add(cloudTypeObj.toJSONString());

        JSONObject recordObj = new JSONObject();
        recordObj.put("lineType", 1);
        String cloud = sharedPreferencesUtil.getStringValue("ipc_camera_motion_cross_line_fps", "not");
        recordObj.put("value", cloud);
        jsonArrayParams.add(recordObj.toJSONString());

        itemInfo.put("itemInfo", jsonArrayParams);
        TUNIResultUtil.success(success, itemInfo);

    }

    /**
     * Reads the smart-frame overlay settings with frameType 0 width, 1 color, 2 fps and 3 style,
     * using defaults "thin", "red", "not" and "horn"; openState defaults to true.
     */
    @Override
    public void getCameraSmartFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        JSONObject itemInfo = new JSONObject();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
        boolean isOpen = sharedPreferencesUtil.getBooleanValue("ipc_camera_motion_iva", true);
        itemInfo.put("openState", isOpen);

        JSONArray jsonArrayParams = new JSONArray();

        JSONObject lintObj = new JSONObject();
        lintObj.put("frameType", 0);
        String line = sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_width", "thin");
        lintObj.put("value", line);
        jsonArrayParams.add(lintObj.toJSONString());

        JSONObject color = new JSONObject();
        color.put("frameType", 1);
        String colorVal = sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_color", "red");
        color.put("value", colorVal);
        jsonArrayParams.add(color.toJSONString());

        JSONObject fps = new JSONObject();
        fps.put("frameType", 2);
        String fpsVal = sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_fps", "not");
        fps.put("value", fpsVal);
        jsonArrayParams.add(fps.toJSONString());

        JSONObject tag = new JSONObject();
        tag.put("frameType", 3);
        String tagVal = sharedPreferencesUtil.getStringValue("ipc_camera_motion_iva_style", "horn");
        tag.put("value", tagVal);
        jsonArrayParams.add(tag.toJSONString());


        itemInfo.put("itemInfo", jsonArrayParams);
        TUNIResultUtil.success(success, itemInfo);

    }


    /**
     * Answers the stored "callmode"; when none is stored it queries device ability and answers the
     * first supported call mode, or -1 if the device lists none.
     */
    @Override
    public void getCurrentSupportedTalkMode(String devId, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (sharedPreferencesUtil == null || !TextUtils.equals(sharedPreferencesDevId, devId)) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), devId);
            sharedPreferencesDevId = devId;
        }
        int currentMode = sharedPreferencesUtil.getIntValue("callmode", -1);
        if (currentMode == -1) {
            ThingIPCSdk.getCameraInstance().getCameraConfig(devId).queryDeviceAbility(devId, new IThingDataCallback<DeviceAbilityBean>() {
                @Override
                public void onSuccess(DeviceAbilityBean result) {
                    if (result == null) return;
                    DeviceAbilityBean.AudioAttributesBean audioAttributes = result.getAudioAttributes();
                    // The preference is read again inside the callback, so a mode written by
                    // updateCameraAudioMode while the query ran takes precedence.
                    int mode = sharedPreferencesUtil.getIntValue("callmode", -1);
                    if (audioAttributes != null && mode == -1) {
                        List<Integer> list = audioAttributes.getCallMode();
                        if (list != null && !list.isEmpty()) {
                            mode = list.get(0);
                        }
                    }
                    TUNIResultUtil.success(success, mode);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "getCurrentSupportedTalkMode error:" + errorCode + " errorMessage:" + errorMessage);
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);

                }
            });

        } else {
            TUNIResultUtil.success(success, currentMode);
        }
    }

    /**
     * Answers the voice effect stored by enableVoiceEffect, or 0 when none was saved.
     */
    @Override
    public void getLastAudioEffect(String devId, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (sharedPreferencesUtil == null || !TextUtils.equals(sharedPreferencesDevId, devId)) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), devId);
            sharedPreferencesDevId = devId;
        }
        int voiceMode = sharedPreferencesUtil.getIntValue("camera_doorbell_voice_changer", 0);
        L.i(TAG, "getLastAudioEffect =" + voiceMode);
        TUNIResultUtil.success(success, voiceMode);

    }


    /**
     * Maps the caller's mode to a publish channel: 1 HTTP, 3 MQTT, 0 local; null and any other
     * value, for example 2, fall back to automatic.
     */
    public ThingDevicePublishModeEnum getPublishMode(Integer publishMode) {
        if (publishMode == null) {
            return ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        }
        switch (publishMode) {
            case 1:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeHttp;
            case 3:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeMqtt;
            case 0:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeLocal;
            default:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        }
    }

    /**
     * Answers the current stream bitrate as a string; fails only when no P2P camera exists.
     */
    @Override
    public void getVideoBitrateKbps(String devId, ITUNIChannelCallback<ThingPluginResult<String>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2pCamera = getCamera(devId);

        if (p2pCamera == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        TUNIResultUtil.success(success, String.valueOf(p2pCamera.getVideoBitRateKbps()));

    }

    /**
     * Asks the SDK for connection state and treats the data string "true" as connected; SDK
     * failure and a missing camera both answer success with false, so fail is never used.
     */
    @Override
    public void isConnected(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                            ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P ipcCamera = getCamera(devId);

        if (ipcCamera != null) {
            ipcCamera.isConnecting(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    boolean ret = TextUtils.equals("true", data);
                    L.i(TAG, "TTT isConnected " + ret);
                    TUNIResultUtil.success(success, ret);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.i(TAG, "TTT isConnected false");
                    TUNIResultUtil.success(success, false);
                }
            });
        } else {
            L.i(TAG, " mP2PCamera == null TTT isConnected false");
            TUNIResultUtil.success(success, false);
        }
    }


    @Override
    public void isConnecting(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                             ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success, isConnecting(devId));
    }

    /**
     * Reads whether a connect attempt is in progress from the cached camera status, not whether a
     * connection is established; false when no P2P camera exists.
     */
    private boolean isConnecting(String devId) {
        IThingSmartCameraP2P p2pCamera = getCamera(devId);
        boolean ret = p2pCamera != null ? p2pCamera.getCameraStatus().isDoingConnect() : false;
        L.i(TAG, "isConnecting " + ret);
        return ret;
    }

    /**
     * Reports whether the device can respond to the upload-log command; ensures the tool, and its
     * relay listener, exist first.
     */
    @Override
    public void isDeviceSupportUploadLog(String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                                         ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingIPCTool ipcTool = ensureIPCToolReady();
        boolean ret = ipcTool.hasRespondToUploadLogCmdAbility(devId);
        L.i(TAG, "isDeviceSupportUploadLog ret=" + ret);
        TUNIResultUtil.success(success, ret);
    }

    @Override
    public void isSupportCameraCover(String devId, Business.ResultListener<Boolean> resultListener) {
        // Delegates to IPCCoverImageUtil, which reports through resultListener whether cover
        // images can be shown.
        IPCCoverImageUtil.INSTANCE.isSupportCoverShow(devId, getContext(), resultListener);
    }

    @Override
    public void isSupportFloatWindow(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Answers whatever the float-window service reports; the service returned by the lookup is
        // used without a null check.
        AbsCameraFloatWindowService floatWindowService = getCameraFloatWindowService();
        TUNIResultUtil.success(success, floatWindowService.isSupportFloatWindow());
    }

    /**
     * Reports the fold-derived landscape flag as a serialized ThingPluginResult in its data field.
     */
    @Override
    public void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "isSupportFullScreen enter isSupportLandscape "+isSupportLandscape);
        ThingPluginResult pluginResult = new ThingPluginResult<>();
        pluginResult.data = isSupportLandscape;
        if(null != success){
            answer(success, JSON.toJSONString(pluginResult));
        }
    }

    /**
     * Talk is supported when two hardware capabilities are stored, or when exactly one is stored
     * and it equals 2; a missing count or any other combination answers false.
     */
    @Override
    public void isSupportedTalk(String deviceId, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (sharedPreferencesUtil == null || !TextUtils.equals(sharedPreferencesDevId, deviceId)) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), deviceId);
            sharedPreferencesDevId = deviceId;
        }
        int count = sharedPreferencesUtil.getIntValue("hardwareCapability_count", -1);

        if (count == 2) {
            TUNIResultUtil.success(success, true);
        } else if (count == 1) {
            int hardwareCapability = sharedPreferencesUtil.getIntValue("hardwareCapability", -1);
            if (hardwareCapability == 2) {
                TUNIResultUtil.success(success, true);
            } else {
                TUNIResultUtil.success(success, false);
            }
        } else {
            TUNIResultUtil.success(success, false);
        }
    }

    /**
     * Intentionally logs only; results from activities started here are not consumed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "----onActivityResult----");

    }

    /**
     * Releases per-container resources: dismisses the scan dialog, destroys the recognition
     * presenter, unregisters and drops MQTT managers, destroys media and panel helpers, and
     * cancels uploads. infoHolderMap is left intact.
     */
    @Override
    public void onContainerDestroy() {
        L.d(TAG, "----onContainerDestroy----");
        if (null != identificationScanDialog) {
            identificationScanDialog.dismiss();
        }
        if (null != mAbsCameraBirdIdentityService && null != mAbsCameraBirdIdentityService.getPresenter()) {
            mAbsCameraBirdIdentityService.getPresenter().onDestroy();
        }
        if (mMqttCameraMap != null) {
            mMqttCameraMap.forEach((s, v) -> v.unRegistorThingDeviceListener());
            // Clearing the map means a later getMqttCamera builds a new manager and registers its
            // listener again.
            mMqttCameraMap.clear();
        }
        if (mediaOperaHelper != null) {
            mediaOperaHelper.destroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }

        if (uploadFileHelper != null) {
            uploadFileHelper.cancelFileUpload();
        }
    }

    @Override
    public void onContainerPause() {
        // Stops fold-state updates while the container is in the background; onContainerResume
        // adds the listener back.
        L.d(TAG, "----onContainerPause----");
        if(null != mFoldableManager){
            mFoldableManager.removeWindowLayoutInfoListener();
        }

    }

    @Override
    public void onContainerResume() {
        L.d(TAG, "----onContainerResume----"+getActivity());
        // Needs the Activity, so when none is attached on resume fold changes are not tracked
        // until the next resume.
        if(null != mFoldableManager && null != getActivity()){
            mFoldableManager.addWindowLayoutInfoListener(getActivity());
        }
    }

    /**
     * Opens a floating video window for devId; on success the caller is answered first and the
     * hosting Activity is then finished.
     */
    @Override
    public void openFloatWindow(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsCameraFloatWindowService floatWindowService = getCameraFloatWindowService();
        floatWindowService.openFloatWindow(this.getActivity(), devId, new AbsCameraFloatWindowService.Callback() {
            @Override
            public void onResult(boolean result) {
                if(result){
                    TUNIResultUtil.success(success);
                    floatWindowDevId = devId;
                    TTTCameraManagerImpl.this.getActivity().finish();
                }else{
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }


            }
        });
    }

    /**
     * Publishes DPs to the device: devices supporting offline DPs go through the DP helper, all
     * others through a device instance with the chosen publish mode, waking low-power devices
     * first.
     */
    @Override
    public void publishDps(String devId, Map<String, Object> dps, Integer mode, Map<String, Object> extra,
                           ITUNIChannelCallback<ThingPluginResult<Boolean>> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(devId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        // Both calls reach the same cached holder, so the helper is built at most once for devId.
        if (getDpHelper(devId).isSupportDPOffline()) {
            getDpHelper(devId).publishDPForOfflineDp(JSON.toJSONString(dps), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success, true);
                }
            });
        } else {
            IThingDevice thingDevice = null;
            IThingDevicePlugin pluginService = PluginManager.service(IThingDevicePlugin.class);
            if (pluginService == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
                return;
            }
            thingDevice = pluginService.newDeviceInstance(devId);
            if (thingDevice == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
                return;
            }
            // Low-power devices are sent a wake request before publishing; the publish is issued
            // right after without waiting for the device to wake.
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId).isSupportLowPowerWakeUp()) {
                ThingOSDevice.getDeviceOperator().justSendAwakeDevice(devId);
            }
            // dps is serialized with fastjson, and mode goes through getPublishMode, so null means
            // automatic.
            thingDevice.publishDps(JSON.toJSONString(dps), getPublishMode(mode), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success, true);
                }
            });
        }
    }


    @Override
    public void removeResourceAtPath(String path, ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only files under the mini-app's temp folder or the folders this API saves snapshots and
        // downloads into may be removed.
        if (TextUtils.isEmpty(path) || !(isInsideDir(getUniContext().getExtraEnv().getTempDir(), new File(path))
                || isInsideDir(IPCCameraUtils.TEMP_SNAPSHOT_PATH, new File(path))
                || isInsideDir(IPCCameraUtils.DOWNLOAD_PATH, new File(path)))) {
            TUNIResultUtil.error(fail, -1, "invalid path");
            return;
        }
        // The whole path is removed through FileUtils.deletePath, which may be a file or a
        // directory below one of the allowed roots; a root itself is rejected by isInsideDir.
        FileUtils.deletePath(path);
        if (null != success) {
            TUNIResultUtil.success(success);
        }

    }

    @Override
    public void removeSnapshotFromSandbox(String devId, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An empty devId targets the shared snapshot root, so snapshots of every device are
        // removed; otherwise only that device's snapshot folder.
        String tempSnapshotPath = TextUtils.isEmpty(devId) ? IPCCameraUtils.TEMP_SNAPSHOT_PATH : IPCCameraUtils.tempSnapshotPath(devId);
        FileUtils.deletePath(tempSnapshotPath);
        if (null != success) {
            TUNIResultUtil.success(success);
        }
    }

    /**
     * With a local path the file is shared directly, type 0 flagging it as an image; without a
     * path the media is first fetched by mediaId through shareOrDownload with isShare true.
     */
    @Override
    public void shareResourceBySystem(String devId, int type, String mediaId, String path,
                                      String countryCode, ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!TextUtils.isEmpty(path)) {
            ShareUtil.INSTANCE.share(getContext(), path, type == 0,
                    new ICameraMediaCallback.DownloadCallback() {
                @Override
                public void onSuccess(@Nullable String message) {
                    if (null != success)
                        answer(success, message);
                }

                @Override
                public void onFailed(@Nullable String message) {
                    if (null != fail)
                        answer(fail, message);
                }
            });
        } else {
            shareOrDownload(devId, type, mediaId, countryCode, true, success, fail);
        }
    }

    /**
     * Shows a scan dialog, fetches the image for identifier, animates the scan with it and starts
     * recognition; user cancel answers -2910, missing storage permission answers -2903, and
     * recognition results end in success or a coded failure.
     */
    @Override
    public void showIdentifyingBirdView(String serverUrl, String identifier, int theme, String scanColor, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mAbsCameraBirdIdentityService == null) {
            mAbsCameraBirdIdentityService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        }

        // Only one scan dialog is kept; the old one is dismissed before its reference is replaced.
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }

        // theme 1 selects the dark dialog style; any other value selects the light one.
        int dialogType = theme == 1 ? R.style.ipcBlackDialogTheme : R.style.ipcWhiteDialogTheme;
        identificationScanDialog = new BirdIdentificationScanDialog(getContext(), dialogType);
        // Tapping the dialog cancels recognition and reports -2910 to fail, even though the
        // presenter may still report an end later.
        identificationScanDialog.setOnDialogClickListener(() -> {
            if (null != mAbsCameraBirdIdentityService && null != mAbsCameraBirdIdentityService.getPresenter()) {
                mAbsCameraBirdIdentityService.getPresenter().cancelBirdIdentity();
            }
            if (null != fail) {
                ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                pluginResult.errorCode = String.valueOf(-2910);
                pluginResult.errorMsg = "";
                answer(fail, JSON.toJSONString(pluginResult));
            }
        });
        try {
            // Color.parseColor throws for a malformed or null string; the exception is logged and
            // the dialog keeps its default frame color.
            identificationScanDialog.setScanFrameColor(Color.parseColor(scanColor));
        } catch (Exception e) {
            L.e(TAG, "setScanFrameColor color failed:" + scanColor);
        }
        if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (null != mAbsCameraBirdIdentityService) {
                mAbsCameraBirdIdentityService.initPresenter(serverUrl, new IRecognitionView() {

                    @Override
                    public void finishActivity() {

                    }

                    @Override
                    public Context getRecognitionContext() {
                        return getActivity();
                    }

                    @Override
                    public void showLoading(int messageId) {

                    }

                    @Override
                    public void showToast(String content) {

                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void showToast(int resId) {

                    }

                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void onRecognitionStart() {

                    }

                    @Override
                    public void onRecognitionEnd(int errorCode, JSONObject recognitionResult) {
                        if (identificationScanDialog != null) {
                            identificationScanDialog.dismiss();
                        }
                        // errorCode 1 answers success, 2 produces no answer, and any other code is
                        // sent to fail as its errorCode; the dialog is dismissed in every case.
                        if (errorCode == 1) {
                            TUNIResultUtil.success(success);
                        } else if (errorCode != 2) {
                            if (null != fail) {
                                ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                                pluginResult.errorCode = String.valueOf(errorCode);
                                pluginResult.errorMsg = "";
                                answer(fail, JSON.toJSONString(pluginResult));
                            }
                        }
                    }

                    @Override
                    public void onServiceExpire() {

                    }
                });
                mAbsCameraBirdIdentityService.getPresenter().onCreate();
                // On success data is used both as the dialog's scan image and as the file to
                // recognize; on failure recognition still starts with a null file.
                mAbsCameraBirdIdentityService.getPresenter().getBirdIdentitySource(identifier, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (identificationScanDialog != null) {
                            identificationScanDialog.startScan(data);
                        }
                        mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(identifier, new File(data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(identifier, null);
                    }
                });
            }
        } else {
            if (null != fail) {
                ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                pluginResult.errorCode = String.valueOf(-2903);
                pluginResult.errorMsg = "";
                answer(fail, JSON.toJSONString(pluginResult));
            }
        }
    }


    /**
     * Lazily caches the float-window service from MicroServiceManager; the lookup result is stored
     * even when null, so a null is looked up again next call.
     */
    private AbsCameraFloatWindowService getCameraFloatWindowService() {
        if (mCameraFloatWindowService == null) {
            mCameraFloatWindowService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        }
        return mCameraFloatWindowService;
    }

    /**
     * Takes a snapshot into the device's temp snapshot folder without saving to the album and
     * answers with the SDK's data string; failures carry only the numeric errorCode.
     */
    @Override
    public void snapshotToSandbox(String devId, String cacheName, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingSmartCameraP2P p2pCamera = getCamera(devId);
        if (p2pCamera != null) {
            IPCSnapshotConfig config = new IPCSnapshotConfig();
            String tempSnapshotPath = IPCCameraUtils.tempSnapshotPath(devId);

            config.setDictionary(tempSnapshotPath);
            config.setSaveToAlbum(false);

            p2pCamera.snapshotWithConfig(getContext(), config, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    answer(success, data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                    pluginResult.errorCode = String.valueOf(errCode);
                    answer(fail, JSON.toJSONString(pluginResult));
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Downloads a video message from "path" with its "encryptKey" and "rotateMode", emitting
     * progress and finished events and answering with the final path; "savePath" 0 saves to the
     * shared download folder, any other value to the device record folder.
     */
    @Override
    public void startDownloadVideoMessage(JSONObject params, String devId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            TUNIResultUtil.error(fail, -1, "");
            return;
        }
        String url = params.containsKey("path") ? params.getString("path") : "";
        String encryptKey = params.containsKey("encryptKey") ? params.getString("encryptKey") : "";
        int savePath = params.containsKey("savePath") ? params.getInteger("savePath") : 0;
        int rotateMode = params.containsKey("rotateMode") ? params.getInteger("rotateMode") : 0;

        if (TextUtils.isEmpty(url)) {
            L.d(TAG, "startDownloadVideoMessage fail url empty");
            TUNIResultUtil.error(fail, -1310, "startDownloadVideoMessage fail url empty");
            return;
        }
        String path = savePath == 0 ? IPCCameraUtils.DOWNLOAD_PATH : IPCCameraUtils.recordPath(devId);
        // The name is the MD5 of url up to its last "?", then "_" and the time, so "a/v.mp4?t=1"
        // and "a/v.mp4?t=2" share the hash but still get distinct file names.
        String filePathNoSuffix = MD5Utils.str2md5(url.contains("?") ? url.substring(0, url.lastIndexOf('?')) : url)
                + "_" + System.currentTimeMillis();
        String videoFileName = filePathNoSuffix + ".mp4";
        String imageFileName = filePathNoSuffix + ".jpg";

        getCloudVideoCamera().startVideoMessageDownload(url, encryptKey, path, videoFileName, imageFileName, rotateMode,
                new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        L.i(TAG, "startVideoMessageDownload start");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        L.i(TAG, "startVideoMessageDownload failed");
                        if (fail != null) {
                            // The start failure reaches fail with a null code and the numeric
                            // error turned into the message text.
                            TUNIResultUtil.error(fail, null, String.valueOf(errCode));
                        }
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                        L.i(TAG, "startVideoMessageDownload progress:" + progress);
                        Map<String, Object> map = new HashMap<>();
                        map.put("progress", progress);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoProgress", map);
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        String fp = path + videoFileName;
                        L.i(TAG, "startVideoMessageDownload success:" + fp);
                        Map<String, Object> map = new HashMap<>();
                        map.put("filePath", fp);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoFinished", map);
                        // savePath 0 or 2 registers the file with the media store; the answered
                        // path is then whatever notifyAlbum returns, while the finished event
                        // still carries the original file path.
                        if (savePath == 0 || savePath == 2) {
                            MediaScannerUtils scanner = new MediaScannerUtils(AppUtils.getContext());
                            fp = scanner.notifyAlbum(fp, "video/mp4");
                        }
                        if (success != null) {
                            JSONObject result = new JSONObject();
                            result.put("path", fp);
                            TUNIResultUtil.success(success, result);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        L.i(TAG, "startVideoMessageDownload fail");
                        TUNIResultUtil.error(fail, errCode, "");
                    }
                });
    }

    @Override
    public void startDownloadVideoMessageV2(JSONObject params, String devId, ITUNIChannelCallback<ThingPluginResult<JSONObject>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            TUNIResultUtil.error(fail, -1, "");
            return;
        }
        // fileInfo is passed through unparsed to the SDK; an empty value is rejected with -1310
        // before any download starts.
        String fileInfo = params.containsKey("fileInfo") ? params.getString("fileInfo") : "";

        //0 相册 1 沙盒文件夹
        int savePath = params.containsKey("savePath") ? params.getInteger("savePath") : 0;
        MediaProcessOption option = null;
        // The option object is built only when "option" is present and non-null; each field is
        // copied only when its key is present, otherwise the MediaProcessOption default stays.
        if (params.containsKey("option") && params.get("option") != null) {
            option = new MediaProcessOption();
            JSONObject jsonOption = params.getJSONObject("option");
            if (jsonOption.containsKey("targetWidth")) {
                option.targetWidth = jsonOption.getInteger("targetWidth");
            }
            if (jsonOption.containsKey("targetHeight")) {
                option.targetHeight = jsonOption.getInteger("targetHeight");
            }
            if (jsonOption.containsKey("rotation")) {
                option.rotation = jsonOption.getInteger("rotation");
            }
            if (jsonOption.containsKey("useFirstVideoResolution")) {
                option.useFirstVideoResolution = jsonOption.getBoolean("useFirstVideoResolution");
            }
        }

        if (TextUtils.isEmpty(fileInfo)) {
            L.d(TAG, "startDownloadVideoMessageV2 fail fileInfo empty");
            TUNIResultUtil.error(fail, -1310, "startDownloadVideoMessageV2 fail fileInfo empty");
            return;
        }
        String path = savePath == 0 ? IPCCameraUtils.DOWNLOAD_PATH : IPCCameraUtils.recordPath(devId);
        String filePathNoSuffix = System.currentTimeMillis() + "";
        String videoFileName = System.currentTimeMillis() + ".mp4";
        String imageFileName = filePathNoSuffix + ".jpg";
        // Unlike the first version this call returns a status; a negative ret is reported to fail
        // right after the call returns.
        int ret = getCloudVideoCamera().startVideoMessageDownloadV2(fileInfo, path, videoFileName, imageFileName, option,
                new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        L.i(TAG, "startVideoMessageDownloadV2 start");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        L.i(TAG, "startVideoMessageDownloadV2 failed");
                        if (fail != null) {
                            TUNIResultUtil.error(fail, null, String.valueOf(errCode));
                        }
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int progress, Object camera) {
                        L.i(TAG, "startVideoMessageDownloadV2 progress:" + progress);
                        Map<String, Object> map = new HashMap<>();
                        map.put("progress", progress);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoProgress", map);
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        String fp = path + videoFileName;
                        L.i(TAG, "startVideoMessageDownloadV2 success:" + fp);
                        Map<String, Object> map = new HashMap<>();
                        map.put("filePath", fp);
                        TUNIEventBus.sendEvent(getUniContext(), "TUNIIPCCameraManager.onDownloadMessageVideoFinished", map);
                        if (savePath == 0 || savePath == 2) {
                            MediaScannerUtils scanner = new MediaScannerUtils(AppUtils.getContext());
                            fp = scanner.notifyAlbum(fp, "video/mp4");
                        }

                        if (success != null) {
                            JSONObject result = new JSONObject();
                            result.put("path", fp);
                            TUNIResultUtil.success(success, result);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        L.i(TAG, "startDownloadVideoMessageV2 fail");
                        TUNIResultUtil.error(fail, errCode, "");
                    }
                });
        L.i(TAG, "startVideoMessageDownloadV2, ret:" + ret);
        if (ret < 0) {
            TUNIResultUtil.error(fail, ret, "");
            return;
        }
    }


    /**
     * Starts bird recognition on the device's own source without any dialog; the service is looked
     * up fresh on each call and recognition ends through onRecognitionEnd with the same 1, 2 or
     * other code rules as showIdentifyingBirdView.
     */
    @Override
    public void startIdentifyingBirds(@NonNull String devId, String serverUrl, ITUNIChannelCallback success, ITUNIChannelCallback<ThingPluginResult> fail) {

        if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            mAbsCameraBirdIdentityService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
            if (null != mAbsCameraBirdIdentityService) {
                mAbsCameraBirdIdentityService.initPresenter(serverUrl, new IRecognitionView() {

                    @Override
                    public void finishActivity() {

                    }

                    @Override
                    public Context getRecognitionContext() {
                        return getActivity();
                    }

                    @Override
                    public void showLoading(int messageId) {

                    }

                    @Override
                    public void showToast(String content) {

                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void showToast(int resId) {

                    }

                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void onRecognitionStart() {

                    }

                    @Override
                    public void onRecognitionEnd(int errorCode, JSONObject recognitionResult) {
                        if (errorCode == 1) {
                            TUNIResultUtil.success(success);
                        } else if (errorCode != 2) {
                            if (null != fail) {
                                ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                                pluginResult.errorCode = String.valueOf(errorCode);
                                pluginResult.errorMsg = "";
                                answer(fail, JSON.toJSONString(pluginResult));
                            }
                        }
                    }

                    @Override
                    public void onServiceExpire() {

                    }
                });
                mAbsCameraBirdIdentityService.getPresenter().onCreate();
                mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(devId);
            }
        } else {
            if (null != fail) {
                ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                pluginResult.errorCode = String.valueOf(-2903);
                pluginResult.errorMsg = "";
                answer(fail, JSON.toJSONString(pluginResult));
            }
        }

    }

    /**
     * Always answers a serialized result with data true; no device state is consulted.
     */
    @Override
    public void supportDetectionSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingPluginResult pluginResult = new ThingPluginResult<>();
        pluginResult.data = true;
        if(null != success){
            answer(success, JSON.toJSONString(pluginResult));
        }
    }

    /**
     * Stores "mode" as the device's "callmode", which getCurrentSupportedTalkMode prefers over
     * queried ability; mode must already be an Integer in params.
     */
    @Override
    public void updateCameraAudioMode(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (params == null || !params.containsKey("mode") || params.get("mode") == null || !params.containsKey("devId")
                || params.get("devId") == null) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        } else {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), String.valueOf(params.get("devId")));
            sharedPreferencesUtil.putIntValue("callmode", (Integer) params.get("mode"));
            TUNIResultUtil.success(success);
        }
    }

    /**
     * Updates one cross-line setting: lineType 0 writes width, 1 writes fps, -1 writes openState;
     * any other type stores nothing but still answers success.
     */
    @Override
    public void updateCameraCrosslineFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
        // lineType must be present as an Integer; the cast unboxes it, so switch cases match on
        // its value.
        int lineType = (int) params.get("lineType");
        boolean isSave = false;
        String key = "";
        String defaultVal = "";
        boolean updateOpenState = false;
        switch (lineType) {
            case 0:
                key = "ipc_camera_motion_cross_line_width";
                defaultVal = "thin";
                isSave = true;
                break;
            case 1:
                key = "ipc_camera_motion_cross_line_fps";
                defaultVal = "not";
                isSave = true;
                break;
            case -1:
                updateOpenState = true;
                break;
        }
        if (isSave) {
            String val = defaultVal;
            // Without "value" the key's default is written, resetting that setting; for example
            // lineType 0 with no value stores "thin".
            if (params.containsKey("value")) {
                val = String.valueOf(params.get("value"));
            }
            sharedPreferencesUtil.putStringValue(key, val);
        }
        // openState is only written for type -1 and only when present; it must be a Boolean for
        // the cast to unbox.
        if (updateOpenState && params.get("openState") != null) {
            sharedPreferencesUtil.putBooleanValue("ipc_camera_motion_cross_line_iva", (boolean) params.get("openState"));
        }
        TUNIResultUtil.success(success);
    }

    /**
     * Same scheme as updateCameraCrosslineFrame for the smart frame: frameType 0 width, 1 color, 2
     * fps, 3 style, -1 openState, each missing value resetting to its default.
     */
    @Override
    public void updateCameraSmartFrame(@NonNull Map<String, Object> params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (!params.containsKey("devId") || params.get("devId") == null) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), (String) params.get("devId"));
        int lineType = (int) params.get("frameType");
        boolean isSave = false;
        boolean updateOpenState = false;
        String key = "";
        String defaultVal = "";
        switch (lineType) {
            case 0:
                key = "ipc_camera_motion_iva_width";
                defaultVal = "thin";
                isSave = true;
                break;
            case 1:
                key = "ipc_camera_motion_iva_color";
                defaultVal = "red";
                isSave = true;
                break;
            case 2:
                key = "ipc_camera_motion_iva_fps";
                defaultVal = "not";
                isSave = true;
                break;
            case 3:
                key = "ipc_camera_motion_iva_style";
                defaultVal = "horn";
                isSave = true;
                break;
            case -1:
                updateOpenState = true;
                break;
        }
        if (isSave) {
            String val = defaultVal;
            if (params.containsKey("value")) {
                val = String.valueOf(params.get("value"));
            }
            sharedPreferencesUtil.putStringValue(key, val);
        }
        if (updateOpenState && params.get("openState") != null) {
            sharedPreferencesUtil.putBooleanValue("ipc_camera_motion_iva", (boolean) params.get("openState"));
        }
        TUNIResultUtil.success(success);
    }

    /**
     * Checks that the local file exists, requests an upload signature, then uploads the file with
     * it; a missing file answers -2901 and a failed or empty signature answers -2902.
     */
    @Override
    public void uploadAIFeatureImage(String countryCode, String uid, String skill, String serverUrl,
                                     String localURI, ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        File file = new File(localURI);

        if (!file.exists()) {
            L.e(TAG, "uploadAIFeatureImage file is not exist");
            if (null != fail) {
                ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                pluginResult.errorCode = String.valueOf(-2901);
                pluginResult.errorMsg = "file is not exist";
                answer(fail, JSON.toJSONString(pluginResult));
            }
            return;
        }
        getUploadSign(countryCode, uid, file, serverUrl, skill, new Business.ResultListener<ImageUrlGetBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ImageUrlGetBean apiResult, String apiId) {
                    if (null != fail) {
                        ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                        pluginResult.errorCode = String.valueOf(-2902);
                        pluginResult.errorMsg = bizResponse.errorMsg;
                        answer(fail, JSON.toJSONString(pluginResult));
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ImageUrlGetBean apiResult, String apiId) {
                    // A successful response without a bean is still treated as a signature failure
                    // with -2902.
                    if (null != apiResult) {
                        uploadFile(file, apiResult, success, fail);
                    } else {
                        if (null != fail) {
                            ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                            pluginResult.errorCode = String.valueOf(-2902);
                            answer(fail, JSON.toJSONString(pluginResult));
                        }
                    }
                }
            });
    }

    /**
     * Triggers the app's log upload route on the UI thread when the scheme service knows the
     * "upload_log_action" target and an Activity is attached; success is answered at once without
     * waiting for the upload.
     */
    @Override
    public void uploadAppLog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        SchemeService schemeService = MicroContext.getServiceManager().findServiceByInterface(SchemeService.class.getName());
        if (null != schemeService && null != schemeService.getModuleClassByTarget("upload_log_action") && null != getActivity()) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "doLogUpload");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UrlRouter.execute(
                            UrlRouter.makeBuilder(getActivity(), "upload_log_action", bundle));
                }
            });
            answer(success, "");
        } else {
            answer(fail, "no function");

        }

    }

    /**
     * Uploads file to the signed URL with its secret key and headers; the helper is created once
     * and reused so cancelUploadingAIFeatureImage and onContainerDestroy can cancel it.
     */
    public void uploadFile(File file, ImageUrlGetBean imageUrlGetBean,
                           ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {

        if (uploadFileHelper == null) {
            uploadFileHelper = new UploadFileHelper(MicroContext.getApplication());
        }
        L.i(TAG,"uploadFile enter:"+file.getPath());
        // Progress is only logged; the lambdas return null because the helper's callback type
        // expects a return value.
        uploadFileHelper.fileUpload(imageUrlGetBean.getUrl(), file, imageUrlGetBean.getSecretKey(), imageUrlGetBean.getHeaders(), process -> {
            L.d(TAG, "uploadFile progress :" + process);
            return null;
        }, response -> {
            L.i(TAG, "uploadFile: success: " + response.isSuccess());
            if (response.isSuccess()) {
                if (success != null) {
                    // On success the signature bean itself is sent back as the result data, so the
                    // caller gets the URL it was uploaded to.
                    ThingPluginResult<ImageUrlGetBean> pluginResult = new ThingPluginResult<>();
                    pluginResult.data = imageUrlGetBean;
                    answer(success, JSON.toJSONString(pluginResult));
                }
            } else {
                if (fail != null) {
                    ThingPluginResult<String> pluginResult = new ThingPluginResult<>();
                    pluginResult.errorCode = String.valueOf(-2901);
                    pluginResult.errorMsg = response.getErrMsg();
                    answer(fail, JSON.toJSONString(pluginResult));
                }

            }
            return null;
        });
    }


    /**
     * Asks the device's MQTT manager to enable wireless wake and answers success right away; the
     * error branch runs only if getMqttCamera yields null.
     */
    @Override
    public void wakeUpDoorBell(String devId, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errcallback) {
        IThingMqttCameraDeviceManager mqttCamera = getMqttCamera(devId);
        if (null != mqttCamera) {
            mqttCamera.enableWirelessWake();
            TUNIResultUtil.success(callback);
        } else {
            TUNIResultUtil.error(errcallback, TUNIPluginError.INTERNAL_ERROR);
        }

    }


    /**
     * One MQTT manager per devId, created by getMqttCamera and emptied in onContainerDestroy after
     * each manager unregisters its listener.
     */
    private volatile Map<String, IThingMqttCameraDeviceManager> mMqttCameraMap = new HashMap<>();

    /**
     * Double-checked creation locked on this instance, unlike the class-wide lock used for camera
     * holders and the IPC tool.
     */
    private IThingMqttCameraDeviceManager getMqttCamera(String devId) {
        if (mMqttCameraMap.get(devId) == null) {
            synchronized (this) {
                if (mMqttCameraMap.get(devId) == null) {
                    L.i(TAG, "getMqttManager " + devId);
                    mMqttCameraMap.put(devId, new MqttIPCCameraDeviceManager(devId, this));
                }
                // the device listener is registered only when the manager is first created
                mMqttCameraMap.get(devId).registorThingDeviceListener();
            }
        }
        return mMqttCameraMap.get(devId);
    }


    /**
     * Creates the shared video-message player once per instance; createMediaDevice,
     * destroyMediaDevice and both download methods go through here.
     */
    private IThingCloudVideo getCloudVideoCamera() {
        if (mCloudVideoCamera == null) {
            synchronized (this) {
                if (mCloudVideoCamera == null) {
                    mCloudVideoCamera = ThingIPCSdk.getMessage().createVideoMessagePlayer();
                }
            }
        }
        return mCloudVideoCamera;
    }



    /**
     * Fold tracking is set up immediately, so landscape support may already be false before the
     * first call; the media helper is created here and shareOrDownload relies on it.
     */
    public TTTCameraManagerImpl(TUNIContext ctx) {
        super(ctx);
        initFoldManager();
        mediaOperaHelper = new MediaOperaHelper();
    }
}
