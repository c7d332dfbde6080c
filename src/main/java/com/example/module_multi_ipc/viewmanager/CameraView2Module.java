/*
 * Exposes a React Native native view, registered as "CameraView2Module", whose "control" prop
 * links an inflated camera view to a peer-to-peer camera session for one device. Sessions live in
 * DoubleIpcBean entries of the map shared through PlayViewManager, keyed by device id, so later
 * views for the same device reuse the stored session. A missing session is created and connected,
 * one not reporting isConnecting is reconnected, and any other is played at once. Connect
 * callbacks notify JavaScript through EventManager and start playback only if the map still holds
 * the same session object. When the host is destroyed, every stored session is snapshotted,
 * stopped and disconnected, and the shared map is cleared.
 */
package com.example.module_multi_ipc.viewmanager;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.bean.DoubleIpcBean;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.Play2View;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RNDataUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Works over plain View instances and listens to host lifecycle events so camera sessions can be
 * released when the host is destroyed.
 */
public class CameraView2Module extends SimpleViewManager<View> implements LifecycleEventListener {
    /**
     * Used for lifecycle registration and, in onHostDestroy, as the context for the scoped-storage
     * directory and for snapshot calls.
     */
    private final ReactApplicationContext reactApplicationContext;

    public CameraView2Module(ReactApplicationContext reactApplicationContext) {
        super();
        this.reactApplicationContext = reactApplicationContext;
        // With a null context the manager is not registered here for host events.
        if (reactApplicationContext != null) {
            reactApplicationContext.addLifecycleEventListener(this);
        }
    }

