// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the device side of pairing. There is no
// radio or cloud here: each pairing answers from its caller's input. A Wi-Fi pairing with a token binds the device
// that holds that token, a QR/BLE/multi-mode pairing binds the device with the uuid it was given, and each bound
// device joins ThingHomeSdk's devices (and the home's list). BLE scans report the devices a test put in
// nearbyDevices, as the radio would.
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.WiFiInfo;
import com.calverex.smart.android.ble.bean.ActivatorStep;
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean;
import com.calverex.smart.android.ble.bean.QueryWifiSetting;
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.calverex.smart.android.blemesh.builder.ThingSigMeshActivatorBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingGwSearcher;
import com.calverex.smart.home.sdk.api.IThingLightningActivator;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IBleActivatorListener;
import com.calverex.smart.sdk.api.IBleActivatorStepListener;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IMultiModeParallelActivator;
import com.calverex.smart.sdk.api.IMultiModeParallelListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingCameraDevActivator;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.api.MatterActivatorExtCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.HgwBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig;
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder;
import com.calverex.smart.sdk.bean.ResumeActivatorBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ThingActivatorDeviceCoreKit {
    /** BLE devices advertising near the phone; a test puts them here, the BLE scans of this stand-in report them. */
    public static final List<ScanDeviceBean> nearbyDevices = new CopyOnWriteArrayList<>();
    /** Lightning devices on the LAN; a test puts them here. */
    public static final List<LightningSearchBean> nearbyLightning = new CopyOnWriteArrayList<>();
    /** Wired gateways on the LAN; a test puts them here, a gateway searcher reports them when it is registered. */
    public static final List<com.calverex.smart.android.hardware.bean.HgwBean> nearbyGateways = new CopyOnWriteArrayList<>();
    /** Matter devices announcing themselves; a test puts them here. */
    public static final List<com.calverex.smart.sdk.bean.ThingMatterDiscovery> nearbyMatter = new CopyOnWriteArrayList<>();
    /** Wi-Fi networks the devices see. */
    public static final List<WiFiInfo> visibleWifi = new CopyOnWriteArrayList<>();
    /** Pairings stopped, by uuid (or "all"). */
    public static final List<String> stopped = new CopyOnWriteArrayList<>();
    private static final AtomicLong tokens = new AtomicLong(1);
    private static final Map<String, String> tokenHomes = Collections.synchronizedMap(new LinkedHashMap<>());

    public static final ActivatorInstance activatorInstance = new ActivatorInstance();
    public static final DeviceActivator activator = new DeviceActivator();
    public static final DataInstance dataInstance = new DataInstance();
    public static final BleManager bleManager = new BleManager();
    public static final BlueMeshConfig blueMeshConfig = new BlueMeshConfig();
    private static final BleOperator bleOperator = new BleOperator();
    private static final MatterActivator matterActivator = new MatterActivator();
    public static final MatterDiscover matterDiscoverInstance = new MatterDiscover();

    public static ActivatorInstance getActivatorInstance() { return activatorInstance; }
    public static DeviceActivator getActivator() { return activator; }
    public static DataInstance getDataInstance() { return dataInstance; }
    public static BleManager getBleManager() { return bleManager; }
    public static BlueMeshConfig getBlueMeshConfig() { return blueMeshConfig; }
    public static BleOperator getBleOperator() { return bleOperator; }
    public static MatterActivator getMatterActivatorInstance() { return matterActivator; }
    public static IThingDevice newDeviceInstance(String devId) { return ThingHomeSdk.newDeviceInstance(devId); }

    public static void reset() {
        nearbyDevices.clear();
        nearbyLightning.clear();
        nearbyMatter.clear();
        nearbyGateways.clear();
        visibleWifi.clear();
        stopped.clear();
        tokenHomes.clear();
    }

    /** Binds the device with this uuid to the home of the token (or the given home) and returns it. */
    static DeviceBean bind(String uuid, String productId, String token, long homeId) {
        if (homeId <= 0 && token != null && tokenHomes.containsKey(token)) homeId = Long.parseLong(tokenHomes.get(token));
        DeviceBean device = new DeviceBean();
        device.setDevId("vdev" + Integer.toHexString(uuid.hashCode() & 0x7fffffff));
        device.setUuid(uuid);
        device.setProductId(productId);
        device.setName(productId == null ? "Device " + uuid : productId);
        ThingHomeSdk.addPairedDevice(homeId, device);
        return device;
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    /** The refusal a BLE pairing gets for a device that is already bound, or null when it is free. */
    static com.calverex.smart.android.ble.api.ConfigErrorBean alreadyBound(String uuid) {
        DeviceBean bound = ThingHomeSdk.getDataInstance().getDeviceBean("vdev" + Integer.toHexString(uuid.hashCode() & 0x7fffffff));
        if (bound == null) return null;
        com.calverex.smart.android.ble.api.ConfigErrorBean error = new com.calverex.smart.android.ble.api.ConfigErrorBean();
        error.errorCode = "DEVICE_ALREADY_BIND";
        error.errorMsg = "the device is bound to another account";
        error.devId = bound.getDevId();
        error.name = bound.getName();
        error.uuid = uuid;
        return error;
    }

    /** A Wi-Fi pairing: the device holding the token is found, then bound. */
    static void pairWifi(String token, String uuid, String productId, IThingSmartActivatorListener listener) {
        if (empty(token)) { listener.onError("TOKEN_INVALID", "no token"); return; }
        String id = empty(uuid) ? token : uuid;
        listener.onStep("device_find", id);
        DeviceBean device = bind(id, productId, token, 0);
        listener.onStep("device_bind_success", device);
        listener.onActiveSuccess(device);
    }

    public static class ActivatorInstance {
        public void getActivatorToken(long relationId, IThingActivatorGetToken callback) { getActivatorToken(relationId, null, callback); }

        public void getActivatorToken(long relationId, String pid, IThingActivatorGetToken callback) {
            if (relationId <= 0) { callback.onFailure("HOME_ID_INVALID", "no home " + relationId); return; }
            String token = "AY" + Long.toHexString(relationId) + "T" + tokens.getAndIncrement();
            tokenHomes.put(token, String.valueOf(relationId));
            callback.onSuccess(token);
        }

        public IThingActivator newMultiActivator(ActivatorBuilder builder) { return newActivator(builder); }

        public IThingActivator newEZWifiConfigDevActivator(ActivatorBuilder builder) { return newActivator(builder); }

        public IThingActivator newActivator(ActivatorBuilder builder) {
            return new IThingActivator() {
                @Override public void start() {
                    if (empty(builder.ssid) && builder.apn == null) { builder.listener.onError("SSID_EMPTY", "no Wi-Fi network"); return; }
                    pairWifi(builder.token, null, null, builder.listener);
                }
                @Override public void stop() { stopped.add("all"); }
                @Override public void queryWifiList(com.calverex.smart.home.sdk.bean.ApHandlerBean bean, IThingResultCallback<List<com.calverex.smart.home.sdk.bean.WiFiInfoBean>> callback) {
                    List<com.calverex.smart.home.sdk.bean.WiFiInfoBean> list = new ArrayList<>();
                    for (WiFiInfo w : visibleWifi) {
                        if (list.size() >= bean.size && bean.size > 0) break;
                        com.calverex.smart.home.sdk.bean.WiFiInfoBean b = new com.calverex.smart.home.sdk.bean.WiFiInfoBean();
                        b.ssid = w.ssid; b.rssi = w.rssi; b.sec = w.sec;
                        list.add(b);
                    }
                    callback.onSuccess(list);
                }
                @Override public void resumeAPConfigWifi(com.calverex.smart.home.sdk.bean.ApHandlerBean bean) {
                    builder.ssid = bean.ssid;
                    builder.password = bean.password;
                    start();
                }
            };
        }

        public IThingCameraDevActivator newCameraDevActivator(ThingCameraActivatorBuilder builder) {
            return new IThingCameraDevActivator() {
                @Override public void start() {
                    if (empty(builder.token)) { builder.listener.onError("TOKEN_INVALID", "no token"); return; }
                    builder.listener.onQRCodeSuccess("s=" + builder.ssid + "&p=" + builder.password + "&t=" + builder.token);
                    builder.listener.onActiveSuccess(bind(builder.token, null, builder.token, 0));
                }
                @Override public void stop() { stopped.add("all"); }
            };
        }

        public IThingActivator newQRCodeDevActivator(ThingQRCodeActivatorBuilder builder) {
            return new IThingActivator() {
                @Override public void start() {
                    if (empty(builder.uuid)) { builder.listener.onError("UUID_EMPTY", "no uuid"); return; }
                    builder.listener.onStep("device_find", builder.uuid);
                    DeviceBean device = bind(builder.uuid, null, null, builder.homeId);
                    builder.listener.onStep("device_bind_success", device);
                    builder.listener.onActiveSuccess(device);
                }
                @Override public void stop() { stopped.add(builder.uuid); }
            };
        }

        public IThingActivator newGwActivator(ThingGwActivatorBuilder builder) {
            return gateway(builder.hgwBean, builder.token, builder.listener);
        }

        public IThingActivator newGatewayRouterDevActivator(ThingAutoConfigActivatorBuilder builder) { return autoConfig(builder); }

        public IThingActivator newAutoConfigDevActivator(ThingAutoConfigActivatorBuilder builder) { return autoConfig(builder); }

        private IThingActivator autoConfig(ThingAutoConfigActivatorBuilder builder) {
            return new IThingActivator() {
                @Override public void start() {
                    for (String devId : builder.devIds) pairWifi(builder.token, devId, null, builder.listener);
                }
                @Override public void stop() { stopped.add("all"); }
            };
        }

        private IThingActivator gateway(HgwBean hgw, String token, IThingSmartActivatorListener listener) {
            return new IThingActivator() {
                @Override public void start() {
                    if (hgw == null) { listener.onError("GATEWAY_EMPTY", "no gateway"); return; }
                    pairWifi(token, hgw.getGwId(), null, listener);
                }
                @Override public void stop() { stopped.add(hgw == null ? "all" : hgw.getGwId()); }
            };
        }

        public GwActivator newThingGwActivator() { return new GwActivator(); }

        public IThingLightningActivator newLightningActivator() {
            return new IThingLightningActivator() {
                @Override public void startActive(ThingLightningDevActivatorBuilder builder) {
                    for (LightningSearchBean bean : builder.lightningSearchBeanList) builder.listener.onActiveSuccess(bind(bean.uuid, bean.pid, builder.token, 0));
                }
                @Override public void stopActive() { stopped.add("all"); }
                @Override public void cancel(List<LightningSearchBean> beans) {
                    for (LightningSearchBean bean : beans) if (bean != null) stopped.add(bean.uuid);
                }
                @Override public void startSearch(List<String> devIds, long searchTimeoutSeconds, long activeTimeoutSeconds, ISearchListener listener) {
                    for (LightningSearchBean bean : nearbyLightning) if (devIds.contains(bean.uuid)) listener.onSearched(bean);
                }
                @Override public void stopSearch() { stopped.add("lightning"); }
            };
        }

        /** Whether a product may stand in for another: the same product, or one named as its variant ("pid" and "pid_x"). */
        public void checkPidRelation(String originProductId, String replaceProductId, IThingDataCallback<Boolean> callback) {
            if (empty(originProductId) || empty(replaceProductId)) { callback.onError("PARAM_ERROR", "product ids are needed"); return; }
            callback.onSuccess(replaceProductId.equals(originProductId) || replaceProductId.startsWith(originProductId + "_"));
        }

        /** The security configuration pairing sends to devices. */
        public void getDeviceSecurityConfigs(IThingDataCallback<String> callback) { callback.onSuccess("{\"securityLevel\":1}"); }

        /** Binds a device that reached the cloud by itself, checked with its pin. */
        public void deviceCloudActivateWithPin(String uuid, String groupType, long relationId, String countryCode, String timeZoneId, String pin, String hotspotName, IThingResultCallback<DeviceBean> callback) {
            if (empty(uuid) || relationId <= 0) { callback.onError("PARAM_ERROR", "uuid and home are needed"); return; }
            callback.onSuccess(bind(uuid, null, null, relationId));
        }
    }

    public static class GwActivator {
        public IThingGwSearcher newSearcher() {
            return new IThingGwSearcher() {
                @Override public void registerGwSearchListener(IGwSearchListener listener) { for (com.calverex.smart.android.hardware.bean.HgwBean gw : nearbyGateways) listener.onDevFind(gw); }
                @Override public void unRegisterGwSearchListener() {}
            };
        }

        public IThingActivator newSubDevActivator(ThingGwSubDevActivatorBuilder builder) {
            return new IThingActivator() {
                @Override public void start() {
                    if (builder.subInstallCodes == null) return;
                    for (com.calverex.smart.sdk.bean.SubDevInstallBean code : builder.subInstallCodes) {
                        builder.listener.onStep("device_find", code.mac);
                        DeviceBean device = bind(code.mac, null, null, 0);
                        device.setParentId(builder.devId);
                        builder.listener.onStep("device_bind_success", device);
                        builder.listener.onActiveSuccess(device);
                    }
                }
                @Override public void stop() { stopped.add(builder.devId); }
            };
        }
    }

    /** The BLE side of pairing. */
    public static class DeviceActivator {
        public MultiModeActivator newMultiModeActivator() { return new MultiModeActivator(); }

        public BleActivator newBleActivator() { return new BleActivator(); }

        public IMultiModeParallelActivator newMultiModeParallelActivator() { return new ParallelActivator(); }

        public IThingSmartBroadbandActivator newBroadbandActivator() {
            return new IThingSmartBroadbandActivator() {
                @Override public void startActivator(ThingBroadbandActivatorBuilder builder) {
                    activatorInstance.gateway(builder.hgwBean, builder.token, builder.listener).start();
                }
                @Override public void stopActivator() { stopped.add("all"); }
            };
        }
    }

    public static class MultiModeActivator {
        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            if (empty(bean.uuid)) { listener.onFailure(1001, "no uuid", null); return; }
            com.calverex.smart.android.ble.api.ConfigErrorBean bound = alreadyBound(bean.uuid);
            if (bound != null) { listener.onFailure(1007, bound.errorMsg, bound); return; }
            listener.onSuccess(bind(bean.uuid, bean.productId, bean.token, bean.homeId));
        }

        public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) { startActivator(bean, listener); }

        public void stopActivator(String uuid) { stopped.add(String.valueOf(uuid)); }

        public boolean resumeActivator(ResumeActivatorBean bean) { return bean != null && !empty(bean.uuid); }

        public void queryDeviceConfigState(MultiModeQueryBuilder query, IThingResultCallback<List<WiFiInfo>> callback) {
            if (query.scanDeviceBean == null) { callback.onError("DEVICE_NOT_FOUND", "no device"); return; }
            callback.onSuccess(new ArrayList<>(visibleWifi));
        }

        /** A Zigbee sub-device of a multi-mode gateway goes back to the plain sub-device model. */
        public void changeZigBeeSubToOldModel(MultiModeActivatorBean bean, IResultCallback callback) {
            if (empty(bean.uuid)) callback.onError("UUID_EMPTY", "no uuid");
            else callback.onSuccess();
        }
    }

    public static class BleActivator {
        public void startActivator(com.calverex.smart.sdk.bean.BleActivatorBean bean, IBleActivatorListener listener) {
            if (empty(bean.uuid)) { listener.onFailure(1001, "no uuid", null); return; }
            com.calverex.smart.android.ble.api.ConfigErrorBean bound = alreadyBound(bean.uuid);
            if (bound != null) { listener.onFailure(1007, bound.errorMsg, bound); return; }
            if (listener instanceof IBleActivatorStepListener) ((IBleActivatorStepListener) listener).onStep(new ActivatorStep("device_find", bean.uuid));
            listener.onSuccess(bind(bean.uuid, bean.productId, null, bean.homeId));
        }

        public void stopActivator(String uuid) { stopped.add(String.valueOf(uuid)); }

        public void startBeaconActivator(BatchBeaconActivatorBean params, ActivateBLEDeviceListener listener) {
            for (ScanDeviceBean bean : params.scanDeviceList) listener.onActivateSuccess(bean.getUuid(), bind(bean.getUuid(), bean.getProductId(), null, params.homeId));
            listener.onFinish();
        }
    }

    static class ParallelActivator implements IMultiModeParallelActivator {
        private final List<ScanDeviceBean> devices = new CopyOnWriteArrayList<>();
        private final List<IMultiModeParallelListener> listeners = new CopyOnWriteArrayList<>();
        private MultiModeActivatorConfig config;

        @Override public void config(MultiModeActivatorConfig config) { this.config = config; }
        @Override public void appendDevice(ScanDeviceBean bean) { devices.add(bean); }
        @Override public void removeDevice(String uuid) { devices.removeIf(d -> uuid.equals(d.getUuid())); stopped.add(uuid); }
        @Override public void addMultiModeParallelListener(IMultiModeParallelListener listener) { listeners.add(listener); }
        @Override public void startConfigWifi() {
            for (ScanDeviceBean d : devices) for (IMultiModeParallelListener l : listeners) {
                l.onStartConfig(d.getUuid());
                if (config == null || empty(config.ssid)) l.onError(d.getUuid(), "SSID_EMPTY", "no Wi-Fi network");
                else l.onSuccess(bind(d.getUuid(), d.getProductId(), config.token, config.gid));
            }
        }
        @Override public void stopConfigWifi() { stopped.add("all"); }
    }

    public static class DataInstance {
        public void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null) callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
            else callback.onSuccess(device);
        }
    }

    public static class BleManager {
        public void queryWifiListForDeviceScan(QueryWifiSetting setting, IThingResultCallback<List<WiFiInfo>> callback) {
            for (ScanDeviceBean d : nearbyDevices) {
                if (setting.uuid != null && setting.uuid.equals(d.getUuid())) {
                    List<WiFiInfo> list = new ArrayList<>(visibleWifi);
                    callback.onSuccess(setting.size > 0 && list.size() > setting.size ? list.subList(0, setting.size) : list);
                    return;
                }
            }
            callback.onError("DEVICE_NOT_FOUND", "no device " + setting.uuid + " nearby");
        }

        public void stopBleConfig(String uuid) { stopped.add(uuid); }
    }

    /** Matter discovery over BLE and mDNS: reports the devices in nearbyMatter. */
    public static class MatterDiscover {
        private volatile boolean running;

        public void startDiscovery(com.calverex.sdk.matter.activator.IDynamicDiscoveryListener listener) {
            running = true;
            for (com.calverex.smart.sdk.bean.ThingMatterDiscovery d : nearbyMatter) if (running) listener.onFound(d);
        }

        public void stopDiscovery() { running = false; }
    }

    public static class BleOperator implements com.calverex.smart.android.ble.IThingBleOperator {
        private final List<BleScanResponse> scans = new CopyOnWriteArrayList<>();

        /** Reports each nearby device that matches the scan types at once. */
        @Override
        public void startLeScan(LeScanSetting setting, BleScanResponse response) {
            scans.add(response);
            for (ScanDeviceBean d : nearbyDevices) response.onResult(d);
        }

        @Override
        public void stopLeScan() { scans.clear(); }

        public void stopLeScan(BleScanResponse response) { scans.remove(response); }
    }

    public static class BlueMeshConfig {
        public IThingBlueMeshActivator newActivator(ThingBlueMeshActivatorBuilder builder) { return mesh(builder.searchDeviceBeans, builder.homeId, builder.listener); }

        public IThingBlueMeshActivator newWifiActivator(ThingBlueMeshActivatorBuilder builder) { return mesh(builder.searchDeviceBeans, builder.homeId, builder.listener); }

        public IThingBlueMeshActivator newSigActivator(ThingSigMeshActivatorBuilder builder) { return mesh(builder.searchDeviceBeans, 0, builder.listener); }

        private IThingBlueMeshActivator mesh(List<SearchDeviceBean> beans, long homeId, IThingBlueMeshActivatorListener listener) {
            List<SearchDeviceBean> nodes = new CopyOnWriteArrayList<>(beans == null ? new ArrayList<>() : beans);
            return new IThingBlueMeshActivator() {
                @Override public void startActivator() {
                    for (SearchDeviceBean node : nodes) {
                        if (node == null) continue;
                        DeviceBean device = bind(node.uuid != null ? node.uuid : node.macAdress, node.productId, null, homeId);
                        device.setMac(node.macAdress);
                        listener.onSuccess(node.macAdress, device);
                    }
                    listener.onFinish();
                }
                @Override public void stopActivator() { stopped.add("all"); }
                @Override public void append(List<SearchDeviceBean> more) { nodes.addAll(more); }
            };
        }
    }

    /** Matter commissioning: the device of the setup payload is bound to the space. */
    public static class MatterActivator {
        public void commissionDevice(CommissioningParameters parameters, MatterActivatorCallback callback) {
            if (parameters.getSetupPayload() == null) { callback.onError("PAYLOAD_EMPTY", "no setup payload"); return; }
            if (callback instanceof MatterActivatorExtCallback) ((MatterActivatorExtCallback) callback).onCommissioningStatusUpdate(3);
            com.calverex.sdk.matter.activator.SetupPayload p = parameters.getSetupPayload();
            String uuid = "matter" + p.vendorId + "-" + p.productId + "-" + (p.discriminator == null ? 0 : p.discriminator.value);
            DeviceBean device = bind(uuid, null, parameters.getToken(), parameters.getSpaceId());
            device.setThingMatter(true);
            callback.onActivatorSuccess(device);
        }

        public void cancelActivator() { stopped.add("all"); }

        public void continueCommissioningDevice(long deviceControllerPtr, long devicePtr, boolean ignoreAttestationFailure) {}
    }
}
