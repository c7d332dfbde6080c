// Stand-in for the smart-home cloud SDK (com.calverex): P2P session with one camera
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

public interface IThingSmartCameraP2P<T> {
    void connect(String devId, OperationDelegateCallBack callBack);

    void connectPlayback();

    boolean isConnecting();

    void disconnect(OperationDelegateCallBack callBack);

    void generateCameraView(Object view);

    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnP2PCameraListener();

    void destroyP2P();

    /** Preview at a clarity (ThingCameraConstants.VideoClarityMode value). */
    default void startPreview(int clarity, OperationDelegateCallBack callBack) {
        startPreview(callBack);
    }

    default void removeOnP2PCameraListener(AbsP2pCameraListener listener) {
        removeOnP2PCameraListener();
    }

    /** Ends the camera business session (talk, record) before destroyP2P. */
    default void destroyCameraBusiness() {
    }

    void startPreview(OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    int getMute();

    void setMute(int mute, OperationDelegateCallBack callBack);

    boolean isRecording();

    void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig config, OperationDelegateCallBack callBack);

    void snapshotWithConfig(Context context, com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config, OperationDelegateCallBack callBack);

    void setEnableIVA(boolean enable);

    void snapshot(String path, Context context, OperationDelegateCallBack callBack);

    void snapshot(String dir, String name, Context context, OperationDelegateCallBack callBack);

    boolean isTalking();

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    /** Disconnects; forced or not, the one session of this stand-in closes. */
    default void disconnect(boolean force, OperationDelegateCallBack callBack) {
        disconnect(callBack);
    }

    /** Two-way video: the phone camera's stream to the device; needs a connected session. */
    default void startVideoTalk(OperationDelegateCallBack callBack) {
        if (callBack == null) return;
        if (isConnecting()) callBack.onSuccess(0, 0, "");
        else callBack.onFailure(0, 0, -3);
    }

    default void pauseVideoTalk(OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    default void resumeVideoTalk(OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    default void stopVideoTalk(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "");
    }

    /** Starts the phone camera capture (no camera on the JVM: nothing is captured); 0 on success. */
    default int startVideoCapture(int width, int height, int frameRate) {
        return width > 0 && height > 0 && frameRate > 0 ? 0 : -1;
    }

    default int stopVideoCapture() {
        return 0;
    }

    /** Switches between the front and back phone camera. */
    default int switchCamera() {
        return 0;
    }

    /** Playback download control: acknowledged. */
    default void pausePlayBackDownload(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "");
    }

    default void resumePlayBackDownload(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "");
    }

    default void stopPlayBackDownload(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "");
    }

    /** Connects to the camera of devId (same session as connect). */
    default void connectWithDevId(String devId, OperationDelegateCallBack callBack) {
        connect(devId, callBack);
    }

    /** Audio processing switches (echo cancel, gain, noise suppression): acknowledged while connected. */
    default void enableAudioAEC(Boolean enable, OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    default void enableAudioAGC(Boolean enable, OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    default void enableAudioNS(Boolean enable, OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    /** Voice changer effect of the talk channel: kept by the session stand-ins that support it. */
    default void setAudioEffect(int effect) {
    }

    /** Bit rate of the preview stream; no frames flow here, so 0. */
    default double getVideoBitRateKbps() {
        return 0;
    }

    /** Whether the session is connected, answered as "true"/"false". */
    default void isConnecting(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(isConnecting()));
    }

    /** Session state; a connection here completes at once, so it is never still being made. */
    default CameraStatus getCameraStatus() {
        return () -> false;
    }

    interface CameraStatus {
        boolean isDoingConnect();
    }

    /** Local album of the device (e.g. a driving recorder): play a file of it over the session; acknowledged while connected. */
    default void startPlayAlbumFile(int startTime, String albumName, String fileName, boolean thumbnail,
                                    OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        startVideoTalk(callBack);
    }

    default void pausePlayAlbumFile(OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    default void resumePlayAlbumFile(OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    default void stopPlayAlbumFile(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "");
    }

    /** Downloads album files (JSON {"files":[...]}) into path; the stand-in device's album holds none, so it fails (-1; -3 when not connected). */
    default void startDownloadAlbumFile(String albumName, String path, String jsonFiles, boolean thumbnail,
                                        OperationDelegateCallBack callBack, OperationDelegateCallBack singleFileCallBack,
                                        com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                                        OperationDelegateCallBack finishCallBack) {
        if (callBack != null) callBack.onFailure(0, 0, isConnecting() ? -1 : -3);
    }

    default void cancelDownloadAlbumFile(OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onSuccess(0, 0, "");
    }

    /** Deletes album files (JSON {"files":[...]}) on the device; acknowledged while connected. */
    default void deleteAlbumFile(String albumName, String jsonFiles, OperationDelegateCallBack callBack) {
        startVideoTalk(callBack);
    }

    /** Keeps the current picture as dir/name without telling the user; no frames here, so nothing is written. */
    default void snapshotSilence(String dir, String name) {
    }

    /** Downloads the thumbnail of a recorded event (start/end seconds) into folder/fileName; this stand-in has no pictures. */
    default void downloadPlaybackEventImage(int startTime, int endTime, int encrypt, String folder, String fileName, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }
}
