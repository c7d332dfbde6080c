/*
 * Exposes a React Native view manager whose views are PlayView camera players, driven from
 * JavaScript through a single "control" prop carrying a deviceId and an action. Each prop update
 * is handled on the main thread. "doubleDevice" swaps a new view into the PlayViewManager cache,
 * tearing down any previous P2P session for that device first. Other actions register the view in
 * playViewHashMap and then start, resume, mute or bind the player. Every playback start goes
 * through play(), which schedules a 10-second check that emits "playErrorMessage" if the preview
 * has not succeeded. When the host is destroyed, the views held by PlayViewManager are released
 * and cleared.
 */
package com.example.module_multi_ipc.viewmanager;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RNDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Registers itself as a host lifecycle listener so onHostDestroy can release players when the
 * React host goes away. onHostPause and onHostResume only log.
 */
public class CameraViewModule extends SimpleViewManager<View> implements LifecycleEventListener {
    /**
     * Views registered by any action other than "doubleDevice", keyed by device id. The whole map
     * is pushed into PlayViewManager after each insert, so a second view for the same device
     * replaces the first.
     */
    private HashMap<String, PlayView> playViewHashMap = new HashMap<>();
    private int count = 0;

    /**
     * Holds only the most recently scheduled preview check. Each play() call overwrites it, but
     * tasks scheduled earlier still run.
     */
    private TimerTask timerTask;
    /**
     * Stays null when the constructor receives a null context. In that case the "replay" action
     * does nothing, because it needs the current activity from this context.
     */
    private ReactApplicationContext applicationContext;

