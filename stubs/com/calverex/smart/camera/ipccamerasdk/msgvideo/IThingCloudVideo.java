// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk): a cloud or message video player
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

public interface IThingCloudVideo {
    void generateCloudCameraView(IRegistorIOTCListener view);

    /** Frames (progress and duration of the played message video) go to this listener. */
    default void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
    }

    /** Plays one encrypted message video from startTime (seconds). */
    default void playVideo(String videoUrl, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    /** Plays the fragments of a fileInfo JSON ({"fileInfo":[{fileUrl,key,startTimestamp,duration}]}). */
    default void playVideoV2(String fileInfoJson, int startTime, OperationCallBack callBack, OperationCallBack finishCallBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    default void pauseVideo(OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    default void resumeVideo(OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    default void stopVideo(OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    default void audioClose() {
    }

    /** 1 mutes, 0 turns the sound on. */
    default void setCloudVideoMute(int mute, OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    default void setPlayCloudDataSpeed(int speed, OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    /** Downloads one message video into dir/mp4FileName. */
    default void startVideoMessageDownload(String videoUrl, String encryptKey, String dir, String mp4FileName, String thumbnailFileName,
                                           OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    /** As above, with the rotation of the saved video. */
    default void startVideoMessageDownload(String videoUrl, String encryptKey, String dir, String mp4FileName, String thumbnailFileName,
                                           int rotateMode, OperationCallBack callBack, ProgressCallBack progressCallBack,
                                           OperationCallBack finishCallBack) {
        startVideoMessageDownload(videoUrl, encryptKey, dir, mp4FileName, thumbnailFileName, callBack, progressCallBack, finishCallBack);
    }

    /** Downloads the fragments of a fileInfo JSON into one dir/mp4FileName (+ dir/jpgFileName cover); 0 when started. */
    default int startVideoMessageDownloadV2(String fileInfoJson, String dir, String mp4FileName, String jpgFileName, MediaProcessOption option,
                                            OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
        return -1;
    }

    /** Opens the player for a device, with its cache folder. */
    default void createCloudDevice(String cachePath, String devId, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "");
    }

    default void cancelCloudDataDownload(OperationCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1, this);
    }

    default void deinitCloudVideo() {
    }
}
