/*
 * Pre-wakes and pre-connects the current home's low-power cameras so a later panel opens faster,
 * then closes each connection after a configured delay unless the camera is previewing or in
 * playback. The constructor reads an on/off flag and a JSON config once. Foreground and home-ready
 * events rebuild the eligible device list through a chain of filter checks and call connectInner
 * for each device; background, logout and home changes call closeAll. Shared state is
 * currentHomeId, the device list and the map of pending timeout tasks keyed by devId, and a
 * changed home id triggers a full close-and-reconnect.
 */
package com.calverex.smart.camera.optimize.lowpower;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.SktCameraManager;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优化低功耗设备预连接时间。
 */
public class LowPowerOptimizeTime implements IOptimizeTimeCallback {
    private static final String TAG = "LowPowerOptimizeTime";

    /**
     * Performs the actual connect and close calls; it is built last in the constructor from the
     * same sktCameraManager that the timeout task queries for preview status.
     */
    private LowPowerOptimizeAction action;
    private boolean isTurnOnOptimize = false;
    /**
     * Milliseconds a successful pre-connection is kept before the timeout task checks it; a config
     * connectDuration of 15 yields 15 * 1000 = 15000.
     */
    private long connectDurationMs = 10 * 1000;// 默认连接时间10秒
    private int connectDeviceMaxCount = 0;// 无限制，默认任何时候都要生效
    /**
     * A device whose reported maximum P2P session count is below this value is not pre-connected;
     * with 3, a camera reporting 2 is skipped.
     */
    private int minP2PSession = 3;
    /**
     * Home the current device list belongs to; it is 0 after background or logout, so the next
     * foreground or home-ready event with a nonzero id rebuilds everything.
     */
    private long currentHomeId;

    private ISktCameraManager sktCameraManager = new SktCameraManager();

    /**
     * Timeout runnables by devId, kept so closeAll can cancel ones still queued on connectHandler;
     * a task removes its own entry only when it closes the connection.
     */
    private Map<String, Runnable> mConnectTasks = new HashMap<>();

    /**
     * Devices that passed isSupportOptimizeForLowPowerDevice for currentHomeId; the list is
     * replaced on a home change and only appended to on a same-home refresh.
     */
    private List<DeviceBean> mLowPowerDeviceBeanList = new ArrayList<>();
    /**
     * Bound to the main looper, so delayed timeout tasks and the foreground and background work
     * all run on the main thread.
     */
    private Handler connectHandler = new Handler(Looper.getMainLooper());

    private static final int DEFAULT_MAX_P2P_SESSIONS = 3;

    public LowPowerOptimizeTime() {
        isTurnOnOptimize = ThingConfigUtils.isNeedLowPowerPreConnectByNG();
        String cfgJson = ThingConfigUtils.lowPowerPreConnectConfigByNG();
        // If reading the config or any getter throws, fields assigned before the exception keep
        // their new values and the rest keep the defaults above.
        try {
            LowPowerPreConnectConfig cfg = JSON.parseObject(cfgJson, LowPowerPreConnectConfig.class);
            connectDurationMs = cfg.getConnectDuration() * 1000L;
            connectDeviceMaxCount = cfg.getConnectMaxCount();
            minP2PSession = cfg.getSessionMinCount();
        } catch (Exception e) {
            L.e(TAG, "lowPowerPreConnectConfigByNG parse error" + e.getMessage());
        }
        L.i(TAG, "lowPower config=" + cfgJson
                + ", isTurnOnOptimize=" + isTurnOnOptimize
                + ", connectDurationMs=" + connectDurationMs
                + ", connectDeviceMaxCount=" + connectDeviceMaxCount
                + ", minP2PSession=" + minP2PSession);
        action = new LowPowerOptimizeAction(sktCameraManager);
    }

    private boolean isOptimizerEffect() {
        return isTurnOnOptimize;
    }

