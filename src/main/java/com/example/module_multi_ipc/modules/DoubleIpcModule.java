/*
 * Bridges a React Native screen to a camera SDK for a device whose child sub-devices each have a
 * play view. It exposes promise methods that JS calls for pan-tilt collection points, data-point
 * reads and writes, P2P preview, playback, talk, snapshot and local recording, and for opening
 * other panels. Nearly every method resolves its promise with a map whose "result" is "success", a
 * payload, or a "fail..." string, and none rejects. Most P2P methods also emit a
 * "resultStateNotice" event carrying devId, method, result, msg and data. The P2P methods need
 * DoubleIpcBean entries in PlayViewManager's map, keyed by devId; registerDevListener must run
 * before device callbacks arrive, and onHostDestroy releases both.
 */
package com.example.module_multi_ipc.modules;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.module_multi_ipc.bean.DoubleIpcBean;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.RNDataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance serves every device: it is registered as the IDevListener of each device instance
 * it creates, so every callback carries a devId and is forwarded to JS tagged with it. As a
 * LifecycleEventListener it is told when the host is destroyed, and tears down its registrations
 * then.
 */
public class DoubleIpcModule extends ReactContextBaseJavaModule implements LifecycleEventListener, IDevListener {

    /**
     * Kept as a Context for the SDK's snapshot and recording calls and for the audio permission
     * check; getCurrentActivity() is used instead where an Activity is needed.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Maps devId to the device instance this module registered itself on. It stays null until the
     * first registerDevListener call, each later call for a devId replaces the entry, and
     * onHostDestroy removes entries.
     */
    private Map<String, IThingDevice> iTuyaDeviceMap;
    /**
     * Maps devId to the file path reported when local recording starts. stopRecordLocalMp4 deletes
     * that file and then stores an empty string, so a second stop finds nothing to delete. It is
     * created lazily by whichever of the two record methods runs first.
     */
    Map<String, String> recordLocalImagePathArray;
    /**
     * Holds the PTZ listener object added for each devId, because removePTZListener needs the same
     * object that was added; replacing or dropping a listener without this map would leave the old
     * one attached.
     */
    private Map<String, IThingIPCPTZListener> iTuyaIPCPTZListenerMap;

