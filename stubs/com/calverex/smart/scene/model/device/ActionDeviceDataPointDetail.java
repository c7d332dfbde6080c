// Stand-in for the smart-home cloud SDK (com.calverex): one data point a device action can set
package com.calverex.smart.scene.model.device;

public class ActionDeviceDataPointDetail implements java.io.Serializable {
    private long id;
    private String dpName;
    private int dpId;
    private boolean editable;
    private DpStepProperty stepHighDpProperty;
    private DpStepProperty stepLowDpProperty;
    private String dpProperty;
    private String valueType;
    private String valueRangeJson;
    private Object defaultValue;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getDpName() { return dpName; }

    public void setDpName(String dpName) { this.dpName = dpName; }

    public int getDpId() { return dpId; }

    public void setDpId(int dpId) { this.dpId = dpId; }

    public boolean isEditable() { return editable; }

    public void setEditable(boolean editable) { this.editable = editable; }

    public DpStepProperty getStepHighDpProperty() { return stepHighDpProperty; }

    public void setStepHighDpProperty(DpStepProperty stepHighDpProperty) { this.stepHighDpProperty = stepHighDpProperty; }

    public DpStepProperty getStepLowDpProperty() { return stepLowDpProperty; }

    public void setStepLowDpProperty(DpStepProperty stepLowDpProperty) { this.stepLowDpProperty = stepLowDpProperty; }

    public String getDpProperty() { return dpProperty; }

    public void setDpProperty(String dpProperty) { this.dpProperty = dpProperty; }

    public String getValueType() { return valueType; }

    public void setValueType(String valueType) { this.valueType = valueType; }

    public String getValueRangeJson() { return valueRangeJson; }

    public void setValueRangeJson(String valueRangeJson) { this.valueRangeJson = valueRangeJson; }

    public Object getDefaultValue() { return defaultValue; }

    public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }
}
