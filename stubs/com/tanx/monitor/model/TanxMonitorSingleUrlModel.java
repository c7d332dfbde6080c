// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.tanx.monitor.model;

import java.util.Map;

/** The result of one monitor URL; parent is the model of the whole commit it belongs to. */
public class TanxMonitorSingleUrlModel {
    private final Object parent;
    private final TanxMonitorType monitorType;
    private final String originUrl;
    private final Map<String, Object> utArgs;
    private Integer errorCode;
    private String errorMsg;

    public TanxMonitorSingleUrlModel(Object parent, TanxMonitorType monitorType, String originUrl, Map<String, Object> utArgs) {
        this.parent = parent;
        this.monitorType = monitorType;
        this.originUrl = originUrl;
        this.utArgs = utArgs;
    }

    public Object getParent() { return parent; }

    public TanxMonitorType getMonitorType() { return monitorType; }

    public String getOriginUrl() { return originUrl; }

    public Map<String, Object> getUtArgs() { return utArgs; }

    public Integer getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }

    public void setError(Integer errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "TanxMonitorSingleUrlModel{type=" + monitorType + ", url=" + originUrl + ", errorCode=" + errorCode + "}";
    }
}
