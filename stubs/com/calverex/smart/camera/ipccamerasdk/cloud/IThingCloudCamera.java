// Stand-in for the smart-home cloud SDK (com.calverex): cloud storage of a camera
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlsBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public interface IThingCloudCamera {
    void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback);

    /** Releases the cloud camera; nothing is held here. */
    default void deinitCloudCamera() {
    }

    /** The key of a device's encrypted cloud pictures; not kept offline. */
    default void getCloudSecret(String devId, IThingResultCallback<String> callback) {
        callback.onError("NOT_AVAILABLE", "no cloud secret offline for " + devId);
    }

    // Cloud playback (the stand-in ThingIPCPluginImpl's cloud camera answers these; a bare
    // status-only camera answers "not served").

    default void createCloudDevice(String cachePath, String devId) {
    }

    default void getCloudDays(String devId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback) {
        callback.onError("NOT_SERVED", "no cloud playback");
    }

    default void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback) {
        callback.onError("NOT_SERVED", "no cloud playback");
    }

    default void getMotionDetectionInfo(String devId, String type, long startTime, long endTime, int offset, int limit, IThingResultCallback<List<TimeRangeBean>> callback) {
        callback.onError("NOT_SERVED", "no cloud playback");
    }

    default void queryAIDetectConfig(String devId, IThingResultCallback<AIDetectConfigBean> callback) {
        callback.onError("NOT_SERVED", "no cloud playback");
    }

    default void getCloudUrls(String devId, long startTime, long endTime, boolean encrypted, IThingResultCallback<CloudUrlsBean> callback) {
        callback.onError("NOT_SERVED", "no cloud playback");
    }

    default void deleteCloudVideo(String devId, long startTime, long endTime, boolean isEvent, String timeZone, IThingResultCallback<String> callback) {
        callback.onError("NOT_SERVED", "no cloud playback");
    }

    default void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack callBack, OperationCallBack finishCallBack) {
        callBack.onFailure(0, 0, -1, null);
    }

    default void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        callBack.onFailure(0, 0, -1);
    }

    default void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        callBack.onFailure(0, 0, -1);
    }

    default void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        callBack.onSuccess(0, 0, "");
    }

    default String getPlayErrorResponse() {
        return "";
    }

    default int getCloudMute() {
        return 1;
    }

    default void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    default void setPlayCloudDataSpeed(int speed, OperationCallBack callBack) {
        callBack.onFailure(0, 0, -1, null);
    }

    default void snapshot(String dir, OperationDelegateCallBack callBack) {
        callBack.onFailure(0, 0, -1);
    }

    default void snapshotWithConfig(IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        snapshot(config.getDictionary(), callBack);
    }

    default void startRecordLocalMp4(String dir, String name, OperationDelegateCallBack callBack) {
        callBack.onFailure(0, 0, -1);
    }

    default void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        callBack.onFailure(0, 0, -1);
    }

    default void startCloudDataDownload(long startTime, long endTime, String dir, String name, OperationCallBack startCallBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        startCallBack.onFailure(0, 0, -1, null);
    }

    /** The timeline pieces that start at the given prefixes (seconds), read from the day's timeline. */
    default void getTimeLineInfoWithPrefix(String devId, java.util.ArrayList<Integer> prefixes, IThingResultCallback<List<TimePieceBean>> callback) {
        if (prefixes == null || prefixes.isEmpty()) {
            callback.onError("INVALID_PARAM", "no prefix");
            return;
        }
        long from = java.util.Collections.min(prefixes);
        getTimeLineInfo(devId, from, java.util.Collections.max(prefixes) + 86400L, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onSuccess(List<TimePieceBean> pieces) {
                List<TimePieceBean> found = new java.util.ArrayList<>();
                for (TimePieceBean piece : pieces) {
                    for (Integer prefix : prefixes) {
                        if (prefix >= piece.getStartTime() && prefix < piece.getEndTime()) found.add(piece);
                    }
                }
                callback.onSuccess(found);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Download of an encrypted range (authority of the piece, key); the same download as without them. */
    default void startCloudDataDownload(long startTime, long endTime, String authorityJson, String encryptKey, String dir, String name,
                                        OperationCallBack startCallBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        startCloudDataDownload(startTime, endTime, dir, name, startCallBack, progressCallBack, finishCallBack);
    }

    default void stopCloudDataDownload(OperationCallBack callBack) {
        callBack.onSuccess(0, 0, "", null);
    }

    default void registerSlicePlayStartListener(OperationDelegateCallBack callBack) {
    }

    default void unRegisterSlicePlayStartListener() {
    }

    default void registorOnP2PCameraListener(OnP2PCameraListener listener) {
    }

    default void removeOnP2PCameraListener() {
    }

    default void generateCloudCameraView(IRegistorIOTCListener view) {
    }

    /** The store page of the camera's cloud plans (API "thing.m.ipc.cloud.storage.url.get"); answered by the cloud. */
    default void getCloudStorageUrlConfig(boolean inside, String homeId, String devId, String guid, String lang,
                                          com.calverex.smart.android.network.Business.ResultListener<com.alibaba.fastjson.JSONObject> listener) {
        com.calverex.smart.android.network.ThingApiParams params = new com.calverex.smart.android.base.ApiParams("thing.m.ipc.cloud.storage.url.get", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("homeId", homeId);
        params.putPostData("guid", guid);
        params.putPostData("lang", lang);
        params.setSessionRequire(true);
        new com.calverex.smart.android.network.Business().asyncRequest(params, com.alibaba.fastjson.JSONObject.class, listener);
    }
}
