// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, what one pairing needs
package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.HgwBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingDeviceActiveBuilder {
    public Context context;
    public ThingDeviceActiveModeEnum activeModel;
    public IThingDeviceActiveListener listener;
    public long relationId;
    public long timeOut = 100;
    public String token, ssid, password, uuid, mac, gwId, pid, replacePid, groupType, installCode, subDevMac, deviceName;
    public Object securityConfig;
    public Map<String, Object> extensions = new HashMap<>();
    public ThingActivatorScanDeviceBean thingActivatorScanDeviceBean;
    public ScanDeviceBean scanDeviceBean;
    public List<ThingActivatorScanDeviceBean> meshSearchBeans, subSearchBeans, lightningSearchBeans;
    public List<String> devList = new ArrayList<>();
    public HgwBean hgwBean;
    public BlueMeshBean currentMeshBean;
    public SigMeshBean sigmeshNetwork;
    public ApnInfoActiveBean apnInfoActiveBean;
    public SetupPayload matterPayload;
    public ConnectResult connectResult;

    public ThingDeviceActiveBuilder setContext(Context context) { this.context = context; return this; }
    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) { this.activeModel = activeModel; return this; }
    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) { this.listener = listener; return this; }
    public IThingDeviceActiveListener getListener() { return listener; }
    public ThingDeviceActiveBuilder setRelationId(long relationId) { this.relationId = relationId; return this; }
    public ThingDeviceActiveBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingDeviceActiveBuilder setToken(String token) { this.token = token; return this; }
    public ThingDeviceActiveBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public ThingDeviceActiveBuilder setPassword(String password) { this.password = password; return this; }
    public ThingDeviceActiveBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public ThingDeviceActiveBuilder setGwId(String gwId) { this.gwId = gwId; return this; }
    public ThingDeviceActiveBuilder setThingActivatorScanDeviceBean(ThingActivatorScanDeviceBean bean) { this.thingActivatorScanDeviceBean = bean; return this; }
    public ThingDeviceActiveBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }
    public ThingDeviceActiveBuilder setDevList(List<String> devList) { this.devList = devList; return this; }
    public ThingDeviceActiveBuilder setScanDeviceBean(ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; return this; }
}
