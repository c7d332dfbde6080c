/*
 * Keeps a DP listener on every locally processed health device of the current family, and tells
 * the BLE layer which devices' bulk transfers it handles. startService sets the started flag and
 * subscribes to device add and family-list events. It then loads the category list and, on success
 * or failure alike, registers the local-processing filter in a local country. Device events pass a
 * product-id lookup in LocalPidManager before registerTransferListener stores an IThingDevice in
 * listenerMap and fetches per-product config and validation once. DP updates go to
 * HealthDataManager with the cached config, and stopService unregisters every listener and clears
 * the device maps.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDeviceManager {

    private static final String TAG = "health_data_center";

    private static HealthDeviceManager instance;
    /**
     * Keyed by devId; membership both blocks a second registration and marks the device as locally
     * processed for the BLE filter below.
     */
    private final HashMap<String, IThingDevice> listenerMap = new HashMap<>(); // listener for the device
    /**
     * Keyed by product id and filled asynchronously, so a DP update can arrive before its entry
     * exists and HealthDataManager then receives null.
     */
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap<>(); // cloud configuration
    /**
     * Keyed by product id; here it is only checked to avoid fetching the same product's validation
     * twice.
     */
    private final HashMap<String, String> localValidateList = new HashMap<>(); // cloud configuration

    /**
     * Rebuilt from scratch on each family list update; devices added one by one through
     * onDeviceAdd are not put here.
     */
    private final HashMap<String, DeviceBean> bleList = new HashMap<>(); // local-data devices of the current family

    /**
     * Checked inside asynchronous callbacks so that lookups finishing after stopService register
     * nothing.
     */
    private volatile boolean serviceStarted;


    private final ThingCombineDeviceUpdateListener blueServiceListener = new ThingCombineDeviceUpdateListener() {
        @Override
        public void onDeviceAdd(DeviceBean deviceBean) {
            L.d(TAG, "onDeviceAdd:" + deviceBean.getName() + ", devID:" + deviceBean.getDevId() + ", pid:" + deviceBean.getProductId());
            // Devices outside the local-data categories are ignored; for the rest a one-item
            // product lookup decides, and a product found in the returned list is skipped.
            if (!Utils.isLocalDataCategory(deviceBean)) return;
            List<String> pids = new ArrayList<>();
            pids.add(deviceBean.getProductId());
            LocalPidManager.getInstance().getWhiteList(pids, blackList -> {
                if (blackList.contains(deviceBean.getProductId())) return;
                registerTransferListener(deviceBean);
            });
        }

        @Override
        public void onFamilyDeviceListUpdate(long homeId, List<DeviceBean> list) {
            L.i(TAG, "onFamilyDeviceListUpdate size: " + list.size());
            // Outside a local country it returns before the clear, so bleList keeps its previous
            // contents.
            if (!Utils.isLocalCountry()) {
                L.w(TAG, "===>>>> no LocalCountry");
                return;
            }

            // The product ids are deduplicated so each product is looked up once, e.g. three
            // devices of two products give a list of two ids.
            bleList.clear();
            List<String> pids = new ArrayList<>();
            for (DeviceBean deviceBean : list) {
                if (!Utils.isLocalDataCategory(deviceBean)) continue;
                if (!bleList.containsKey(deviceBean.getDevId())) {
                    bleList.put(deviceBean.getDevId(), deviceBean);
                }
                if (!pids.contains(deviceBean.getProductId())) {
                    pids.add(deviceBean.getProductId());
                }
            }

            if (bleList.size() == 0) {
                L.w(TAG, "bleList is 0");
                return;
            }

            LocalPidManager.getInstance().getWhiteList(pids, blackList -> {
                // The lookup can complete after stopService; the flag check drops its result then.
                if (!serviceStarted) return;
                for (Map.Entry<String, DeviceBean> entry : bleList.entrySet()) {
                    DeviceBean deviceBean = entry.getValue();
                    if (blackList.contains(deviceBean.getProductId())) continue;
                    registerTransferListener(deviceBean);
                    // The DP fetch for category "sb" or "ts" is scheduled 300 ms later even when
                    // registerTransferListener returned early because the device was already
                    // registered.
                    if (deviceBean.getProductBean().getCategory().equals("sb")) {
                        ThreadEnv.io().executeDelay(() -> WatchDpManager.getDp(deviceBean.getDevId()), 300);
                    } else if (deviceBean.getProductBean().getCategory().equals("ts")) {
                        ThreadEnv.io().executeDelay(() -> RopeDpManager.getDp(deviceBean.getDevId()), 300);
                    }

                }
            });
        }

        // Deleted devices keep their listeners here; they are dropped only by onRemoved or
        // stopService.
        @Override
        public void onDeviceDelete(String devId) {

        }
    };
    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {

        @Override
        public boolean isBigDataLocalProcess(String devId) {
            return listenerMap.containsKey(devId);
        }

        // Returns null for devices with a registered listener and the data unchanged for all
        // others.
        @Override
        public String filterLocalProcessingData(String devId, String transmitData) {
            if (listenerMap.containsKey(devId)) {
                return null;
            }
            return transmitData;
        }
    }; // Special data reporting, SDK monitoring

    private final IExtDevListener iDevListener = new IExtDevListener() {
        @Override
        public void onDevInfoUpdate(String devId) {
            L.i(TAG, "onDevInfoUpdate: " + devId);
        }

        @Override
        public void onDpUpdate(String devId, DpsInfoBean dpsInfoBean) {
            // A null DP bean or a device the data instance cannot find is ignored; otherwise the
            // category and the cached config (possibly null) go along.
            if (dpsInfoBean != null) {
                L.i(TAG, "onDpUpdate" + JSON.toJSONString(dpsInfoBean));
                if (Utils.getDataInstance() == null) return;

                DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) return;

                HealthDataManager.onDpUpdate(devId, deviceBean.getProductBean().getCategory(), dpsInfoBean, localConfigList.get(deviceBean.getProductId()));
            }
        }

        @Override
        public void onRemoved(String devId) {

            // Removing the entry lets a later add or list update register the device again.
            if (listenerMap.get(devId) != null) {
                IThingDevice thingDevice = listenerMap.get(devId);
                if (thingDevice != null) {
                    thingDevice.unRegisterDevListener();
                }
                listenerMap.remove(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.i(TAG, "online: " + online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            L.i(TAG, "onNetworkStatusChanged status: " + status);
        }
    }; // Dp reporting interface


    private HealthDeviceManager() {
        L.i(TAG, "HealthDeviceManager");
    }

    /**
     * Synchronized lazy singleton, so concurrent first calls still create a single instance.
     */
    public static synchronized HealthDeviceManager getInstance() {
        if (instance == null) {
            instance = new HealthDeviceManager();
        }
        return instance;
    }

    /**
     * Both outcomes call init, so the local-processing setup does not depend on the category fetch
     * succeeding.
     */
    private void getLocalCategoryList() {
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override
            public void onSuccess(LocalCategoryBean bizResult) {
                init();
            }

            @Override
            public void onFailure(String errorMessage) {
                init();
            }
        });
    }


    /**
     * Outside a local country neither the BLE filter nor the visitor deletion happens.
     */
    private void init() {
        if (Utils.isLocalCountry()) {
            setDataLocalProcessing();
            HealthDataManager.deleteVisitor();
        }
    }

    /**
     * Does nothing when the service is stopped or the device is already in listenerMap. Storing
     * the device there first makes isBigDataLocalProcess true for it before the listener and
     * product fetches start.
     */
    private void registerTransferListener(DeviceBean deviceBean) {
        if (deviceBean == null || !serviceStarted) return;
        String devId = deviceBean.getDevId();
        if (listenerMap.get(devId) != null) {
            L.w(TAG, "listenerMap devId already exists");
            return;
        }

        L.i(TAG, "registerTransferListener name:" + deviceBean.getName() + ", devId: " + devId + ", pid:" + deviceBean.getProductId());
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(devId);
        listenerMap.put(devId, thingDevice);
        thingDevice.registerDevListener(iDevListener);
        getCategoryConfig(deviceBean.getProductId());
        getLocalValidate(deviceBean.getProductId());
    }

    /**
     * A failed fetch stores nothing, so the next registration of the same product tries again.
     */
    private void getCategoryConfig(String productId) {
        if (localConfigList.get(productId) == null) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override
                public void onSuccess(LocalConfigBean bizResult) {
                    localConfigList.put(productId, bizResult);
                    L.w(TAG, "localConfigList size:" + localConfigList.size());
                }

                @Override
                public void onFailure(String errorMessage) {

                }
            });
        }
    }

    /**
     * As with the config, a failure leaves no entry and the fetch is repeated on the next
     * registration.
     */
    private void getLocalValidate(String productId) {
        if (localValidateList.get(productId) == null) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    localValidateList.put(productId, result);
                    L.w(TAG, "getLocalValidate size:" + localConfigList.size());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * Silently does nothing when no BLE manager is available.
     */
    private void setDataLocalProcessing() {
        L.i(TAG, "setDataLocalProcessing");
        if (Utils.getBleManager() == null) return;
        Utils.getBleManager().registerDataLocalProcessingListener(localProcessingListener);
    }


    /**
     * The flag is set before subscribing, so callbacks fired right away are not dropped by the
     * serviceStarted checks.
     */
    public void startService() {
        L.i(TAG, "startService");
        serviceStarted = true;
        BlueCommonService service = (BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName());
        service.registerCombineDeviceListener(blueServiceListener);
        getLocalCategoryList();

    }

    /**
     * The config and validation caches are not cleared, so their per-product results are reused
     * after a restart.
     */
    public void stopService() {
        L.i(TAG, "stopService");
        serviceStarted = false;
        for (Map.Entry<String, IThingDevice> entry : listenerMap.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().unRegisterDevListener();
            }
        }
        listenerMap.clear();
        bleList.clear();
        LocalPidManager.getInstance().clear();
    }
}