    public CameraViewModule(ReactApplicationContext reactContext) {
        super();
        // With a null context, no lifecycle listener is added, so onHostDestroy never runs for
        // this instance.
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
            this.applicationContext = reactContext;
        }
    }


    /**
     * 显示播放控制
     * @param playView
     * @param data
     */
    @ReactProp(name = "control")
    public void control(PlayView playView, @Nullable ReadableMap data) {

        // Prop setters can arrive off the UI thread, so all handling is posted to the main
        // executor. Any exception inside is caught at the end of the block and only printed.
        AppExecutors.getInstance().getMainThread().execute(() -> {

            try {
                HashMap<String, Object> map = RNDataUtil.toMap(data);
                // Both keys must be present, and the following check also rejects empty values.
                // For example, {deviceId:"A"} without an action is ignored entirely.
                if (map != null && map.containsKey("deviceId") && map.containsKey("action")) {

                    String deviceId = (String)map.get("deviceId");
                    String action = (String)map.get("action");
                    LgUtil.logInfo("四分屏面板控制回调：deviceId=" + deviceId + "   control=" + action);
                    if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(action)) {
                        return;
                    }

                    // The device id is stored on the view before any branch, so even an
                    // unrecognised action leaves the view tied to this device.
                    playView.setDeviceId(deviceId);

                    // "doubleDevice" uses PlayViewManager's shared cache rather than
                    // playViewHashMap. A cached view for the same device must give up its P2P
                    // connection before the new view plays.
                    if ("doubleDevice".equals(action)) {

                        HashMap<String, PlayView> playViewCache = PlayViewManager.getInstance().getPlayViewCache();
                        if (playViewCache.containsKey(deviceId)) {
                            // The check runs in a further main-thread post, so it reads the cache
                            // after any already queued main-thread work has run.
                            AppExecutors.getInstance().getMainThread().execute(() -> {

                                PlayView oldPlayView = playViewCache.get(deviceId);
                                // With no old view or no live P2P object there is nothing to tear
                                // down, so the new view takes the slot and starts immediately.
                                if (oldPlayView == null || oldPlayView.getP2p() == null) {
                                    playViewCache.put(deviceId, playView);
                                    PlayViewManager.getInstance().setPlayViewCache(playViewCache);
                                    play(playView, deviceId, new onDeviceResultListener());
                                    return;
                                }
                                if (oldPlayView != null) {

                                    IThingSmartCameraP2P p2P = oldPlayView.getP2p();
                                    if (p2P != null) {

                                        // Talk and local recording are stopped before the preview
                                        // is stopped; null means no callback is wanted for these
                                        // two calls.
                                        if (p2P.isTalking()) {
                                            p2P.stopAudioTalk(null);
                                        }

                                        if (p2P.isRecording()) {
                                            p2P.stopRecordLocalMp4(null);
                                        }

                                        // Teardown is chained: stopPreview, then disconnect.
                                        // Disconnect is attempted whether stopPreview succeeds or
                                        // fails.
                                        p2P.stopPreview(new OperationDelegateCallBack() {
                                            @Override
                                            public void onSuccess(int sessionId, int requestId, String data) {

                                                // All four disconnect outcomes below do the same
                                                // thing: detach the listener, destroy the P2P
                                                // object, put the new view in the cache, and post
                                                // play(). A failed teardown therefore never blocks
                                                // the new view from starting.
                                                p2P.disconnect(new OperationDelegateCallBack() {
                                                    @Override
                                                    public void onSuccess(int sessionId, int requestId, String data) {

                                                        p2P.removeOnP2PCameraListener();
                                                        p2P.destroyP2P();
                                                        // The cache is written back through setPlayViewCache
                                                        // after each change so PlayViewManager holds the
                                                        // updated map.
                                                        playViewCache.put(deviceId, playView);
                                                        PlayViewManager.getInstance().setPlayViewCache(playViewCache);
                                                        onDeviceResultListener resultListener = new onDeviceResultListener();

                                                        Executor executor = AppExecutors.getInstance().getMainThread();
                                                        executor.execute(() -> {

                                                            play(playView, deviceId, resultListener);
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailure(int sessionId, int requestId, int errCode) {

                                                        p2P.removeOnP2PCameraListener();
                                                        p2P.destroyP2P();
                                                        playViewCache.put(deviceId, playView);
                                                        PlayViewManager.getInstance().setPlayViewCache(playViewCache);
                                                        onDeviceResultListener resultListener = new onDeviceResultListener();

                                                        Executor executor = AppExecutors.getInstance().getMainThread();
                                                        executor.execute(() -> {

                                                            play(playView, deviceId, resultListener);
                                                        });
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onFailure(int sessionId, int requestId, int errCode) {

                                                p2P.disconnect(new OperationDelegateCallBack() {
                                                    @Override
                                                    public void onSuccess(int sessionId, int requestId, String data) {

                                                        p2P.removeOnP2PCameraListener();
                                                        p2P.destroyP2P();
                                                        playViewCache.put(deviceId, playView);
                                                        PlayViewManager.getInstance().setPlayViewCache(playViewCache);
                                                        onDeviceResultListener resultListener = new onDeviceResultListener();

                                                        Executor executor = AppExecutors.getInstance().getMainThread();
                                                        executor.execute(() -> {

                                                            play(playView, deviceId, resultListener);
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailure(int sessionId, int requestId, int errCode) {

                                                        p2P.removeOnP2PCameraListener();
                                                        p2P.destroyP2P();
                                                        playViewCache.put(deviceId, playView);
                                                        PlayViewManager.getInstance().setPlayViewCache(playViewCache);
                                                        onDeviceResultListener resultListener = new onDeviceResultListener();

                                                        Executor executor = AppExecutors.getInstance().getMainThread();
                                                        executor.execute(() -> {

                                                            play(playView, deviceId, resultListener);
                                                        });
                                                    }
                                                });
                                            }
                                        });

                                    }

                                }
                            });

                        } else {

                            // First view for this device in the cache: it is stored and played
                            // without any teardown.
                            playViewCache.put(deviceId, playView);
                            PlayViewManager.getInstance().setPlayViewCache(playViewCache);
                            onDeviceResultListener resultListener = new onDeviceResultListener();

                            AppExecutors.getInstance().getMainThread().execute(() -> {

                                play(playView, deviceId, resultListener);
                            });
                        }

                    } else {

                        // Registration happens before the action is checked, so "talk", "mute" and
                        // unknown actions all leave this view as the device's entry in
                        // PlayViewManager.
                        playViewHashMap.put(deviceId, playView);
                        PlayViewManager.getInstance().setPlayViews(playViewHashMap);
                        // A new listener is created on each prop update. "talk" and "stopTalk"
                        // therefore pass different instances to bindListener and unbindListener.
                        onDeviceResultListener deviceResultListener = new onDeviceResultListener();

                        if (action.equals("play")) {//播放

                            // If the SDK has no bean for this device id, "play" silently does
                            // nothing, and no error event is sent.
                            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
                            if (deviceBean != null) {

                                // TelecomManager decides whether playback may go ahead. Its
                                // callback flag picks between starting the stream and reporting an
                                // error to JavaScript.
                                TelecomManager.getInstance().playVideoStream(deviceBean, isUserFlowFlag -> {

                                    LgUtil.logWarn("视频流播放：isUserFlowFlag=" + isUserFlowFlag + "   devname=" + deviceBean.getName() + "   iccid=" + DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"));
                                    if (isUserFlowFlag) {//用户的流量

                                        AppExecutors.getInstance().getMainThread().execute(() -> {

                                            play(playView, deviceId, deviceResultListener);
                                        });
                                    } else {//官方的流量

                                        // Playback is refused here; JavaScript is told through the
                                        // "playErrorMessage" event carrying the device id.
                                        EventManager.getInstance().notifyDataChange("playErrorMessage", deviceId);
                                    }
                                });
                            }
                            return;
                        }

                        if (action.equals("talk")) {//通话
                            playView.bindListener(deviceResultListener);
                            return;
                        }

                        if (action.equals("stopTalk")) {//关闭对讲
                            playView.unbindListener(deviceResultListener);
                            return;
                        }

                        // One branch serves both actions: "mute" passes true to setMute and
                        // "un-mute" passes false.
                        if (action.equals("mute") ||
                                action.equals("un-mute")) {
                            playView.setMute(action.equals("mute"), deviceResultListener);
                            return;
                        }

                        // "replay" is the last recognised action; any other action string only
                        // performs the registration above.
                        if (action.equals("replay")) {//重连

                            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);

                            if (deviceBean != null) {
                                if (applicationContext != null) {

                                    // Unlike "play", routing uses the current activity, which may
                                    // be null if no activity is in the foreground. The callback
                                    // flag has the same meaning as in the "play" branch.
                                    TelecomManager.getInstance().routeByCardType(applicationContext.getCurrentActivity(), deviceBean, 1, usingUserFlow -> {

                                        if (usingUserFlow) {//用户的流量

                                            AppExecutors.getInstance().getMainThread().execute(() -> {

                                                play(playView, deviceId, deviceResultListener);
                                            });

                                        } else {//官方的流量

                                            EventManager.getInstance().notifyDataChange("playErrorMessage", deviceId);
                                        }

                                    });
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Failures such as a non-String deviceId causing a ClassCastException end the
                // update silently after the stack trace is printed.
                e.printStackTrace();
            }
        });
    }


    @NotNull
    @Override
    public View createViewInstance(@NonNull ThemedReactContext reactContext) {

        // Inflating with a null root requires the root element of camera_view to be a PlayView, or
        // the cast throws. initViewModel runs before React receives the view.
        PlayView view = (PlayView)LayoutInflater.from(reactContext).inflate(R.layout.camera_view, null);
        view.initViewModel();
        return view;
    }

    @NonNull
    @Override
    public String getName() {
        // This string is the name JavaScript uses to look up this native component.
        return "CameraViewModule";
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    /**
     * 页面销毁的时候，回收所有的PlayView资源
     */
    @Override
    public void onHostDestroy() {

        LgUtil.logInfo("doubleIpc CameraViewModule onHostDestroy");
        // Only views registered through PlayViewManager's play-view map are released here; views
        // placed in its separate cache by "doubleDevice" are not iterated in this method.
        HashMap<String, PlayView> playViews = PlayViewManager.getInstance().getPlayViews();
        if (playViews != null && playViews.size() > 0) {
            try {
                // Keys are copied first so that releasing a view cannot disturb iteration over the
                // live map.
                ArrayList<String> keys = new ArrayList<>(playViews.keySet());
                for (String key : keys) {
                    PlayView playView = playViews.get(key);
                    playView.releaseViewModel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // clearAll sits outside the try block, so it runs even when releasing one of the views
            // throws.
            PlayViewManager.getInstance().clearAll();
        }
    }

    @Override
    public void onHostPause() {

        LgUtil.logInfo("doubleIpc CameraViewModule onHostPause");
    }

    @Override
    public void onHostResume() {
        LgUtil.logInfo("doubleIpc CameraViewModule onHostResume");
    }


    /**
     * Also called from the "doubleDevice" and "replay" paths, always through a main-thread post.
     */
    public void play(PlayView playView, String devId, onDeviceResultListener resultListener) {

        LgUtil.logWarn("11111111111111  devId=" + devId);
        try {
                // Each start resets the view's retry counter to 0 before play() is called.
                playView.retryCount = 0;
                playView.play(resultListener);

                // The failure check runs once, 10 seconds later. If previewSucceeded is still
                // false by then, "playErrorMessage" is sent even if the stream starts afterwards.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {

                        if (!playView.previewSucceeded) {

                            Log.e("播放状态", "失败 ");
                            // 调用播放失败回调
                            EventManager.getInstance().notifyDataChange("playErrorMessage", devId);
                        }
                    }
                };
                // The task is run by a scheduled executor, not a java.util.Timer, so it is used
                // here only as a Runnable.
                AppExecutors.getInstance().getScheduledExecutor().schedule(timerTask, 10, TimeUnit.SECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shared result callback for the player calls. A success is only logged, and both error
     * callbacks and onResult do nothing.
     */
    public class onDeviceResultListener implements OnResultListener {

        @Override
        public void onSuccess() {
            Log.e("success", "onSuccess: " );
        }

        /**
         * Errors reported by code are ignored here; playback failures reach JavaScript only
         * through the 10-second check in play() or the routing callbacks.
         */
        @Override
        public void onError(int code) {

        }

        @Override
        public void onError(String event, String msg) {

        }

        @Override
        public void onResult(Object obj) {

        }
    }


}