    /**
     * React calls this setter when the "control" prop is set; the map must carry a non-empty
     * string "deviceId", otherwise nothing happens. The body is posted to the main thread through
     * AppExecutors, so it runs after the setter returns.
     */
    @ReactProp(name = "control")
    public void control(Play2View play2View, @Nullable ReadableMap data) {

        AppExecutors.getInstance().getMainThread().execute(() -> {
            try {
                if (data != null) {
                    // A non-string deviceId value makes the cast below throw, which lands in the
                    // catch at the end of this method.
                    HashMap<String, Object> hashMap = RNDataUtil.toMap(data);
                    if (hashMap != null && hashMap.containsKey("deviceId")) {
                        String deviceId = (String) hashMap.get("deviceId");
                        LgUtil.logInfo("doubleIpc CameraView2Module create view devId=" + deviceId);
                        if (!TextUtils.isEmpty(deviceId)) {
                            HashMap<String, DoubleIpcBean> mapBean = PlayViewManager.getInstance().getDoubleIpcBeans();
                            // An unknown device gets a fresh bean with no session, which sends it
                            // down the first-creation branch.
                            DoubleIpcBean doubleIpcBean = mapBean.get(deviceId);
                            if (doubleIpcBean == null) {
                                doubleIpcBean = new DoubleIpcBean();
                            }
                            play2View.setDeviceId(deviceId);

                            if (doubleIpcBean.getP2p() == null) {
                                //首次创建
                                IThingSmartCameraP2P p2p = ThingIPCSdk.getCameraInstance().createCameraP2P(deviceId);
                                // The session is stored on the bean before connecting, and the
                                // local p2p is what the callbacks compare against the shared map.
                                doubleIpcBean.setP2p(p2p);
                                doubleIpcBean.getP2p().connect(deviceId, new OperationDelegateCallBack() {
                                    @Override
                                    public void onSuccess(int sessionId, int requestId, String data) {
                                        LgUtil.logInfo("doubleIpc CameraView2Module connect onSuccess devId = " + deviceId + " --> " + p2p);
                                        HashMap<String, DoubleIpcBean> mapBean = PlayViewManager.getInstance().getDoubleIpcBeans();
                                        // The captured session must still be the one stored for
                                        // this device; if the map was cleared, as onHostDestroy
                                        // does, or the bean holds a different session, the late
                                        // result is ignored, so no event fires and the view does
                                        // not start playing.
                                        if (mapBean.get(deviceId) != null && mapBean.get(deviceId).getP2p() != null && mapBean.get(deviceId).getP2p().equals(p2p)) {
                                            EventManager.getInstance().notifyDataChange("connectSuccessMessage", deviceId);
                                            play2View.startPlay(p2p);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int sessionId, int requestId, int errCode) {
                                        LgUtil.logInfo("doubleIpc CameraView2Module connect onFailure devId = " + deviceId + " --> " + p2p);
                                        HashMap<String, DoubleIpcBean> mapBean = PlayViewManager.getInstance().getDoubleIpcBeans();
                                        if (mapBean.get(deviceId) != null && mapBean.get(deviceId).getP2p() != null && mapBean.get(deviceId).getP2p().equals(p2p)) {
                                            EventManager.getInstance().notifyDataChange("connectFailMessage", deviceId);
                                        }
                                    }
                                });
                            } else {
                                // An existing session that does not report isConnecting is
                                // reconnected on the same object, and its callbacks use the same
                                // identity check as first creation.
                                if (!doubleIpcBean.getP2p().isConnecting()) {
                                    //设备断开，重连
                                    IThingSmartCameraP2P p2p = doubleIpcBean.getP2p();
                                    doubleIpcBean.getP2p().connect(deviceId, new OperationDelegateCallBack() {
                                        @Override
                                        public void onSuccess(int sessionId, int requestId, String data) {
                                            LgUtil.logInfo("doubleIpc CameraView2Module reconnect onSuccess devId = " + deviceId + " --> " + p2p);
                                            HashMap<String, DoubleIpcBean> mapBean = PlayViewManager.getInstance().getDoubleIpcBeans();
                                            if (mapBean.get(deviceId) != null && mapBean.get(deviceId).getP2p() != null && mapBean.get(deviceId).getP2p().equals(p2p)) {
                                                EventManager.getInstance().notifyDataChange("connectSuccessMessage", deviceId);
                                                play2View.startPlay(p2p);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int sessionId, int requestId, int errCode) {
                                            LgUtil.logInfo("doubleIpc CameraView2Module reconnect onFailure devId = " + deviceId + " --> " + p2p);
                                            HashMap<String, DoubleIpcBean> mapBean = PlayViewManager.getInstance().getDoubleIpcBeans();
                                            if (mapBean.get(deviceId) != null && mapBean.get(deviceId).getP2p() != null && mapBean.get(deviceId).getP2p().equals(p2p)) {
                                                EventManager.getInstance().notifyDataChange("connectFailMessage", deviceId);
                                            }
                                        }
                                    });
                                } else {
                                    //正常切换
                                    //直接显示，不需要连接
                                    EventManager.getInstance().notifyDataChange("connectSuccessMessage", deviceId);
                                    // Success is reported without waiting for any connect result,
                                    // and the view plays the session already stored on the bean.
                                    play2View.startPlay(doubleIpcBean.getP2p());
                                }
                            }
                            // The callbacks look the device up in this shared map, so this put is
                            // what lets their identity check pass; for a reused bean it rewrites
                            // the entry with the same object.
                            mapBean.put(deviceId, doubleIpcBean);
                            PlayViewManager.getInstance().setDoubleIpcBeans(mapBean);
                        }
                    }
                }
            } catch (
                    Exception e) {
                e.printStackTrace();
                // The id is read again from the ReadableMap, and the failure event is sent only
                // when deviceId is a string; for example, a numeric deviceId makes the cast above
                // throw and no event follows.
                if (data != null && data.hasKey("deviceId") && data.getType("deviceId") == ReadableType.String) {
                    EventManager.getInstance().notifyDataChange("connectFailMessage", data.getString("deviceId"));
                }
            }
        });

    }

    @SuppressLint("InflateParams")
    @NotNull
    @Override
    public View createViewInstance(@NonNull ThemedReactContext themedReactContext) {
        // Inflated without a parent; the root of camera_view2 is the view React later hands to the
        // control setter.
        return LayoutInflater.from(themedReactContext).inflate(R.layout.camera_view2, null);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript refers to the native component by this name.
        return "CameraView2Module";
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
     * Resume and pause only log; this class releases sessions only in onHostDestroy.
     */
    @Override
    public void onHostResume() {
        LgUtil.logInfo("doubleIpc CameraView2Module onHostResume");
    }

    @Override
    public void onHostPause() {
        LgUtil.logInfo("doubleIpc CameraView2Module onHostPause");
    }

    @Override
    public void onHostDestroy() {
        LgUtil.logInfo("doubleIpc CameraView2Module onHostDestroy");
        // Each stored session goes through the same teardown: snapshot, then stopPreview, then
        // disconnect.
        HashMap<String, DoubleIpcBean> mapBean = PlayViewManager.getInstance().getDoubleIpcBeans();
        // A null or empty map skips both the teardown loop and the clearAll call.
        if (mapBean != null && mapBean.size() > 0) {
            // Iterating over a copy of the keys keeps the loop independent of later changes to the
            // shared map, which is cleared right after the loop.
            List<String> keyList = new ArrayList<>(mapBean.keySet());
            for (String devId : keyList) {
                // The per-device try/catch means one failing device, for example when
                // getExternalFilesDir returns null, does not stop the teardown of the rest.
                try {
                    DoubleIpcBean bean = mapBean.get(devId);
                    if (bean == null || bean.getP2p() == null) {
                        continue;
                    }

                    //抓图，释放资源
                    String SDPath = "";
                    // Under scoped storage snapshots go to the app's own external files directory;
                    // otherwise they go to a Camera folder under the shared external storage root,
                    // created if absent.
                    if (FileUtils.isScopedStorage()) {
                        SDPath = reactApplicationContext.getExternalFilesDir(null).getAbsolutePath();
                    } else {
                        SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera/";
                    }
                    File fileIcon = new File(SDPath);
                    if (!fileIcon.exists()) {
                        fileIcon.mkdirs();
                    }
                    // The file name is the device id followed by the current millisecond time with
                    // no separator, so device "cam1" at time 1234 gives "cam11234".
                    bean.getP2p().snapshot(SDPath, devId + System.currentTimeMillis(), reactApplicationContext, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String snapshotPath) {
                            //缓存最新的图片 停止预览 释放p2p
                            String key = devId;
                            // SharedPreferences keeps one snapshot path per device id; the
                            // previous file is deleted before the new path replaces it, so only
                            // the latest snapshot stays referenced.
                            String path = SharedPreferenceUtil.getInstance().getString(key, "");
                            if (!TextUtils.isEmpty(path)) {
                                File oldFile = new File(path);
                                oldFile.delete();
                            }
                            SharedPreferenceUtil.getInstance().putString(key, snapshotPath);
                            LgUtil.logInfo("截图获取成功 ---> " + snapshotPath);
                            // The callbacks use the captured bean rather than the map, so they
                            // still reach the session after clearAll has emptied the map;
                            // disconnect runs whether stopPreview succeeds or fails.
                            bean.getP2p().stopPreview(new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    bean.getP2p().disconnect(null);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    bean.getP2p().disconnect(null);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            // A failed snapshot leaves the cached path and its file untouched but
                            // still stops preview and disconnects.
                            LgUtil.logDebug("截图获取失败 ---> onFailure: " + errCode);
                            bean.getP2p().stopPreview(new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    bean.getP2p().disconnect(null);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    bean.getP2p().disconnect(null);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //清空数据
            PlayViewManager.getInstance().clearAll();
        }
    }
}
