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
}
