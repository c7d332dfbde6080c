/*
 * Singleton that attaches device listeners to health devices marked for local data processing and
 * routes their data-point updates to HealthDataManager. startService stores the data-center mode,
 * requests the local category list in cloud mode, then turns on the BLE local-processing filter.
 * setBlueServiceListener registers each qualifying device and fetches its product config and
 * validation data asynchronously into per-product caches. onDpUpdate reads those caches when
 * forwarding updates. stopService turns the filter off, unregisters every device listener and
 * empties all three maps.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages device listeners and local data processing for the health data center.
 */
public class HealthDataCenterManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static HealthDataCenterManager instance;

    /**
     * Keyed by devId; an entry means a listener is attached, which is how duplicates are skipped
     * and how listeners are found again on removal or stop.
     */
    private final HashMap<String, IThingDevice> listenerMap = new HashMap<>();
    /**
     * Keyed by productId and filled by the getCategoryConfig callback; onDpUpdate passes null for
     * a product whose fetch has not finished or has failed.
     */
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap<>();
    /**
     * Keyed by productId and filled by the getLocalValidate callback; this class only writes and
     * clears it.
     */
    private final HashMap<String, String> localValidateList = new HashMap<>();
    /**
     * Stays in cloud mode until startService replaces it; Utils.isLocalDataDevice uses it to
     * decide which devices count as local.
     */
    private HealthDataCenterTypeEnum healthDataCenterTypeEnum = HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD;
    /**
     * Volatile so that writes from startService and stopService are seen by whichever thread runs
     * the BLE listener methods.
     */
    private volatile boolean localProcessingActive = false;
    /**
     * Never reset by stopService, so the BLE listener is registered at most once and is afterwards
     * switched only through localProcessingActive.
     */
    private boolean localProcessingRegistered = false;

    private HealthDataCenterManager() {
        L.i("health_data_center", "HealthDataCenterManager");
    }

    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {
        @Override
        public String filterLocalProcessingData(String devId, String dps) {
            // Data of locally processed devices is consumed here and not passed on
            if (localProcessingActive && Utils.isLocalDataDevice(devId, healthDataCenterTypeEnum)) {
                return null;
            }
            return dps;
        }

        @Override
        public boolean isBigDataLocalProcess(String devId) {
            // Same test as the filter, so a device is treated as big-data local exactly when its
            // normal data is being dropped.
            return localProcessingActive && Utils.isLocalDataDevice(devId, healthDataCenterTypeEnum);
        }
    };

    public static synchronized HealthDataCenterManager getInstance() {
        if (null == instance) {
            instance = new HealthDataCenterManager();
        }
        return instance;
    }

    private final IExtDevListener iDevListener = new IExtDevListener() {
        @Override
        public void onDpUpdate(String devId, DpsInfoBean dpsInfoBean) {
            if (dpsInfoBean != null) {
                L.i("health_data_center", "onDpUpdate=" + JSON.toJSONString(dpsInfoBean));
                if (null != Utils.getDataInstance()) {
                    DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
                    if (null != deviceBean) {
                        // The product config may still be null here if its asynchronous fetch has
                        // not completed.
                        HealthDataManager.onDpUpdate(devId, deviceBean.getProductBean().getCategory(), dpsInfoBean, localConfigList.get(deviceBean.productId));
                    }
                }
            }
        }

        @Override
        public void onRemoved(String devId) {
            // Detaches the listener and forgets the device, so it can be registered again later.
            if (listenerMap.get(devId) != null) {
                IThingDevice device = listenerMap.get(devId);
                if (device != null) {
                    device.unRegisterDevListener();
                }
                listenerMap.remove(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.i("health_data_center", "online: " + online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            L.i("health_data_center", "onNetworkStatusChanged status: " + status);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            L.i("health_data_center", "onDevInfoUpdate: " + devId);
        }


    };

    private void registerTransferListener(DeviceBean deviceBean) {
        if (deviceBean != null) {
            String devId = deviceBean.devId;
            // An already registered devId is skipped, so repeated device-list updates attach only
            // one listener per device.
            if (listenerMap.get(devId) != null) {
                L.w("health_data_center", "listenerMap devId already exists");
                return;
            }
            if (Utils.isLocalDataDevice(devId, healthDataCenterTypeEnum)) {
                L.i("health_data_center", "registerTransferListener: " + devId + ", category:"
                        + deviceBean.getProductBean().getCategory() + ", name:" + deviceBean.getName());
                IThingDevice device = ThingOSDevice.newDeviceInstance(devId);
                listenerMap.put(devId, device);
                device.registerDevListener(iDevListener);
                String productId = deviceBean.productId;
                // Both fetches are keyed by product and return early when a result is already
                // cached, so devices sharing a product trigger one request after the first
                // success.
                getCategoryConfig(productId);
                getLocalValidate(deviceBean.productId);
            }
        }
    }

    private void getCategoryConfig(String productId) {
        // If two devices of one product register before the first reply arrives, each sends a
        // request and the later reply overwrites the earlier.
        if (localConfigList.get(productId) == null) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override
                public void onSuccess(LocalConfigBean bizResult) {
                    localConfigList.put(productId, bizResult);
                    L.w("health_data_center", "localConfigList size:"+localConfigList.size());
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        }
    }


    private void getLocalValidate(String productId) {
        if (localValidateList.get(productId) == null) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    localValidateList.put(productId, result);
                    L.w("health_data_center", "getLocalValidate size:"+localValidateList.size());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void setDataLocalProcessing() {
        L.i("health_data_center", "setDataLocalProcessing");
        // Without a BLE manager the filter stays inactive and no BLE listener is registered.
        if (null == Utils.getBleManager()) {
            return;
        }
        localProcessingActive = true;
        if (localProcessingRegistered) {
            return;
        }
        Utils.getBleManager().registerDataLocalProcessingListener(localProcessingListener);
        localProcessingRegistered = true;
    }

    /**
     * Each device goes through registerTransferListener, which ignores null entries and non-local
     * devices.
     */
    public void setBlueServiceListener(List<DeviceBean> list) {
        L.i("health_data_center", "onFamilyDeviceListUpdate size: " + list.size());
        for (DeviceBean deviceBean : list) {
            registerTransferListener(deviceBean);
        }
    }

    public void startService(HealthDataCenterTypeEnum healthDataCenterTypeEnum) {
        L.i("health_data_center", "startService");
        // The mode is stored before init so the filter, once active, classifies devices with the
        // new mode.
        this.healthDataCenterTypeEnum = healthDataCenterTypeEnum;
        if (healthDataCenterTypeEnum == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD) {
            getLocalCategoryList();
        }
        init();
    }

    private void getLocalCategoryList() {
        // Both callbacks ignore their results; this class keeps nothing from the category list.
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override
            public void onSuccess(LocalCategoryBean bizResult) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Turns on local processing and then calls HealthDataManager.deleteVisitor.
     */
    private void init() {
        setDataLocalProcessing();
        HealthDataManager.deleteVisitor();
    }

    public void stopService() {
        L.i("health_data_center", "stopService");
        // Cleared first, so the filter passes data through again even though the BLE listener
        // stays registered.
        localProcessingActive = false;
        for (Map.Entry<String, IThingDevice> iThingDeviceEntry : listenerMap.entrySet()) {
            if (iThingDeviceEntry != null && iThingDeviceEntry.getValue()!=null) {
                iThingDeviceEntry.getValue().unRegisterDevListener();
            }
        }
        listenerMap.clear();
        // Emptying the caches means configs and validation data are fetched again when devices
        // register after the next start.
        localConfigList.clear();
        localValidateList.clear();
    }
}
