/*
 * Wraps one camera's peer-to-peer session for the UI. The shared cameraP2P field is created by
 * createP2P for the id from getDevId. Each operation is a call on that field whose asynchronous
 * SDK result reaches an OnResultListener through OperationDelegateCallBackImpl. createP2P must run
 * before connectDevice, because connect does nothing while the field is null. The isPlayback flag
 * sends connectDevice and captureSnapshot down either the playback or the live-preview branch.
 * onDestroy stops talk and recording, then stops preview, and only inside that callback
 * disconnects and destroys the session.
 */
package com.example.module_multi_ipc.viewmodel;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.listener.OnDataResultListener;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class CameraViewModel extends BaseViewModel {
    /**
     * Null until createP2P obtains an instance from the SDK core; most wrapper methods return
     * silently, without notifying their listener, while it is null.
     */
    public IThingSmartCameraP2P cameraP2P = null;
    /**
     * Set by enterPlayback and changed otherwise only through setPlayback; connectDevice and
     * captureSnapshot read it to choose between playback and preview handling.
     */
    public boolean isPlayback = false;

    public CameraViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * The flag is set before the session is created, so a later connectDevice takes the playback
     * branch. It reports -1 when no session object exists after createP2P. Otherwise onSuccess
     * fires as soon as connectPlayback is issued, not after any connection result.
     */
    public void enterPlayback(OnResultListener l) {
        isPlayback = true;
        createP2P();
        if (cameraP2P == null) {
            if (l != null) {
                l.onError(-1);
            }
        } else {
            cameraP2P.connectPlayback();
            if (l != null) {
                l.onSuccess();
            }
        }
    }

    /**
     * In playback mode, a session whose isConnecting is true resumes playback; otherwise connect
     * runs with the listener wrapped. Outside playback, a connecting session goes straight to
     * startPreview. Example: isPlayback false and isConnecting true gives startPreview(l) with no
     * new connect.
     */
    public void connectDevice(OnResultListener l) {
        if (cameraP2P != null && isPlayback) {
            if (cameraP2P.isConnecting()) {
                cameraP2P.resumePlayBack(new OperationDelegateCallBackImpl(l));
            } else {
                connect(new OperationDelegateCallBackImpl(l));
            }
            return;
        }

        if (cameraP2P != null && cameraP2P.isConnecting()) {
            startPreview(l);
            return;
        }
        // Low-power devices are woken before connecting. If either SDK accessor returns null the
        // wake is skipped, but connect is still attempted.
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            // 如果设备支持低功耗功能且开启低功耗，先唤醒设备
            boolean isLowDevice = cameraInstance.isLowPowerDevice(getDevId());
            if (isLowDevice) {
                IThingIPCDoorbell doorbellInstance = ThingIPCSdk.getDoorbell();
                if (doorbellInstance != null) {
                    doorbellInstance.wirelessWake(getDevId());
                }
            }
        }
        // 连接设备
        connect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Preview starts only after connect succeeds, so preview never runs on an
                // unconnected session from this path.
                startPreviewSafely(CameraViewModel.this, l);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (l != null) {
                    // The SDK errCode is replaced by a fixed 1 here, unlike the wrapped callbacks,
                    // which forward errCode.
                    l.onError(1);
                }
            }
        });
    }

    /**
     * Each run replaces the field with a new P2P object for the current device id. When the SDK
     * core is unavailable, the previous value, possibly null, is kept and returned.
     */
    public IThingSmartCameraP2P createP2P() {
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            cameraP2P = cameraInstance.createCameraP2P(getDevId());
        }
        return cameraP2P;
    }

    /**
     * Returns 0 with no session; otherwise returns whatever the P2P object reports, and setMute
     * writes 1 for muted and 0 for unmuted.
     */
    public int getMute() {
        if (cameraP2P != null) {
            return cameraP2P.getMute();
        }
        return 0;
    }

    public IThingSmartCameraP2P getCameraP2P() {
        return cameraP2P;
    }

    /**
     * Adapts SDK callbacks to an OnResultListener. Success calls onSuccess and then onResult with
     * the data string, and failure forwards the SDK errCode. A null listener turns both into
     * no-ops, which onDestroy relies on when it passes null.
     */
    public static class OperationDelegateCallBackImpl implements OperationDelegateCallBack {

        public OnResultListener callbackListener;

        public OperationDelegateCallBackImpl(OnResultListener callbackListener) {
            this.callbackListener = callbackListener;
        }

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            if (callbackListener != null) {
                callbackListener.onSuccess();
                callbackListener.onResult(data);
            }
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            if (callbackListener != null) {
                callbackListener.onError(errCode);
            }
        }
    }

    /**
     * With no session object nothing is sent and the callback is never invoked, so callers waiting
     * on it get no answer.
     */
    public void connect(OperationDelegateCallBack operationDelegateCallBack) {
        if (cameraP2P != null) {
            cameraP2P.connect(getDevId(), operationDelegateCallBack);
        }
    }

    /**
     * Both overrides only delegate to AbsP2pCameraListener, so the registered listener adds no
     * handling beyond the base class.
     */
    public void registerP2PListener() {
        if (cameraP2P!=null){
            cameraP2P.registerP2PCameraListener(new AbsP2pCameraListener() {

                @Override
                public void onSessionStatusChanged(Object camera, int sessionId, int status) {
                    super.onSessionStatusChanged(camera, sessionId, status);
                }


                @Override
                public void receiveFrameDataForMediaCodec(int camera, byte[] buf, int length, int frameInfoSize, byte[] frameInfo, boolean isIFrame, int codecId) {
                    super.receiveFrameDataForMediaCodec(camera, buf, length, frameInfoSize, frameInfo, isIFrame, codecId);
                }
            });
        }
    }

    /**
     * Maps true to 1 and false to 0; with no session the listener is never called.
     */
    public void setMute(boolean mute,OnResultListener l){
        if (cameraP2P==null){
            return;
        }
        cameraP2P.setMute(mute?1:0,new OperationDelegateCallBackImpl(l));
    }
    public void disconnect(OnResultListener l) {
       if (cameraP2P!=null){
           cameraP2P.disconnect(new OperationDelegateCallBackImpl(l));
       }
    }

    /**
     * Has no null check, so a session must exist. connectDevice calls it only after a successful
     * connect or when isConnecting is true.
     */
    public final void startPreview(OnResultListener l) {
        cameraP2P.startPreview(new OperationDelegateCallBackImpl(l));
    }

    /**
     * Does nothing, and leaves the listener unnotified, while a recording is already running.
     */
    public void startRecording(String recordPath, OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        if (!cameraP2P.isRecording()) {
            cameraP2P.startRecordLocalMp4(recordPath, getApplication(), new OperationDelegateCallBackImpl(callbackListener));
        }
    }

    public void stopRecording(OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.stopRecordLocalMp4(new OperationDelegateCallBackImpl(callbackListener));
    }

    /**
     * Passes picName as the single path-like argument, whereas captureSnapshot uses the overload
     * that takes a directory and a file name separately.
     */
    public void saveSnapshot(String picName, OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.snapshot(picName, getApplication(), new OperationDelegateCallBackImpl(callbackListener));
    }

    /**
     * Acts only on a connecting session. Under scoped storage it uses the app's external files
     * directory, else a Camera folder on shared external storage, creating the folder if absent.
     * The image name is the device id followed by the millisecond clock, so id "abc" at 1000 gives
     * "abc1000".
     */
    public void captureSnapshot(OnResultListener l) {
        if (cameraP2P != null && cameraP2P.isConnecting()) {
            String snapImgPath = "";
            if (FileUtils.isScopedStorage()) {
                snapImgPath = getApplication().getExternalFilesDir(null).getAbsolutePath();
            } else {
                snapImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/";
            }
            File file = new File(snapImgPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            cameraP2P.snapshot(snapImgPath, getDevId() + System.currentTimeMillis(), getApplication(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String path) {
                    // 删除上一张截图，记录新截图路径
                    String oldPath = SharedPreferenceUtil.getInstance().getString(getDevId(), "");
                    // The preference keyed by device id holds the last snapshot path. Each success
                    // deletes that file before storing the new path, leaving at most one snapshot
                    // per device from this method.
                    if (!TextUtils.isEmpty(oldPath)) {
                        File file = new File(oldPath);
                        file.delete();
                    }
                    SharedPreferenceUtil.getInstance().putString(getDevId(), path);
                    LgUtil.logInfo("截图获取成功 ---> " + path);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    LgUtil.logError("截图获取失败 ---> onFailure: " + errCode);
                }
            });
            // Right after the snapshot is requested, the camera listener is removed and the stream
            // is paused in playback mode or stopped in preview. l receives the result of that
            // pause or stop, not of the snapshot.
            if (cameraP2P != null) {
                cameraP2P.removeOnP2PCameraListener();
            }
            if (isPlayback) {
                cameraP2P.pausePlayBack(new OperationDelegateCallBackImpl(l));
            } else {
                cameraP2P.stopPreview(new OperationDelegateCallBackImpl(l));
            }
        }
    }

    /**
     * Talk starts only while no local recording is running; otherwise nothing is called and the
     * listener is not notified.
     */
    public void startAudioTalk(OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        if (!cameraP2P.isRecording()) {
            cameraP2P.startAudioTalk(new OperationDelegateCallBackImpl(callbackListener));
        }
    }

    public void stopAudioTalk(OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.stopAudioTalk(new OperationDelegateCallBackImpl(callbackListener));
    }

    /**
     * seek is passed both as the start time and as the initial play position, with endSeek as the
     * end. The same listener is wrapped twice, once for each SDK callback argument.
     */
    public void startPlayback(int seek, int endSeek, OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.startPlayBack(seek, endSeek, seek, new OperationDelegateCallBackImpl(callbackListener), new OperationDelegateCallBackImpl(callbackListener));
    }

    public void stopPlayback(OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.stopPlayBack(new OperationDelegateCallBackImpl(callbackListener));
    }

    public void setVideoClarity(int clarity, OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.setVideoClarity(clarity, new OperationDelegateCallBackImpl(callbackListener));
    }

    /**
     * The clarity value reaches the listener as the data string through onResult, after onSuccess.
     */
    public void getVideoClarity(OnResultListener callbackListener) {
        if (cameraP2P == null) {
            return;
        }
        cameraP2P.getVideoClarity(new OperationDelegateCallBackImpl(callbackListener));
    }

    // query month record.
    public void queryRecordDays(int year, int month, OnDataResultListener l) {
        // Reports -1 without contacting the device when there is no session. Otherwise the SDK's
        // data string is passed unparsed to onSuccess.
        if (cameraP2P == null) {
            if (l != null) {
                l.onError(-1);
            }
            return;
        }
        cameraP2P.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (l != null) {
                    l.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (l != null) {
                    l.onError(errCode);
                }
            }
        });
    }

    // time axis.
    public void queryTimeSlices(int year, int month, int day, OnDataResultListener l) {
        // Same contract as queryRecordDays, for one day's recorded time slices.
        if (cameraP2P == null) {
            if (l != null) {
                l.onError(-1);
            }
            return;
        }
        cameraP2P.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (l != null) {
                    l.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (l != null) {
                    l.onError(errCode);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Talk and recording are stopped first, without callbacks. Disconnect, listener removal
        // and destroyP2P run in the stopPreview callback on both success and failure, so teardown
        // always follows the preview stop. setMute(1) is issued right after stopPreview is
        // requested, without waiting for it.
        if (cameraP2P != null) {
            if (cameraP2P.isTalking()) {
                cameraP2P.stopAudioTalk(null);
            }
            if (cameraP2P.isRecording()) {
                cameraP2P.stopRecordLocalMp4(null);
            }
            cameraP2P.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Reads the field through getP2PFrom when the callback runs, so it acts on
                    // whatever session object the view model holds at that time.
                    getP2PFrom(CameraViewModel.this).disconnect(new CameraViewModel.OperationDelegateCallBackImpl(null));
                    getP2PFrom(CameraViewModel.this).removeOnP2PCameraListener();
                    getP2PFrom(CameraViewModel.this).destroyP2P();
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    getP2PFrom(CameraViewModel.this).disconnect(new CameraViewModel.OperationDelegateCallBackImpl(null));
                    getP2PFrom(CameraViewModel.this).removeOnP2PCameraListener();
                    getP2PFrom(CameraViewModel.this).destroyP2P();
                }
            });
            cameraP2P.setMute(1, null);
        }
    }

    /**
     * set playback status.
     *
     * @param playback whether the video is in playback status
     */
    public void setPlayback(boolean playback) {
        this.isPlayback = playback;
    }

    /**
     * Static access to the field, used by the anonymous callbacks in onDestroy.
     */
    public static IThingSmartCameraP2P getP2PFrom(CameraViewModel getP2PFrom) {
        return getP2PFrom.cameraP2P;
    }

    /**
     * Used by connectDevice's success callback and inherits startPreview's requirement that a
     * session exist.
     */
    public static void startPreviewSafely(CameraViewModel cameraViewModel, OnResultListener l) {
        cameraViewModel.startPreview(l);
    }
}