    public DoubleIpcModule(@NotNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Without this registration onHostDestroy is never called, and device listeners and play
        // views would outlive the React host.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    @NotNull
    public String getName() {
        // JS reaches the methods below through NativeModules under this name, so changing it
        // breaks every caller on the JS side.
        return "DoubleIpcModule";
    }

    /**
     * Adds a named collection point through the device's PTZ interface. The promise always
     * resolves: "success", or a "fail addCollectionPoint" string that carries the SDK error code
     * and message, or notes that no PTZ instance was found.
     */
    @ReactMethod
    public void addCollectionPoint(String devId, String name, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        IThingIPCPTZ thingIPCPTZ = ThingIPCSdk.getPTZInstance(devId);
        if (thingIPCPTZ != null) {
            thingIPCPTZ.addCollectionPoint(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    writableMap.putString("result", "fail addCollectionPoint, errorCode = " + code + " <---> errorMessage = " + error);
                    promise.resolve(writableMap);
                }

                @Override
                public void onSuccess() {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                }
            });
        } else {
            writableMap.putString("result", "fail addCollectionPoint, thingIPCPTZ is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * Each array entry must be a map with the string keys devId, name, id, mpId, pic and pos,
     * which are copied into a CollectionPointBean. Null entries are skipped, so [null, {...}]
     * yields one bean. The whole list goes to the SDK in one call, so a single callback settles
     * the promise.
     */
    @ReactMethod
    public void deleteCollectionPoints(String devId, ReadableArray sources, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        if (sources != null && sources.size() > 0) {
            List<CollectionPointBean> collectionPointBeanList = new ArrayList<>();
            for (int i = 0; i < sources.size(); i++) {
                ReadableMap readableMap = sources.getMap(i);
                if (readableMap != null) {
                    CollectionPointBean pointBean = new CollectionPointBean();
                    pointBean.setDevId(readableMap.getString("devId"));
                    pointBean.setName(readableMap.getString("name"));
                    pointBean.setId(readableMap.getString("id"));
                    pointBean.setMpId(readableMap.getString("mpId"));
                    pointBean.setPic(readableMap.getString("pic"));
                    pointBean.setPos(readableMap.getString("pos"));
                    collectionPointBeanList.add(pointBean);
                }
            }
            // Reached when every entry was null: the promise resolves with a failure before any
            // PTZ instance is fetched, so the SDK never receives an empty list.
            if (collectionPointBeanList.size() == 0) {
                writableMap.putString("result", "fail deleteCollectionPoints, array is null");
                promise.resolve(writableMap);
                return;
            }
            // Fetched only after the list is built, so a bad input array is reported without
            // touching the device.
            IThingIPCPTZ thingIPCPTZ = ThingIPCSdk.getPTZInstance(devId);
            if (thingIPCPTZ != null) {
                thingIPCPTZ.deleteCollectionPoints(collectionPointBeanList, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        writableMap.putString("result", "fail deleteCollectionPoints, errorCode = " + code + " <---> errorMessage = " + error);
                        promise.resolve(writableMap);
                    }

                    @Override
                    public void onSuccess() {
                        writableMap.putString("result", "success");
                        promise.resolve(writableMap);
                    }
                });
            } else {
                writableMap.putString("result", "fail deleteCollectionPoints, thingIPCPTZ is null");
                promise.resolve(writableMap);
            }
        } else {
            // Covers both a null array and an empty one; the message says pointBean, but this case
            // is about the array.
            writableMap.putString("result", "fail deleteCollectionPoints, pointBean is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * The JS type tag picks the class the SDK casts the stored value to: Boolean to Boolean.class,
     * Number to Integer.class, String to String.class. Unlike most methods this one resolves
     * synchronously, because getCurrentValue returns directly.
     */
    @ReactMethod
    public void getCurrentValue(String devId, String dpCode, ReadableType type, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        Class tClass = null;
        if (type == ReadableType.Boolean) {
            tClass = Boolean.class;
        } else if (type == ReadableType.Number) {
            tClass = Integer.class;
        } else if (type == ReadableType.String) {
            tClass = String.class;
        }
        // Null, Map and Array tags leave tClass unset, so the call fails here before any device
        // lookup.
        if (tClass == null) {
            writableMap.putString("result", "fail getCurrentValue, tClass is illegal");
            promise.resolve(writableMap);
            return;
        }
        IThingIPCPTZ thingIPCPTZ = ThingIPCSdk.getPTZInstance(devId);
        if (thingIPCPTZ != null) {
            // The value is put under "result" with its own type, so JS gets a boolean, number or
            // string. If the SDK returns null or some other type, none of the branches match and
            // the map resolves without a "result" key.
            Object value = thingIPCPTZ.getCurrentValue(dpCode, tClass);
            if (value instanceof Boolean) {
                writableMap.putBoolean("result", (boolean) value);
            } else if (value instanceof Integer) {
                writableMap.putInt("result", (int) value);
            } else if (value instanceof String) {
                writableMap.putString("result", (String) value);
            }
        } else {
            writableMap.putString("result", "fail getCurrentValue, thingIPCPTZ is null");
        }
        // Resolves once for both the value path and the missing-PTZ path.
        promise.resolve(writableMap);
    }

    /**
     * Passes through whatever JSON string DeviceUtils builds for the parent devId, under the key
     * "devIdJson"; no parsing happens here.
     */
    @ReactMethod
    public void getSubDeviceId(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        String subDevId = DeviceUtils.getDoubleDeviceJson(devId);
        writableMap.putString("devIdJson", subDevId);
        promise.resolve(writableMap);
    }

    /**
     * Needs both a play-view bean for devId and its P2P object. On success the SDK's clarity
     * string goes under "data" next to "result", and on failure "result" carries the numeric error
     * code.
     */
    @ReactMethod
    public void getVideoClarity(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String s) {
                    writableMap.putString("result", "success");
                    writableMap.putString("data", s);
                    promise.resolve(writableMap);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "fail, " + errCode);
                    promise.resolve(writableMap);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * Fire-and-forget: there is no promise, so JS gets no feedback. Path building and navigation
     * run on the network IO executor, not the calling thread. Each child sub-device listed for
     * devId adds its storage folders to the album's path list.
     */
    @ReactMethod
    public void gotoAlbum(String devId) {
        AppExecutors.getInstance().getNetworkIO().execute(() -> {
            ArrayList<String> listPath = new ArrayList<>();
            ArrayList<String> listName = new ArrayList<>();
            List<Map<String, Object>> list = DeviceUtils.getDoubleDeviceChildId(devId);
            for (Map<String, Object> map : list) {
                // String.valueOf turns a missing devId entry into the text "null", which then goes
                // into the path helpers as a normal id.
                String subDevId = String.valueOf(map.get("devId"));
                // This branch adds one path and one album name per child. The other branch adds
                // two paths, snapshot then record, and no names. For two children that gives 2
                // paths and 2 names here, or 4 paths and 0 names otherwise.
                if (MediaScannerUtils.whetherToSaveInDCIM()) {
                    listPath.add(IPCCameraUtils.recordPathSupportQ(subDevId));
                    listName.add(subDevId);
                } else {
                    listPath.add(IPCCameraUtils.recordSnapshotPath(subDevId));
                    listPath.add(IPCCameraUtils.recordPath(subDevId));
                }
            }
            // The current camera UI theme is read at launch time, so the album panel opens in
            // whatever theme is active then.
            int themeId = CameraUIThemeUtils.getCurrentThemeId();
            Bundle args = new Bundle();
            args.putStringArrayList("extra_absolute_paths", listPath);
            args.putStringArrayList("extra_album_names", listName);
            // The Activity is read on the executor thread when the task runs, not when JS called;
            // if the host has no current Activity by then, the router gets null.
            UrlRouterUtils.gotoActivity(getCurrentActivity(), themeId, args, "ipc_album_panel");
        });

    }

    /**
     * Opens the route "camera_cloud_panel" for this camera, passing devId under
     * "extra_camera_uuid". Like the other goto methods it runs on the executor and returns nothing
     * to JS.
     */
    @ReactMethod
    public void gotoCloudPanel(String devId) {
        AppExecutors.getInstance().getNetworkIO().execute(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", devId);
            UrlRouter.execute(new UrlBuilder(getCurrentActivity(), "camera_cloud_panel")
                    .putExtras(bundle));
        });
    }

    /**
     * Same pattern as gotoCloudPanel, with the route "camera_panel_more"; only the route string
     * differs.
     */
    @ReactMethod
    public void gotoDeviceDetail(String devId) {
        AppExecutors.getInstance().getNetworkIO().execute(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", devId);
            UrlRouter.execute(new UrlBuilder(getCurrentActivity(), "camera_panel_more")
                    .putExtras(bundle));
        });
    }

    /**
     * Same pattern again, with the route "camera_message_panel".
     */
    @ReactMethod
    public void gotoMessage(String devId) {
        AppExecutors.getInstance().getNetworkIO().execute(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", devId);
            UrlRouter.execute(new UrlBuilder(getCurrentActivity(), "camera_message_panel")
                    .putExtras(bundle));
        });
    }