    /**
     * Tests one attribute bit from the mask below; a set bit excludes the device from
     * pre-connecting.
     */
    public boolean isClosetLowPowerOptimize(DeviceBean deviceBean) {
        long FUNCTION_ATTR_CONFIG = 0x800000000000L;
        return (deviceBean.getAttribute() & FUNCTION_ATTR_CONFIG) != 0;
    }

    /**
     * 异步执行
     */
    private void connectInner(DeviceBean deviceBean) {
        // Timeout check run connectDurationMs after a successful connect. It leaves the connection
        // open when the preview status equals 1 or 2 or the playback panel reports this device in
        // playback; in that case the task stays in mConnectTasks and is not rescheduled.
        Runnable connectTask = () -> {
            Object status = sktCameraManager.get(deviceBean.getDevId())
                    .getCameraStatus(ThingCameraStatus.PREVIEW);
            boolean isInPlayback = MicroServiceHelper
                    .create(AbsPlayBackPanelMicroService.class)
                    .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                    .getService(IPlayBackPanelMicroService.class)
                    .isInPlayback(deviceBean.getDevId())
                    .getResult();
            if ((status != null && (status.equals(1) || status.equals(2))) || isInPlayback) {
                L.i(TAG, Thread.currentThread().getId() + ",connectTask,"
                        + deviceBean.getName() + ",devId=" + deviceBean.getDevId()
                        + ",preview status:" + (status == null ? "null" : status.toString())
                        + " isInPlayback=" + isInPlayback
                        + ",not close");
                return;
            }
            L.i(TAG, Thread.currentThread().getId() + ",connectTask, "
                    + deviceBean.getName() + ",devId=" + deviceBean.getDevId() + ",timeout close connect");
            action.closeConnect(deviceBean.getDevId());
            mConnectTasks.remove(deviceBean.getDevId());
        };
        // Flags passed with the connect request that mark it as a pre-wake and pre-connect.
        Map<String, Object> map = new HashMap<>();
        map.put("isPreWake", true);
        map.put("isPreConnect", true);
        action.connect(deviceBean.getDevId(), map, new ThingCameraTaskCallback() {
            @Override
            public void onFinish(int code, @Nullable Object data) {
                L.i(TAG, Thread.currentThread().getId() + ",connectTask, "
                        + deviceBean.getName() + ",devId=" + deviceBean.getDevId() + ",onFinish,code=" + code);
                // Only a result code of 0 schedules the timeout; on any other code no close is
                // scheduled here.
                if (code == 0) {
                    // 延时关闭不可用的连接
                    connectHandler.postDelayed(connectTask, connectDurationMs);
                }
            }
        });
        // Stored right away, before the callback fires, so closeAll can cancel the runnable
        // whether or not it has been posted yet.
        mConnectTasks.put(deviceBean.getDevId(), connectTask);
    }

