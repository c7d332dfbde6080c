// Stand-in for the smart-home cloud SDK (com.calverex): what pairing sub-devices through a gateway needs
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.SubDevInstallBean;

import java.util.List;
import java.util.Map;

public class ThingGwSubDevActivatorBuilder {
    public String devId, reqType;
    public int type;
    public long timeOut = 100;
    public Map<String, Object> extensions;
    public List<SubDevInstallBean> subInstallCodes;
    public IThingSmartActivatorListener listener;

    public ThingGwSubDevActivatorBuilder setDevId(String devId) { this.devId = devId; return this; }
    public ThingGwSubDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingGwSubDevActivatorBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }
    public ThingGwSubDevActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
    public ThingGwSubDevActivatorBuilder setReqType(String reqType) { this.reqType = reqType; return this; }
    public ThingGwSubDevActivatorBuilder setType(int type) { this.type = type; return this; }
    public ThingGwSubDevActivatorBuilder setSubInstallCodes(List<SubDevInstallBean> subInstallCodes) { this.subInstallCodes = subInstallCodes; return this; }
}