    /**
     * The existing point arrives as a map with the same six keys that deleteCollectionPoints
     * reads, and the new name is passed separately, so the SDK can identify the point by its old
     * fields while renaming it.
     */
    @ReactMethod
    public void modifyCollectionPoint(String devId, ReadableMap readableMap, String newName, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        if (readableMap != null) {
            CollectionPointBean pointBean = new CollectionPointBean();
            pointBean.setDevId(readableMap.getString("devId"));
            pointBean.setName(readableMap.getString("name"));
            pointBean.setId(readableMap.getString("id"));
            pointBean.setMpId(readableMap.getString("mpId"));
            pointBean.setPic(readableMap.getString("pic"));
            pointBean.setPos(readableMap.getString("pos"));
            IThingIPCPTZ thingIPCPTZ = ThingIPCSdk.getPTZInstance(devId);
            if (thingIPCPTZ != null) {
                thingIPCPTZ.modifyCollectionPoint(pointBean, newName, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        writableMap.putString("result", "fail modifyCollectionPoint, errorCode = " + code + " <---> errorMessage = " + error);
                        promise.resolve(writableMap);
                    }

                    @Override
                    public void onSuccess() {
                        writableMap.putString("result", "success");
                        promise.resolve(writableMap);
                    }
                });
            } else {
                writableMap.putString("result", "fail modifyCollectionPoint, thingIPCPTZ is null");
                promise.resolve(writableMap);
            }
        } else {
            // Reached only for a null map; a map that lacks the keys still builds a bean, with
            // whatever the getters return.
            writableMap.putString("result", "fail modifyCollectionPoint, pointBean is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * Serializes the whole cached DeviceBean into a JSON string under "onDevInfoUpdate". The event
     * name "deviceInfoStateChange" is shared with the network and online-status callbacks and the
     * PTZ listener, so JS must tell them apart by which key is present.
     */
    @Override
    public void onDevInfoUpdate(String devId) {
        LgUtil.logVerbose("devId = " + devId + " ---> onDevInfoUpdate");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("devId", devId);
        writableMap.putString("onDevInfoUpdate", JSON.toJSONString(ThingHomeSdk.getDataInstance().getDeviceBean(devId)));
        EventManager.getInstance().emitEvent("deviceInfoStateChange", writableMap);
    }

    /**
     * dpStr is a JSON object keyed by data-point id. Each key is translated to its data-point code
     * through the product schema, so JS receives codes rather than ids. Example:
     * {"101":true,"999":5}, where only id 101 is in the schema, emits devId plus a single boolean
     * under 101's code.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {
        LgUtil.logVerbose("devId = " + devId + " ---> onDpUpdate = " + dpStr);
        DeviceBean localBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // With no cached bean for devId, no schema is available to translate ids, so nothing is
        // emitted.
        if (localBean != null) {
            try {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("devId", devId);
                // A dpStr that is not a JSON object throws JSONException here. The catch below
                // logs it, and no event is sent.
                JSONObject jsonObject = new JSONObject(dpStr);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String dpId = keys.next();
                    Object value = jsonObject.get(dpId);
                    SchemaBean schemaBean = localBean.getProductBean().getSchemaInfo().getSchemaMap().get(dpId);
                    // Ids missing from the schema are dropped instead of being forwarded under
                    // their raw id.
                    if (schemaBean == null) {
                        continue;
                    }
                    // org.json gives whole numbers as Integer (or Long if they are large) and
                    // decimals as Double. Integer goes through putInt and Double through
                    // putDouble; values of other types, such as nested objects, arrays or Long,
                    // match no branch and are left out.
                    if (value instanceof Boolean) {
                        writableMap.putBoolean(schemaBean.getCode(), (boolean) value);
                    } else if (value instanceof Double) {
                        writableMap.putDouble(schemaBean.getCode(), (double) value);
                    } else if (value instanceof Float) {
                        writableMap.putDouble(schemaBean.getCode(), (double) value);
                    } else if (value instanceof String) {
                        writableMap.putString(schemaBean.getCode(), (String) value);
                    } else if (value instanceof Integer) {
                        writableMap.putInt(schemaBean.getCode(), (int) value);
                    }
                }
                // Emitted even when no id matched, in which case the event carries only devId.
                EventManager.getInstance().emitEvent("deviceDataStateChange", writableMap);
            } catch (JSONException e) {
                LgUtil.logDebug("devId = " + devId + " ---> onDpUpdate = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases each tracked device instance whose devId is in PlayViewManager's map. The order is
     * unregister the listener, then onDestroy, then drop the entry and remove its PTZ listener, so
     * device callbacks to this module stop before the instance is torn down. Keys are copied to a
     * list first so the loop does not walk the live key set. Empty devIds are skipped. Exceptions
     * are caught so clearAll still runs and drops all play views.
     */
    @Override
    public void onHostDestroy() {
        LgUtil.logInfo("doubleIpc DoubleIpcModule onHostDestroy");
        HashMap<String, DoubleIpcBean> beanList = PlayViewManager.getInstance().getDoubleIpcBeans();
        if (beanList != null && beanList.size() > 0) {
            try {
                List<String> allKeys = new ArrayList<>(beanList.keySet());
                for (String devId : allKeys) {
                    if (TextUtils.isEmpty(devId)) {
                        continue;
                    }
                    // This check runs for each key. When the device-instance map is null or empty,
                    // the loop stops at the first non-empty key, as there is nothing to release.
                    if (iTuyaDeviceMap != null && iTuyaDeviceMap.size() != 0) {
                        IThingDevice iTuyaDevice = iTuyaDeviceMap.get(devId);
                        if (iTuyaDevice != null) {
                            iTuyaDevice.unRegisterDevListener();
                            iTuyaDevice.onDestroy();
                            iTuyaDeviceMap.remove(devId);
                            // Removing the entry from the PTZ listener map returns the exact
                            // listener that registerIpcListener added, and that object is what
                            // gets detached.
                            ThingIPCSdk.getPTZInstance(devId).removePTZListener(iTuyaIPCPTZListenerMap.remove(devId));
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Runs only when the play-view map had entries; an empty or null map skips the whole
            // teardown, including this call.
            PlayViewManager.getInstance().clearAll();
        }
    }

    /**
     * Pause and resume only log; preview, playback and listeners keep running while the host is in
     * the background.
     */
    @Override
    public void onHostPause() {
        LgUtil.logInfo("doubleIpc DoubleIpcModule onHostPause");
    }

    @Override
    public void onHostResume() {
        LgUtil.logInfo("doubleIpc DoubleIpcModule onHostResume");
    }

    /**
     * Forwarded as a "deviceInfoStateChange" event with the boolean under
     * "onNetworkStatusChanged".
     */
    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        LgUtil.logVerbose("devId = " + devId + " ---> onNetworkStatusChanged = " + status);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("devId", devId);
        writableMap.putBoolean("onNetworkStatusChanged", status);
        EventManager.getInstance().emitEvent("deviceInfoStateChange", writableMap);
    }

    /**
     * Removal is only logged: no event reaches JS, and the device instance stays in the
     * device-instance map.
     */
    @Override
    public void onRemoved(String devId) {
        LgUtil.logVerbose("devId = " + devId + " ---> onRemoved");
    }

    /**
     * The online flag goes under "deviceOnline", on the same event name as the other device-info
     * callbacks.
     */
    @Override
    public void onStatusChanged(String devId, boolean status) {
        LgUtil.logVerbose("devId = " + devId + " ---> onStatusChanged = " + status);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("devId", devId);
        writableMap.putBoolean("deviceOnline", status);
        EventManager.getInstance().emitEvent("deviceInfoStateChange", writableMap);
    }

    /**
     * Shows the reporting pattern that most P2P methods use: the promise resolves first, then a
     * "resultStateNotice" event repeats the outcome with the method name. Success passes the SDK's
     * data string, and failures pass an empty data string plus a message. JS can listen to either
     * channel.
     */
    @ReactMethod
    public void pausePlayBack(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "pausePlayBack");
                    map.putBoolean("result", true);
                    map.putString("msg", "");
                    map.putString("data", data);
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // The failure text starts with "startCallBack fail", the same prefix the
                    // startPlayBack helper uses, so JS cannot tell pause failures apart by this
                    // prefix alone.
                    writableMap.putString("result", "startCallBack fail, " + errCode);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "pausePlayBack");
                    map.putBoolean("result", false);
                    map.putString("msg", "fail, " + errCode);
                    map.putString("data", "");
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "pausePlayBack");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * The Dynamic is unwrapped by its JS type tag. Numbers go through asInt, which drops any
     * fraction, so 2.7 is published as 2. Null, Map and Array tags leave object null and fail
     * before the device is touched.
     */
    @ReactMethod
    public void publishDps(String devId, String dpCode, Dynamic value, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        Object object = null;
        if (value.getType() == ReadableType.Boolean) {
            object = value.asBoolean();
        } else if (value.getType() == ReadableType.Number) {
            object = value.asInt();
        } else if (value.getType() == ReadableType.String) {
            object = value.asString();
        }
        if (object == null) {
            writableMap.putString("result", "fail, value is illegal");
            promise.resolve(writableMap);
            return;
        }
        // Unlike putDeviceData, this sends a single data-point code with its value through the PTZ
        // interface and does not translate codes to ids.
        IThingIPCPTZ thingIPCPTZ = ThingIPCSdk.getPTZInstance(devId);
        if (thingIPCPTZ != null) {
            thingIPCPTZ.publishDps(dpCode, object, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    writableMap.putString("result", "fail publishDps, errorCode = " + code + " <---> errorMessage = " + error);
                    promise.resolve(writableMap);
                }

                @Override
                public void onSuccess() {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                }
            });
        } else {
            writableMap.putString("result", "fail publishDps, thingIPCPTZ is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * Takes a JS map keyed by data-point code and converts it with RNDataUtil. Each code is turned
     * into its numeric-id key through the device's code-to-schema map, and all values go out in
     * one publish call. Example: {"c":1}, where code "c" has id "104", publishes {"104":1}.
     */
    @ReactMethod
    public void putDeviceData(String devId, ReadableMap readableMap, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        HashMap dataMap = RNDataUtil.toMap(readableMap);
        // Only the cached device list is consulted, so an unknown devId fails without any network
        // call.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            writableMap.putString("result", "fail putDeviceData, no device");
            promise.resolve(writableMap);
            return;
        }
        Iterator<Object> iterator = dataMap.keySet().iterator();
        Map<String, Object> tuyaDataMap = new HashMap<>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (deviceBean.getProductBean() == null || deviceBean.getProductBean().getSchemaInfo() == null || deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap() == null) {
                writableMap.putString("result", "fail putDeviceData, device info is null");
                promise.resolve(writableMap);
                break;
            }
            // The lookup is by data-point code, not by id; this is the reverse of onDpUpdate,
            // which maps ids back to codes.
            SchemaBean schemaBean = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().get(key);
            // One unknown code aborts the whole call, so none of the values are published, even
            // those whose codes are valid.
            if (schemaBean == null) {
                writableMap.putString("result", "fail putDeviceData, device schemaBean is null");
                promise.resolve(writableMap);
                return;
            }
            // Keys come from a map, so each code appears once, and each value is stored under its
            // schema id exactly as it came from JS.
            tuyaDataMap.put(schemaBean.getId(), dataMap.get(key));
        }
        // All data points go out in a single JSON string, with the publish mode left to the SDK's
        // auto choice. An empty input map publishes an empty JSON object.
        ThingHomeSdk.newDeviceInstance(devId).publishDps(JSON.toJSONString(tuyaDataMap), ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                writableMap.putString("result", "fail putDeviceData, errorCode = " + code + " <---> errorMessage = " + error);
                promise.resolve(writableMap);
            }

            @Override
            public void onSuccess() {
                writableMap.putString("result", "success");
                promise.resolve(writableMap);
            }
        });
    }

    /**
     * Year and month are passed to the SDK unchanged. The SDK's data string, returned as is under
     * "data", lists the days that have recordings. The result strings here start with the method
     * name, unlike the shorter prefixes elsewhere.
     */
    @ReactMethod
    public void queryRecordDaysByMonth(String devId, int year, int month, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "queryRecordDaysByMonth success");
                    writableMap.putString("data", data);
                    promise.resolve(writableMap);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "queryRecordDaysByMonth fail, " + errCode);
                    promise.resolve(writableMap);
                }
            });
        } else {
            writableMap.putString("result", "queryRecordDaysByMonth fail, playView or p2p is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * Same shape as the month query, one level finer: the day's recorded time slices come back as
     * the SDK's raw string under "data". No event is emitted for either query.
     */
    @ReactMethod
    public void queryRecordTimeSliceByDay(String devId, int year, int month, int day, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "queryRecordTimeSliceByDay success");
                    writableMap.putString("data", data);
                    promise.resolve(writableMap);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "queryRecordTimeSliceByDay fail, " + errCode);
                    promise.resolve(writableMap);
                }
            });
        } else {
            writableMap.putString("result", "queryRecordTimeSliceByDay fail, playView or p2p is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * Registers this module for device callbacks on devId, then re-registers every devId currently
     * in PlayViewManager's map. Each registration first unregisters any older instance for that
     * id, so one instance per id stays active. An empty devId does nothing at all.
     */
    @ReactMethod
    public void registerDevListener(String devId) {
        if (!TextUtils.isEmpty(devId)) {
            // Lazy creation: the first call finds nothing to unregister.
            if (iTuyaDeviceMap == null) {
                iTuyaDeviceMap = new HashMap<>();
            } else {
                IThingDevice iTuyaDevice = iTuyaDeviceMap.get(devId);
                if (iTuyaDevice != null) {
                    iTuyaDevice.unRegisterDevListener();
                }
            }
            // A new device instance is made on every call, and the map entry replaces the old one,
            // which was unregistered just above.
            IThingDevice iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId);
            iTuyaDevice.registerDevListener(this);
            iTuyaDeviceMap.put(devId, iTuyaDevice);

            // PTZ updates are wired up in the same step, so JS gets both device and PTZ refreshes
            // for this id.
            registerIpcListener(devId);

            HashMap<String, DoubleIpcBean> beanList = PlayViewManager.getInstance().getDoubleIpcBeans();
            if (beanList != null && beanList.size() > 0) {
                try {
                    // Iterates over a copy of the keys, so changes to the manager's map during the
                    // loop don't affect the iteration.
                    List<String> allKeys = new ArrayList<>(beanList.keySet());
                    // If devId is itself a play-view key, it is registered a second time here, and
                    // the instance made just above is unregistered and replaced. Example: devId
                    // "A" with play views "A" and "B" creates two instances for A and one for B,
                    // and leaves one active for each.
                    for (String tempDevId : allKeys) {
                        if (iTuyaDeviceMap == null) {
                            iTuyaDeviceMap = new HashMap<>();
                        } else {
                            IThingDevice tempITuyaDevice = iTuyaDeviceMap.get(tempDevId);
                            if (tempITuyaDevice != null) {
                                tempITuyaDevice.unRegisterDevListener();
                            }
                        }
                        IThingDevice tempITuyaDevice = ThingHomeSdk.newDeviceInstance(tempDevId);
                        tempITuyaDevice.registerDevListener(this);
                        iTuyaDeviceMap.put(tempDevId, tempITuyaDevice);
                        registerIpcListener(tempDevId);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Attaches a PTZ listener for devId, first removing any listener kept from an earlier call, so
     * repeated registration does not stack listeners. The listener ignores its argument and
     * re-sends the whole cached device bean, in the same form as onDevInfoUpdate.
     */
    private void registerIpcListener(String devId) {
        if (iTuyaIPCPTZListenerMap == null) {
            iTuyaIPCPTZListenerMap = new HashMap<>();
        } else {
            IThingIPCPTZListener thingIPCPTZListener = iTuyaIPCPTZListenerMap.get(devId);
            if (thingIPCPTZListener != null) {
                ThingIPCSdk.getPTZInstance(devId).removePTZListener(thingIPCPTZListener);
            }
        }
        // The lambda captures devId, so each listener reports the id it was made for whichever PTZ
        // instance calls it.
        IThingIPCPTZListener iTuyaIPCPTZListener = s -> {
            LgUtil.logVerbose("devId = " + devId + " ---> onPTZDeviceDpUpdate");
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("devId", devId);
            writableMap.putString("onDevInfoUpdate", JSON.toJSONString(ThingHomeSdk.getDataInstance().getDeviceBean(devId)));
            EventManager.getInstance().emitEvent("deviceInfoStateChange", writableMap);
        };
        ThingIPCSdk.getPTZInstance(devId).addPTZListener(iTuyaIPCPTZListener);
        // Stored after it is added, so onHostDestroy and later calls can remove this same object.
        iTuyaIPCPTZListenerMap.put(devId, iTuyaIPCPTZListener);
    }

    /**
     * On success "result" holds an array made by Arguments.fromList from the SDK beans; on failure
     * it holds a string. JS must check the type of "result" to know which case it got.
     */
    @ReactMethod
    public void requestCollectionPointList(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        IThingIPCPTZ thingIPCPTZ = ThingIPCSdk.getPTZInstance(devId);
        if (thingIPCPTZ != null) {
            thingIPCPTZ.requestCollectionPointList(new IThingResultCallback<List<CollectionPointBean>>() {
                @Override
                public void onSuccess(List<CollectionPointBean> list) {
                    WritableArray array = Arguments.fromList(list);
                    writableMap.putArray("result", array);
                    promise.resolve(writableMap);
                }

                @Override
                public void onError(String code, String error) {
                    writableMap.putString("result", "fail requestCollectionPointList, errorCode = " + code + " <---> errorMessage = " + error);
                    promise.resolve(writableMap);
                }
            });
        } else {
            writableMap.putString("result", "fail, thingIPCPTZ is null");
            promise.resolve(writableMap);
        }
    }

    /**
     * Mirror of pausePlayBack with the method name "resumePlayBack"; same promise-then-event
     * reporting and the same "startCallBack fail" prefix on SDK failure.
     */
    @ReactMethod
    public void resumePlayBack(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "resumePlayBack");
                    map.putBoolean("result", true);
                    map.putString("msg", "");
                    map.putString("data", data);
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "startCallBack fail, " + errCode);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "resumePlayBack");
                    map.putBoolean("result", false);
                    map.putString("msg", "fail, " + errCode);
                    map.putString("data", "");
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "resumePlayBack");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Restarts live preview on a play view. If the P2P object reports that it is not connecting,
     * connect runs first. Then, if the bean is flagged as playing back recordings, playback is
     * stopped and the flags are cleared before startPreview. If a connection is already under way,
     * the connect step is skipped. Only failures resolve the promise here; success reaches JS
     * through startPreview's notification.
     */
    @ReactMethod
    public void retryStartPreview(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        HashMap<String, DoubleIpcBean> beanList = PlayViewManager.getInstance().getDoubleIpcBeans();
        // beanList is the manager's map object itself, so the later put and setDoubleIpcBeans
        // write the updated bean back into the same map.
        DoubleIpcBean playView = beanList.get(devId);
        if (playView != null && playView.getP2p() != null) {
            if (!playView.getP2p().isConnecting()) {
                // The P2P reference is captured once, so the nested callbacks use this object even
                // if the bean's P2P changes while they wait.
                IThingSmartCameraP2P p2p = playView.getP2p();
                playView.getP2p().connect(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        LgUtil.logInfo("doubleIpc DoubleIpcModule reconnect onSuccess devId = " + devId);
                        // isPlaying marks recorded playback; playback must be stopped before
                        // preview can start on the same connection.
                        if (playView.isPlaying()) {
                            p2p.stopPlayBack(new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    // Both flags are cleared so the bean reads as idle until
                                    // startPreview succeeds and sets connected to true.
                                    playView.setConnected(false);
                                    playView.setPlaying(false);
                                    beanList.put(devId, playView);
                                    PlayViewManager.getInstance().setDoubleIpcBeans(beanList);
                                    startPreview(devId, p2p);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    LgUtil.logInfo("doubleIpc DoubleIpcModule reconnect onFailure devId = " + devId);
                                    writableMap.putString("result", "retryStartPreview fail, connect is fail");
                                    promise.resolve(writableMap);
                                    WritableMap map = Arguments.createMap();
                                    map.putString("devId", devId);
                                    map.putString("method", "retryStartPreview");
                                    map.putBoolean("result", false);
                                    map.putString("msg", "fail, connect is fail");
                                    map.putString("data", "");
                                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                                }
                            });
                        } else {
                            startPreview(devId, p2p);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // Connection failure resolves the promise and emits a failed notice with
                        // the message "fail, connect is fail".
                        LgUtil.logInfo("doubleIpc DoubleIpcModule reconnect onFailure devId = " + devId);
                        writableMap.putString("result", "retryStartPreview fail, connect is fail");
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "retryStartPreview");
                        map.putBoolean("result", false);
                        map.putString("msg", "fail, connect is fail");
                        map.putString("data", "");
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }
                });
            } else {
                // Already connecting: the same stop-playback-then-preview sequence runs without a
                // new connect call.
                IThingSmartCameraP2P p2p = playView.getP2p();
                if (playView.isPlaying()) {
                    p2p.stopPlayBack(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playView.setConnected(false);
                            playView.setPlaying(false);
                            beanList.put(devId, playView);
                            PlayViewManager.getInstance().setDoubleIpcBeans(beanList);
                            startPreview(devId, p2p);
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            LgUtil.logInfo("doubleIpc DoubleIpcModule stopPlayBack onFailure devId = " + devId);
                            writableMap.putString("result", "retryStartPreview fail, stopPlayBack is fail");
                            promise.resolve(writableMap);
                            WritableMap map = Arguments.createMap();
                            map.putString("devId", devId);
                            map.putString("method", "retryStartPreview");
                            map.putBoolean("result", false);
                            map.putString("msg", "fail, stopPlayBack is fail");
                            map.putString("data", "");
                            EventManager.getInstance().emitEvent("resultStateNotice", map);
                        }
                    });
                } else {
                    startPreview(devId, p2p);
                }
            }
        } else {
            writableMap.putString("result", "retryStartPreview fail, playView is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "retryStartPreview");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Starts live preview and reports only through EventManager.notifyDataChange
     * ("playSuccessMessage" or "playErrorMessage" with devId). It resolves no promise and emits no
     * resultStateNotice. On success the bean is marked connected and not playing, which is the
     * reverse of the playback helper's flags.
     */
    final void startPreview(String devId, IThingSmartCameraP2P p2p) {
        p2p.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The bean is read again from the manager when the callback fires, not taken from
                // the caller, so the write-back goes to the entry that is current at that time.
                HashMap<String, DoubleIpcBean> beanList = PlayViewManager.getInstance().getDoubleIpcBeans();
                DoubleIpcBean playView = beanList.get(devId);
                playView.setConnected(true);
                playView.setPlaying(false);
                beanList.put(devId, playView);
                PlayViewManager.getInstance().setDoubleIpcBeans(beanList);
                EventManager.getInstance().notifyDataChange("playSuccessMessage", devId);
                LgUtil.logInfo("doubleIpc DoubleIpcModule startPreview onSuccess devId = " + devId);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                EventManager.getInstance().notifyDataChange("playErrorMessage", devId);
                LgUtil.logInfo("doubleIpc DoubleIpcModule startPreview onFailure devId = " + devId);
            }
        });
    }

    /**
     * The SDK call is synchronous and has no callback, so success is reported as soon as it
     * returns. The promise resolves last, after the notice event, in both branches.
     */
    @ReactMethod
    public void setEnableIVA(String devId, boolean enable, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().setEnableIVA(enable);
            writableMap.putString("result", "success");
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "setEnableIVA");
            map.putBoolean("result", true);
            map.putString("msg", "");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "setEnableIVA");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
        promise.resolve(writableMap);
    }

    /**
     * muteMode goes to the SDK unchanged; the module does not interpret its values. The reporting
     * is the same promise-then-event pair as the other P2P methods.
     */
    @ReactMethod
    public void setMute(String devId, int muteMode, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().setMute(muteMode, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "setMute");
                    map.putBoolean("result", true);
                    map.putString("msg", "");
                    map.putString("data", data);
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "fail, " + errCode);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "setMute");
                    map.putBoolean("result", false);
                    map.putString("msg", "fail, " + errCode);
                    map.putString("data", "");
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "setMute");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * On success the SDK's data string goes both into the promise map under "data" and into the
     * event, so either channel can read the applied clarity.
     */
    @ReactMethod
    public void setVideoClarity(String devId, int clarity, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().setVideoClarity(clarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "success");
                    writableMap.putString("data", data);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "setVideoClarity");
                    map.putBoolean("result", true);
                    map.putString("msg", "");
                    map.putString("data", data);
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "fail, " + errCode);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "setVideoClarity");
                    map.putBoolean("result", false);
                    map.putString("msg", "fail, " + errCode);
                    map.putString("data", "");
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "setVideoClarity");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Takes a snapshot into the per-device storage folder. Storage permissions are requested first
     * through PermissionUtils, and the capture runs inside its callback, so nothing happens until
     * that callback fires. The album copy is turned off and rotation is fixed at 0.
     */
    @ReactMethod
    public void snapshot(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            String[] oldPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            String[] newPermissions = {Manifest.permission.READ_MEDIA_IMAGES};
            // On API 33 (TIRAMISU) and above, the media-images permission replaces the read/write
            // external-storage pair.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? newPermissions : oldPermissions;
            PermissionUtils.getInstance().requestPermissions(getCurrentActivity(), () -> {
                String recordImage = IPCCameraUtils.recordPathSupportQ(devId);
                File fileDir = new File(recordImage);
                // mkdirs creates any missing parent folders too, so the first snapshot for a
                // device can create the whole path.
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                IPCSnapshotConfig snapshotConfig = new IPCSnapshotConfig();
                // The folder path goes into the config through setDictionary, so the SDK picks the
                // file name itself; the resulting data string goes back to JS unchanged.
                snapshotConfig.setDictionary(recordImage);
                snapshotConfig.setSaveToAlbum(false);
                snapshotConfig.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
                playView.getP2p().snapshotWithConfig(reactContext, snapshotConfig, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        writableMap.putString("result", "success");
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "snapshot");
                        map.putBoolean("result", true);
                        map.putString("msg", "");
                        map.putString("data", data);
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        writableMap.putString("result", "fail, " + errCode);
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "snapshot");
                        map.putBoolean("result", false);
                        map.putString("msg", "fail, " + errCode);
                        map.putString("data", "");
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }
                });
            }, permissions);
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "snapshot");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Two-way audio needs RECORD_AUDIO already granted. This method only checks it with
     * EasyPermissions and does not ask for it, so JS must get the permission beforehand or receive
     * "fail, no permission".
     */
    @ReactMethod
    public void startAudioTalk(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            if (EasyPermissions.hasPermissions(reactContext, Manifest.permission.RECORD_AUDIO)) {
                playView.getP2p().startAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        writableMap.putString("result", "success");
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "startAudioTalk");
                        map.putBoolean("result", true);
                        map.putString("msg", "");
                        map.putString("data", data);
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        writableMap.putString("result", "fail, " + errCode);
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "startAudioTalk");
                        map.putBoolean("result", false);
                        map.putString("msg", "fail, " + errCode);
                        map.putString("data", "");
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }
                });
            } else {
                writableMap.putString("result", "fail, no permission");
                promise.resolve(writableMap);
                WritableMap map = Arguments.createMap();
                map.putString("devId", devId);
                map.putString("method", "startAudioTalk");
                map.putBoolean("result", false);
                map.putString("msg", "fail, no permission");
                map.putString("data", "");
                EventManager.getInstance().emitEvent("resultStateNotice", map);
            }
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "startAudioTalk");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Switches a play view from live preview to recorded playback for the given date. The all-zero
     * date (0,0,0) is refused at once. Any other combination passes, for example (0,0,5), and goes
     * to the SDK as is.
     */
    @ReactMethod
    public void startPlayBack(String devId, int year, int month, int day, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        if (year == 0 && month == 0 && day == 0) {
            writableMap.putString("result", "fail, data is error");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "startPlayBack");
            map.putBoolean("result", false);
            map.putString("msg", "fail, data is error");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
            return;
        }
        // The same map object from the manager is passed on to the helper, which writes the bean
        // back into it once playback starts.
        HashMap<String, DoubleIpcBean> beanList = PlayViewManager.getInstance().getDoubleIpcBeans();
        DoubleIpcBean playView = beanList.get(devId);
        if (playView != null && playView.getP2p() != null) {
            // Mirrors retryStartPreview with the roles swapped: connect if not already connecting,
            // then stop a running live preview (bean flagged connected) before playback. If
            // stopPreview fails, playback is attempted anyway, but the flags are not reset.
            if (!playView.getP2p().isConnecting()) {
                playView.getP2p();
                playView.getP2p().connect(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        LgUtil.logInfo("doubleIpc DoubleIpcModule reconnect onSuccess devId = " + devId);
                        if (playView.isConnected()) {
                            playView.getP2p().stopPreview(new OperationDelegateCallBack() {
                                @Override
                                public void onSuccess(int sessionId, int requestId, String data) {
                                    playView.setConnected(false);
                                    playView.setPlaying(false);
                                    beanList.put(devId, playView);
                                    PlayViewManager.getInstance().setDoubleIpcBeans(beanList);
                                    startPlayBack(devId, year, month, day, promise, playView.getP2p(), writableMap, beanList, playView);
                                }

                                @Override
                                public void onFailure(int sessionId, int requestId, int errCode) {
                                    startPlayBack(devId, year, month, day, promise, playView.getP2p(), writableMap, beanList, playView);
                                }
                            });
                        } else {
                            startPlayBack(devId, year, month, day, promise, playView.getP2p(), writableMap, beanList, playView);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        LgUtil.logInfo("doubleIpc DoubleIpcModule reconnect onFailure devId = " + devId);
                        writableMap.putString("result", "retryStartPreview fail, connect is fail");
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "retryStartPreview");
                        map.putBoolean("result", false);
                        map.putString("msg", "fail, connect is fail");
                        map.putString("data", "");
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }
                });
            } else {
                // Already connecting: the connect step is skipped and the
                // preview-stop-then-playback sequence runs directly.
                if (playView.isConnected()) {
                    playView.getP2p().stopPreview(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playView.setConnected(false);
                            playView.setPlaying(false);
                            beanList.put(devId, playView);
                            PlayViewManager.getInstance().setDoubleIpcBeans(beanList);
                            startPlayBack(devId, year, month, day, promise, playView.getP2p(), writableMap, beanList, playView);
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            startPlayBack(devId, year, month, day, promise, playView.getP2p(), writableMap, beanList, playView);
                        }
                    });
                } else {
                    startPlayBack(devId, year, month, day, promise, playView.getP2p(), writableMap, beanList, playView);
                }
            }
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "startPlayBack");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Starts local MP4 recording into the per-device folder, behind the same permission request as
     * snapshot. The path the SDK reports on success is stored for stopRecordLocalMp4, which
     * deletes that file later. The notice event's data stays empty.
     */
    @ReactMethod
    public void startRecordLocalMp4(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            String[] oldPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            String[] newPermissions = {Manifest.permission.READ_MEDIA_IMAGES};
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? newPermissions : oldPermissions;
            PermissionUtils.getInstance().requestPermissions(getCurrentActivity(), () -> {
                String recordVideo = IPCCameraUtils.recordPathSupportQ(devId);
                File fileDir = new File(recordVideo);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                playView.getP2p().startRecordLocalMp4(recordVideo, reactContext, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String filePath) {
                        // Lazy creation mirrors stopRecordLocalMp4, so either method can run
                        // first.
                        if (recordLocalImagePathArray == null) {
                            recordLocalImagePathArray = new HashMap<>();
                        }
                        // A second start for the same devId overwrites the stored path, so only
                        // the latest one is deleted at stop.
                        recordLocalImagePathArray.put(devId, filePath);
                        writableMap.putString("result", "success");
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "startRecordLocalMp4");
                        map.putBoolean("result", true);
                        map.putString("msg", "");
                        map.putString("data", "");
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        writableMap.putString("result", "fail, " + errCode);
                        promise.resolve(writableMap);
                        WritableMap map = Arguments.createMap();
                        map.putString("devId", devId);
                        map.putString("method", "startRecordLocalMp4");
                        map.putBoolean("result", false);
                        map.putString("msg", "fail, " + errCode);
                        map.putString("data", "");
                        EventManager.getInstance().emitEvent("resultStateNotice", map);
                    }
                });
            }, permissions);
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "startRecordLocalMp4");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Ends two-way audio; there is no permission check, since stopping needs no microphone grant.
     * Reporting is the same promise-then-event pair.
     */
    @ReactMethod
    public void stopAudioTalk(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "stopAudioTalk");
                    map.putBoolean("result", true);
                    map.putString("msg", "");
                    map.putString("data", data);
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "fail, " + errCode);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "stopAudioTalk");
                    map.putBoolean("result", false);
                    map.putString("msg", "fail, " + errCode);
                    map.putString("data", "");
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "stopAudioTalk");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Stops recorded playback but does not touch the bean's playing or connected flags;
     * retryStartPreview and startPlayBack are the methods that keep those flags.
     */
    @ReactMethod
    public void stopPlayBack(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            playView.getP2p().stopPlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "stopPlayBack");
                    map.putBoolean("result", true);
                    map.putString("msg", "");
                    map.putString("data", data);
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "startCallBack fail, " + errCode);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "stopPlayBack");
                    map.putBoolean("result", false);
                    map.putString("msg", "fail, " + errCode);
                    map.putString("data", "");
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "stopPlayBack");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Stops local recording without adding the file to the album. After the success report, two
     * companion files are deleted: the .jpg next to the returned .mp4, and the path saved when
     * recording started.
     */
    @ReactMethod
    public void stopRecordLocalMp4(String devId, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        DoubleIpcBean playView = PlayViewManager.getInstance().getDoubleIpcBeans().get(devId);
        if (playView != null && playView.getP2p() != null) {
            IPCRecordConfig recordConfig = new IPCRecordConfig();
            recordConfig.setSaveToAlbum(false);
            playView.getP2p().stopRecordLocalMp4(recordConfig, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    writableMap.putString("result", "success");
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "stopRecordLocalMp4");
                    map.putBoolean("result", true);
                    map.putString("msg", "");
                    map.putString("data", data);
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                    // Each deletion has its own try block, so a failure on the first still lets
                    // the second run. Errors are only printed, and JS has already been answered.
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            if (data.endsWith(".mp4")) {
                                // The image path comes from the video path by text replacement:
                                // "/x/a.mp4" becomes "/x/a.jpg". File.delete reports a missing
                                // file by returning false, and that result is ignored.
                                new File(data.replace(".mp4", ".jpg")).delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (recordLocalImagePathArray == null) {
                            recordLocalImagePathArray = new HashMap<>();
                        }
                        // After deleting, the entry is set to an empty string instead of being
                        // removed, so a repeated stop skips it through the isEmpty check.
                        if (!TextUtils.isEmpty(recordLocalImagePathArray.get(devId))) {
                            new File(recordLocalImagePathArray.get(devId)).delete();
                            recordLocalImagePathArray.put(devId, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    writableMap.putString("result", "fail, " + errCode);
                    promise.resolve(writableMap);
                    WritableMap map = Arguments.createMap();
                    map.putString("devId", devId);
                    map.putString("method", "stopRecordLocalMp4");
                    map.putBoolean("result", false);
                    map.putString("msg", "fail, " + errCode);
                    map.putString("data", "");
                    EventManager.getInstance().emitEvent("resultStateNotice", map);
                }
            });
        } else {
            writableMap.putString("result", "fail, playView or p2p is null");
            promise.resolve(writableMap);
            WritableMap map = Arguments.createMap();
            map.putString("devId", devId);
            map.putString("method", "stopRecordLocalMp4");
            map.putBoolean("result", false);
            map.putString("msg", "fail, playView or p2p is null");
            map.putString("data", "");
            EventManager.getInstance().emitEvent("resultStateNotice", map);
        }
    }

    /**
     * Starts playback with two SDK callbacks, and each one resolves the same promise and emits its
     * own notice. The first reports the start, with day as an int under "data" and the bean flags
     * set. The second reports the finish, with the SDK string under "data". Callers pass in their
     * map and bean, so the write-back goes to the caller's map.
     */
    final void startPlayBack(String devId, int year, int month, int day, Promise promise, IThingSmartCameraP2P p2p, WritableMap writableMap, HashMap<String, DoubleIpcBean> beanList, DoubleIpcBean playView) {
        p2p.startPlayBack(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Marked as playing and not connected, the reverse of startPreview. This is what
                // later makes retryStartPreview stop playback before it restarts the preview.
                playView.setConnected(false);
                playView.setPlaying(true);
                beanList.put(devId, playView);
                PlayViewManager.getInstance().setDoubleIpcBeans(beanList);
                writableMap.putString("result", "startCallBack success");
                promise.resolve(writableMap);
                WritableMap map = Arguments.createMap();
                map.putString("devId", devId);
                map.putString("method", "startPlayBack");
                map.putBoolean("result", true);
                map.putString("msg", "startCallBack success");
                // The start notices put day under "data" as a number, while the finish notices
                // below use a string; JS handlers must accept both types for this method.
                map.putInt("data", day);
                EventManager.getInstance().emitEvent("resultStateNotice", map);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                writableMap.putString("result", "startCallBack fail, " + errCode);
                promise.resolve(writableMap);
                WritableMap map = Arguments.createMap();
                map.putString("devId", devId);
                map.putString("method", "startPlayBack");
                map.putBoolean("result", false);
                map.putString("msg", "startCallBack fail, " + errCode);
                map.putInt("data", day);
                EventManager.getInstance().emitEvent("resultStateNotice", map);
            }
        }, new OperationDelegateCallBack() {
            // This second callback answers to the finish of playback, not the start, so its notice
            // may arrive well after the start notice for the same call.
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                writableMap.putString("result", "finishCallBack success");
                promise.resolve(writableMap);
                WritableMap map = Arguments.createMap();
                map.putString("devId", devId);
                map.putString("method", "startPlayBack");
                map.putBoolean("result", true);
                map.putString("msg", "finishCallBack success");
                map.putString("data", data);
                EventManager.getInstance().emitEvent("resultStateNotice", map);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                writableMap.putString("result", "finishCallBack fail, " + errCode);
                promise.resolve(writableMap);
                WritableMap map = Arguments.createMap();
                map.putString("devId", devId);
                map.putString("method", "startPlayBack");
                map.putBoolean("result", false);
                map.putString("msg", "finishCallBack fail, " + errCode);
                map.putString("data", "");
                EventManager.getInstance().emitEvent("resultStateNotice", map);
            }
        });
    }
}
