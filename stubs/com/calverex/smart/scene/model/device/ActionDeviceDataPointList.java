// Stand-in for the smart-home cloud SDK (com.calverex): one data point usable in actions
package com.calverex.smart.scene.model.device;

import java.util.ArrayList;
import java.util.List;

public class ActionDeviceDataPointList {
    private long dpId;
    private String dpName;
    private List<Object> dpValues = new ArrayList<>();
    private Object currentValue;

    public long getDpId() { return dpId; }
    public void setDpId(long dpId) { this.dpId = dpId; }
    public String getDpName() { return dpName; }
    public void setDpName(String dpName) { this.dpName = dpName; }
    public List<Object> getDpValues() { return dpValues; }
    public void setDpValues(List<Object> dpValues) { this.dpValues = dpValues; }
    public Object getCurrentValue() { return currentValue; }
    public void setCurrentValue(Object currentValue) { this.currentValue = currentValue; }

    /** As a function of the device (one common function per data point). */
    public long getId() { return dpId; }
    public String getFunctionName() { return dpName; }
    public int getFunctionType() { return 0; }

    /** The data point with its kind and range worked out from its values: bool, value (0..100 or more) or enum. */
    public List<ActionDeviceDataPointDetail> getDataPoints() {
        ActionDeviceDataPointDetail detail = new ActionDeviceDataPointDetail();
        detail.setId(dpId);
        detail.setDpId((int) dpId);
        detail.setDpName(dpName);
        detail.setEditable(true);
        Object sample = currentValue != null ? currentValue : dpValues.isEmpty() ? null : dpValues.get(0);
        StringBuilder range = new StringBuilder("[");
        if (sample instanceof Boolean) {
            detail.setDpProperty("{\"type\":\"bool\"}");
            range.append("[true,\"On\"],[false,\"Off\"]");
        } else if (sample instanceof Number) {
            int max = Math.max(100, ((Number) sample).intValue());
            detail.setDpProperty("{\"type\":\"value\",\"min\":0,\"max\":" + max + ",\"step\":1,\"scale\":0,\"unit\":\"\"}");
        } else {
            detail.setDpProperty("{\"type\":\"enum\"}");
            for (Object v : dpValues) range.append(range.length() > 1 ? "," : "").append("[\"").append(v).append("\",\"").append(v).append("\"]");
        }
        detail.setValueRangeJson(range.append("]").toString());
        List<ActionDeviceDataPointDetail> list = new ArrayList<>();
        list.add(detail);
        return list;
    }
}
