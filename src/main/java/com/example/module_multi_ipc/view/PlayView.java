/*
 * Camera view that owns a CameraViewModel and drives a device's stream through it: connecting over
 * P2P, binding the stream to the video surface, previewing, pausing, talk-back, mute, recording
 * state and clarity. Callers create the model with initViewModel, set the device id, then call
 * play, which connects and, on success, starts the preview; a failed connect or preview reports
 * the error and replays up to the shared retry limit. Every public method first checks viewModel,
 * and many also the device id, so calls made before init or after releaseViewModel do nothing or
 * return false or null.
 */
package com.example.module_multi_ipc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.viewmodel.CameraViewModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;

public class PlayView extends ThingCameraView {

    /**
     * Null until initViewModel and again after releaseViewModel; the null checks throughout depend
     * on this, and callbacks check it again because they may fire after release.
     */
    public CameraViewModel viewModel;
    /**
     * Set to true in the preview success callback.
     */
    public boolean previewSucceeded;
    /**
     * Shared by the connect and preview failure paths: each retry increments it, and once it
     * reaches 3 further failures only report the error. Example: three failures in a row raise it
     * 0, 1, 2, 3 and replay three times; a fourth failure replays nothing.
     */
    public int retryCount = 0;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化ViewModel
     */
    public void initViewModel() {
        viewModel = new CameraViewModel(BaseApplication.getInstance());
    }

    /**
     * 释放ViewModel
     */
    public void releaseViewModel() {
        if (viewModel == null) {
            return;
        }
        viewModel.onDestroy();
        // Dropping the reference, unlike release, turns every later call on this view into a
        // no-op.
        viewModel = null;
    }

    /**
     * 释放
     */
    public void release() {
        if (viewModel == null) {
            return;
        }
        // The model is destroyed but kept, so later calls still reach it.
        viewModel.onDestroy();
    }

    /**
     * 更换设备Id
     */
    public void setDeviceId(String deviceId) {
        if (viewModel == null) {
            return;
        }
        viewModel.setDevId(deviceId);
    }

    /**
     * 断开连接
     */
    public void playback(OnResultListener resultListener) {
        if (viewModel == null) {
            return;
        }
        viewModel.disconnect(resultListener);
    }

    /**
     * 最开始的连接
     */
    public void connect() {
        if (viewModel == null) {
            return;
        }

        // A device id must have been set through setDeviceId, otherwise there is no device to
        // build a P2P object for.
        if (viewModel.getDevId() == null) {
            return;
        }

        viewModel.createP2P();
    }

    /**
     * 绑定p2p到画面
     *
     * @param p2p
     */
    public void attachP2p(IThingSmartCameraP2P p2p) {
        // Runs on the main thread because it touches the view; the caller supplies the P2P object,
        // whereas play uses the one its model creates.
        AppExecutors.getInstance().getMainThread().execute(() -> {
            if (viewModel == null) {
                return;
            }
            setViewCallback(new AbsVideoViewCallback() {
                @Override
                public void onCreated(Object view) {
                    super.onCreated(view);
                    if (p2p == null) {
                        return;
                    }
                    p2p.generateCameraView(view);
                }

            });
            // The surface is created for the model's device id, and its creation callback hands
            // the view to p2p.
            createVideoView(viewModel.getDevId());
        });
    }