    private boolean deviceBeanListOfHomeIsEmpty(long homeId) {
        IThingHomeDataManager iThingHomeDataManager = HomeDataManagerUtil.getDataInstance();
        if (iThingHomeDataManager != null) {
            HomeBean homeBean = iThingHomeDataManager.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
                if (deviceBeanList != null) {
                    return deviceBeanList.isEmpty();
                }
            }
        }
        return false;
    }

    /**
     * Since && binds tighter than ||, a device is filtered out when it is an infrared sub-device
     * not shown in the list, or when its devId differs from its communication id.
     */
    private static boolean deviceFilter(DeviceBean deviceBean) {
        return deviceBean.isInfraredSubDev() && !isSubDevAttrSupportShow(deviceBean)
                || !deviceBean.getDevId().equals(deviceBean.getCommunicationId());
    }

    private List<DeviceBean> filterIPCDeviceBeanListOfHome(long homeId) {
        List<DeviceBean> deviceList = new ArrayList<>();
        IThingHomeDataManager iThingHomeDataManager = HomeDataManagerUtil.getDataInstance();
        if (iThingHomeDataManager != null) {
            HomeBean homeBean = iThingHomeDataManager.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
                if (deviceBeanList != null) {
                    for (DeviceBean deviceBean : deviceBeanList) {
                        if (isSupportOptimizeForLowPowerDevice(deviceBean)) {
                            deviceList.add(deviceBean);
                        }
                    }
                }
            }
        }
        return deviceList;
    }

    /**
     * Reads max_p2p_sessions from the skill string inside the cached camera config. A parse error
     * or missing key yields DEFAULT_MAX_P2P_SESSIONS, and a missing IPC core or config object
     * yields 0, which fails any positive minP2PSession.
     */
    private int getMaxP2pSessionCount(DeviceBean deviceBean) {
        IThingIPCCore iThingIPCCore = ThingIPCSdk.getCameraInstance();
        if (iThingIPCCore != null) {
            ICameraConfigInfo iCameraConfigInfo = iThingIPCCore.getCameraConfig(deviceBean.devId);
            if (iCameraConfigInfo != null) {
                String skillJson = iCameraConfigInfo.getRawDataJsonStr();
                if (!TextUtils.isEmpty(skillJson)) {
                    try {
                        skillJson = JSON.parseObject(skillJson, CameraInfoBean.class).getSkill();
                        String key = "max_p2p_sessions";
                        JSONObject jsonObject = new JSONObject(skillJson);
                        int sessionCount = jsonObject.getInt(key);
                        L.i(TAG, deviceBean.getName() + ",devId=" + deviceBean.devId + ","
                                + key + "=" + sessionCount);
                        return sessionCount;
                    } catch (Exception e) {
                        L.e(TAG, "processCameraInfoBean error,"
                                + deviceBean.getName() + ",devId=" + deviceBean.devId
                                + ",err msg=" + e.toString());
                        return DEFAULT_MAX_P2P_SESSIONS;
                    }
                }
                // With no cached config, a query is started with empty callbacks and the default
                // is returned at once, so this check does not wait for the device's real value.
                iCameraConfigInfo.queryCameraConfig(deviceBean.devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String result) {
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                    }
                });
                L.i(TAG, deviceBean.getName() + ",devId=" + deviceBean.devId + ",has not config cache");
                return DEFAULT_MAX_P2P_SESSIONS;
            }
        }
        return 0;
    }

    /**
     * 设备是否支持低功耗优化
     */
    private boolean isSupportOptimizeForLowPowerDevice(DeviceBean deviceBean) {
        // Cheap local checks run first and the session count, which may start a config query, runs
        // last, so only devices that pass everything else reach it.
        if (deviceFilter(deviceBean)) {
            return false;
        }
        if (!deviceBean.getIsOnline()) {
            return false;
        }
        if (!ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.devId)) {
            return false;
        }
        if (deviceBean.isVirtual()) {
            return false;
        }
        if (!hasLowPowerAbility(deviceBean)) {
            L.i(TAG, "OptimizeForLowPowerDevice,has no LowPowerAbility,"
                    + deviceBean.getName() + "," + deviceBean.getDevId());
            return false;
        }
        // A basic_private data point that is currently true is treated as the device sleeping and
        // excludes it.
        if (Boolean.TRUE.equals(
                DpStaticHelper.getCurrentValue(deviceBean.getDevId(), "basic_private", Boolean.class))) {
            L.i(TAG, "OptimizeForLowPowerDevice,device sleep,"
                    + deviceBean.getName() + "," + deviceBean.getDevId());
            return false;
        }
        if (isClosetLowPowerOptimize(deviceBean)) {
            L.i(TAG, "OptimizeForLowPowerDevice, device, product close LowPowerOptimize,"
                    + deviceBean.getName());
            return false;
        }

        int maxP2PSessionCount = getMaxP2pSessionCount(deviceBean);
        if (maxP2PSessionCount < minP2PSession) {
            L.i(TAG, "OptimizeForLowPowerDevice, max p2p session < minP2PSession,"
                    + deviceBean.getName());
            return false;
        }

        L.i(TAG, "OptimizeForLowPowerDevice,support,"
                + deviceBean.getName() + "," + deviceBean.getDevId());
        return true;
    }

    private static boolean isIPCSubDevice(DeviceBean deviceBean) {
        return TextUtils.equals(deviceBean.getProductBean().getCategory(), "sp") && !TextUtils.isEmpty(deviceBean.getParentId());
    }

    private static boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        if (CameraConstant.isSubDevice(deviceBean)) {
            DeviceBean parentBean = PluginManager.service(IThingDevicePlugin.class)
                    .getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            if (parentBean != null) {
                ProductBean productBean = parentBean.getProductBean();
                if (productBean != null) {
                    return productBean.isInfraredSubDevDisplayInList();
                }
            }
        }
        return false;
    }

    /**
     * Either the device's low-power wake-up flag or the mere presence of a remote_wakeup key in
     * the product config metas is enough; the key's value is not read.
     */
    private boolean hasLowPowerAbility(DeviceBean deviceBean) {
        boolean isSupportLowPowerWakeUp = deviceBean.isSupportLowPowerWakeUp();
        boolean isSupportRemoteWakeup = false;
        Map<String, Object> configMetas = null;
        if (deviceBean.getProductRefBean() != null) {
            configMetas = deviceBean.getProductRefBean().getConfigMetas();
        }
        if (configMetas != null && configMetas.containsKey("remote_wakeup")) {
            isSupportRemoteWakeup = true;
        }
        L.i(TAG, "hasLowPowerAbility,"
                + "isSupportLowPowerWakeUp=" + isSupportLowPowerWakeUp
                + ",isSupportRemoteWakeup=" + isSupportRemoteWakeup);
        return isSupportLowPowerWakeUp || isSupportRemoteWakeup;
    }

    /**
     * 依次进行
     */
    private void connectAll() {
        if (!isOptimizerEffect()) {
            L.i(TAG, Thread.currentThread().getId() + ",connectAll leave, not support optimize");
            return;
        }
        int listSize = mLowPowerDeviceBeanList.size();
        L.i(TAG, Thread.currentThread().getId() + ",connectAll enter,"
                + " getDeviceNumOfHome, size=" + listSize
                + ", isTurnOnOptimize=" + isTurnOnOptimize);
        // With connectDeviceMaxCount 4 and 5 eligible devices, nothing is connected at all; a
        // value of 0 disables this limit.
        if (!isOptimizerEffect()
                || mLowPowerDeviceBeanList.isEmpty()
                || (connectDeviceMaxCount != 0 && listSize > connectDeviceMaxCount)) {
            L.i(TAG, Thread.currentThread().getId() + ",connectAll leave, not support optimize");
            return;
        }
        // Each connectInner call only starts an asynchronous connect, so the loop does not wait
        // for earlier devices.
        for (DeviceBean deviceBean : mLowPowerDeviceBeanList) {
            connectInner(deviceBean);
        }
        L.i(TAG, "connectAll leave");
    }

    /**
     * 依次进行关闭
     */
    private void closeAll() {
        L.i(TAG, Thread.currentThread().getId() + ",closeAll");
        // Pending timeout tasks are cancelled first so none of them runs after the list below is
        // cleared.
        for (Iterator<Map.Entry<String, Runnable>> it = mConnectTasks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Runnable> item = it.next();
            connectHandler.removeCallbacks(item.getValue());
            it.remove();
        }
        if (!mLowPowerDeviceBeanList.isEmpty()) {
            for (final DeviceBean deviceBean : mLowPowerDeviceBeanList) {
                boolean isPlayFw = false;
                // A null entry ends the loop, so devices after it are not closed, though the whole
                // list is still cleared.
                if (deviceBean == null) {
                    break;
                }
                AbsCameraFloatWindowService floatService = (AbsCameraFloatWindowService)
                        MicroServiceManager.getInstance()
                                .findServiceByInterface(AbsCameraFloatWindowService.class.getName());
                // A camera currently playing in the float window keeps its connection.
                if (floatService != null && floatService.isPlayInFloatWindow(deviceBean.getDevId())) {
                    L.i(TAG, "closeAll, isPlayInFloatWindow devId=" + deviceBean.getDevId());
                    isPlayFw = true;
                }
                if (!isPlayFw) {
                    action.closeConnect(deviceBean.getDevId());
                }
            }
        }
        mLowPowerDeviceBeanList.clear();
        L.i(TAG, "closeAll leave");
    }

    @Override
    public void onOpenPanel(String devId) {
    }

    @Override
    public void onClosePanel(String devId, boolean isFinished) {
    }

    @Override
    public void onBackground() {
        // Posted to the main thread; resetting currentHomeId makes the next onForeground rebuild
        // and reconnect.
        connectHandler.post(() -> {
            L.i(TAG, Thread.currentThread().getId() + ",onBackground, homeId=" + currentHomeId);
            closeAll();
            currentHomeId = 0;
        });
    }

    @Override
    public void onForeground() {
        connectHandler.post(() -> {
            long newHomeId = FamilyManagerUtils.getCurrentHomeId();
            // Returning to the same home does nothing, so existing connections and pending
            // timeouts stay as they are.
            if (currentHomeId != newHomeId) {
                L.i(TAG, Thread.currentThread().getId() + ",onForeground, old=" + currentHomeId + ",new=" + newHomeId);
                currentHomeId = newHomeId;
                closeAll();
                mLowPowerDeviceBeanList = filterIPCDeviceBeanListOfHome(currentHomeId);
                connectAll();
            }
        });
    }

    @Override
    public void onHomeDevicesReady() {
        // Unlike the foreground path, this runs directly on the caller's thread, not through
        // connectHandler.
        long newHomeId = FamilyManagerUtils.getCurrentHomeId();
        L.i(TAG, Thread.currentThread().getName()
                + Thread.currentThread().getId() + ",onHomeDevicesReadyBefore, old=" + currentHomeId + ",new=" + newHomeId);
        if (currentHomeId != newHomeId) {
            L.i(TAG, Thread.currentThread().getName() + ",onHomeDevicesReady, old="
                    + currentHomeId + ",new=" + newHomeId);
            currentHomeId = newHomeId;
            closeAll();
            mLowPowerDeviceBeanList = filterIPCDeviceBeanListOfHome(currentHomeId);
            connectAll();
        } else {
            // Same home: devices already in the list are matched by devId and skipped, and devices
            // no longer in the home are not removed.
            List<DeviceBean> newGetDeviceList = filterIPCDeviceBeanListOfHome(currentHomeId);
            L.i(TAG, Thread.currentThread().getId() + ",onHomeDevicesReady, update devices");
            for (DeviceBean deviceBean : newGetDeviceList) {
                boolean isExists = false;
                // 原来已经存在的设备，不处理
                for (DeviceBean knownDeviceBean : mLowPowerDeviceBeanList) {
                    if (TextUtils.equals(deviceBean.devId, knownDeviceBean.devId)) {
                        isExists = true;
                        break;
                    }
                }
                // 只处理新样新增加的
                if (!isExists) {
                    int listSize = mLowPowerDeviceBeanList.size();
                    // Uses >= because the new device is added after this check. With a limit of 4
                    // and 4 already listed, the loop stops and later new devices are not added
                    // either.
                    if (!isOptimizerEffect() || (connectDeviceMaxCount != 0 && listSize >= connectDeviceMaxCount)) {
                        L.i(TAG, Thread.currentThread().getId()
                                + ",onHomeDevicesReady, not support optimize");
                        break;
                    }
                    L.i(TAG, Thread.currentThread().getId()
                            + ",onHomeDevicesReady, add device,"
                            + deviceBean.getName() + "," + deviceBean.devId);
                    mLowPowerDeviceBeanList.add(deviceBean);
                    connectInner(deviceBean);
                }
            }
        }
    }

    /**
     * 退出登录时需要调用全部关闭
     */
    @Override
    public void onLogout() {
        L.i(TAG, Thread.currentThread().getId() + ",onLogout");
        // When optimization is off this class started no connections, so only the home id is
        // reset.
        if (isTurnOnOptimize) {
            closeAll();
        }
        currentHomeId = 0;
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // Closes the connection directly; the device list and any pending timeout task for this
        // devId are left as they are.
        action.closeConnect(devId);
    }
}
