// Stand-in for the smart-home cloud SDK (com.calverex): a device condition being edited
package com.calverex.smart.scene.model.device;

public class DeviceConditionData implements java.io.Serializable {
    private String deviceId;
    private com.calverex.smart.scene.model.constant.DatapointType datapointType;
    private long datapointId;
    private String datapointName;
    private String deviceIcon;
    private ValueTypeData valueTypeData;
    private java.util.List<OtherTypeData> otherTypeData;
    private int entityType;
    private com.calverex.smart.scene.model.condition.ConditionExtraInfo extraInfo;
    private java.util.List<String> mcGroups;

    public DeviceConditionData(String deviceId, com.calverex.smart.scene.model.constant.DatapointType datapointType, long datapointId, String datapointName, String deviceIcon, ValueTypeData valueTypeData, java.util.List<OtherTypeData> otherTypeData, int entityType, com.calverex.smart.scene.model.condition.ConditionExtraInfo extraInfo, java.util.List<String> mcGroups) {
        this.deviceId = deviceId;
        this.datapointType = datapointType;
        this.datapointId = datapointId;
        this.datapointName = datapointName;
        this.deviceIcon = deviceIcon;
        this.valueTypeData = valueTypeData;
        this.otherTypeData = otherTypeData;
        this.entityType = entityType;
        this.extraInfo = extraInfo;
        this.mcGroups = mcGroups;
    }

    public String getDeviceId() { return deviceId; }

    public com.calverex.smart.scene.model.constant.DatapointType getDatapointType() { return datapointType; }

    public long getDatapointId() { return datapointId; }

    public String getDatapointName() { return datapointName; }

    public String getDeviceIcon() { return deviceIcon; }

    public ValueTypeData getValueTypeData() { return valueTypeData; }

    public java.util.List<OtherTypeData> getOtherTypeData() { return otherTypeData; }

    public int getEntityType() { return entityType; }

    public com.calverex.smart.scene.model.condition.ConditionExtraInfo getExtraInfo() { return extraInfo; }

    public java.util.List<String> getMcGroups() { return mcGroups; }
}
