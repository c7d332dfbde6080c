// Stand-in for the smart-home cloud SDK (com.calverex): one function (data point group) of a device action
package com.calverex.smart.scene.model.device;

import java.util.ArrayList;
import java.util.List;

public class DeviceActionDetailBean implements java.io.Serializable {
    private final int itemIndex;
    private final long functionId;
    private final String functionName, entityId;
    private final int functionType;
    private Object currentValue;
    private List<DeviceActionData> deviceActionDataList;
    private boolean hasEdit, hasChoose;

    public DeviceActionDetailBean(long functionId, String functionName, int functionType, String entityId) {
        this(0, functionId, functionName, functionType, null, entityId, new ArrayList<>());
    }

    public DeviceActionDetailBean(int itemIndex, long functionId, String functionName, int functionType, Object currentValue,
                                  String entityId, List<DeviceActionData> deviceActionDataList) {
        this.itemIndex = itemIndex;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.currentValue = currentValue;
        this.entityId = entityId;
        this.deviceActionDataList = deviceActionDataList;
    }

    public int getItemIndex() { return itemIndex; }
    public long getFunctionId() { return functionId; }
    public String getFunctionName() { return functionName; }
    public int getFunctionType() { return functionType; }
    public String getEntityId() { return entityId; }
    public Object getCurrentValue() { return currentValue; }
    public void setCurrentValue(Object currentValue) { this.currentValue = currentValue; }
    public List<DeviceActionData> getDeviceActionDataList() { return deviceActionDataList; }
    public void setDeviceActionDataList(List<DeviceActionData> list) { deviceActionDataList = list; }
    public boolean isHasEdit() { return hasEdit; }
    public void setHasEdit(boolean hasEdit) { this.hasEdit = hasEdit; }
    public boolean isHasChoose() { return hasChoose; }
    public void setHasChoose(boolean hasChoose) { this.hasChoose = hasChoose; }
}