    public void play(OnResultListener listener) {
        if (viewModel == null) {
            return;
        }

        if (viewModel.getDevId() == null) {
            return;
        }

        // Playback mode is switched off before a fresh P2P object is created, so the connection
        // that follows is made with the flag cleared.
        viewModel.setPlayback(false);
        viewModel.createP2P();

        // The callback reads the model's P2P object only when the surface is created, so it binds
        // whichever object createP2P produced.
        setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                if (viewModel == null) {
                    return;
                }
                super.onCreated(view);
                if (viewModel.getCameraP2P() == null) {
                    return;
                }
                viewModel.getCameraP2P().generateCameraView(view);
            }
        });
        createVideoView(viewModel.getDevId());
        // A successful connect goes straight on to startPreview with the same listener; preview
        // success or failure is reported from there.
        viewModel.connect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                startPreview(listener);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // 出现异常时，如果设备已经销毁，直接返回
                if (viewModel == null) {
                    return;
                }
                if (viewModel.getDevId() == null) {
                    return;
                }

                // Without a listener the failure is neither reported nor retried.
                if (listener == null) {
                    return;
                }
                listener.onError(errCode);
                Log.e("播放状态", "链接p2p失败 ");
                // The retry is posted to the main thread rather than run inside the SDK callback,
                // and replays the whole play sequence, including a new P2P object.
                AppExecutors.getInstance().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (retryCount == 3) {
                            return;
                        }
                        retryCount++;
                        play(listener);
                    }
                });
            }
        });
        viewModel.registerP2PListener();
    }

    /**
     * 恢复
     *
     * @param listener
     */
    public void resume(OnResultListener listener) {
        if (viewModel == null) {
            return;
        }

        if (viewModel.getDevId() == null) {
            return;
        }

        // Resuming reconnects through the model and then resumes the camera view itself; unlike
        // play it creates no new P2P object or surface.
        viewModel.registerP2PListener();
        viewModel.connectDevice(listener);
        onResume();
    }

    /**
     * 暂停播放
     */
    public void pause(OnResultListener resultListener) {
        if (viewModel == null) {
            return;
        }

        if (viewModel.getDevId() == null) {
            return;
        }
        // A snapshot is captured through the model before the view is paused, with the result
        // going to resultListener.
        viewModel.captureSnapshot(resultListener);
        onPause();
    }

    /**
     * 对讲
     *
     * @param listener
     */
    public void bindListener(OnResultListener listener) {
        if (viewModel == null) {
            return;
        }
        viewModel.startAudioTalk(listener);
    }

    /**
     * 停止对讲
     */
    public void unbindListener(OnResultListener listener) {
        if (viewModel == null) {
            return;
        }
        viewModel.stopAudioTalk(listener);
    }

    /**
     * 是否正在对讲
     *
     * @return boolean
     */
    public boolean isTalking() {
        if (viewModel == null) {
            return false;
        }
        // False when there is no P2P object yet as well as when it is not talking; isConnecting
        // and isRecording follow the same rule.
        return viewModel.getCameraP2P() != null && viewModel.getCameraP2P().isTalking();
    }

    /**
     * 是否正在链接
     *
     * @return boolean
     */
    public boolean isConnecting() {
        if (viewModel == null) {
            return false;
        }
        return viewModel.getCameraP2P() != null && viewModel.getCameraP2P().isConnecting();
    }

    /**
     * 设置静音
     */
    public void setMute(boolean isMute, OnResultListener listener) {
        if (viewModel == null) {
            return;
        }
        viewModel.setMute(isMute, listener);
    }

    /**
     * 是否正在录像
     *
     * @return boolean
     */
    public boolean isRecording() {
        if (viewModel == null) {
            return false;
        }

        return viewModel.getCameraP2P() != null && viewModel.getCameraP2P().isRecording();
    }

    /**
     * 获取设备P2P
     *
     * @return IThingSmartCameraP2P
     */
    public IThingSmartCameraP2P getP2p() {
        // May return null either without a model or before createP2P has run.
        if (viewModel == null) {
            return null;
        }
        return viewModel.getCameraP2P();
    }

    /**
     * 获取分辨率
     */
    public void getVideoClarity(OnResultListener listener) {
        if (viewModel == null) {
            return;
        }
        viewModel.getVideoClarity(listener);
    }

    /**
     * 切换分辨率
     *
     * @param define 清晰度
     */
    public void setVideoClarity(int define, OnResultListener listener) {
        if (viewModel == null) {
            return;
        }
        viewModel.setVideoClarity(define, listener);
    }

    /**
     * 预览
     */
    public final void startPreview(OnResultListener listener) {
        // Only exceptions thrown while starting the preview are caught here, for example when
        // getCameraP2P returns null; they are printed and the listener hears nothing.
        try {
            if (viewModel == null) {
                return;
            }

            if (viewModel.getDevId() == null) {
                return;
            }

            viewModel.getCameraP2P().startPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (viewModel == null) {
                        return;
                    }

                    if (viewModel.getDevId() == null) {
                        return;
                    }

                    // The success message is sent through EventManager with the device id even
                    // when no listener was given.
                    previewSucceeded = true;
                    EventManager.getInstance().notifyDataChange("playSuccessMessage", viewModel.getDevId());
                    if (listener == null) {
                        return;
                    }
                    listener.onSuccess();
                    Log.e("播放状态", "成功 ");
                }

                // The parameter order matches the connect failure callback: the error code
                // comes last, and it is what the listener receives.
                @Override
                public void onFailure(int sessionId, int requestId, int code) {
                    // 出现异常时，如果设备已经销毁，直接返回
                    if (viewModel == null) {
                        return;
                    }
                    if (viewModel.getDevId() == null) {
                        return;
                    }

                    // The request id is logged before the error code is passed to the listener.
                    LgUtil.logDebug(requestId);

                    if (listener == null) {
                        return;
                    }
                    listener.onError(code);
                    Log.e("播放状态", "异常 ");
                    // Same retry rule as a failed connect: the counter is shared, so connect and
                    // preview failures together allow three replays.
                    AppExecutors.getInstance().getMainThread().execute(() -> {
                        if (retryCount == 3) {
                            return;
                        }
                        retryCount++;
                        play(listener);
                    });
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
