// Stand-in for the smart-home cloud SDK (com.calverex): one data point of a device action being edited
package com.calverex.smart.scene.model.device;

import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.DeviceDpValueType;
import com.calverex.smart.scene.model.constant.LightType;

public class DeviceActionData implements java.io.Serializable {
    private final long id;
    private final String dpName;
    private final int dpId;
    private final boolean editable;
    private final DpStepProperty stepHighDpProperty, stepLowDpProperty;
    private DatapointType datapointType;
    private LightType lightType;
    private DeviceDpValueType dpValueType;
    private DpValueTypeData dpValueTypeData;
    private DpEnumTypeData dpEnumTypeData;
    private int step;
    private String type;

    public DeviceActionData(long id, String dpName, int dpId, boolean editable, DpStepProperty stepHighDpProperty, DpStepProperty stepLowDpProperty) {
        this.id = id;
        this.dpName = dpName;
        this.dpId = dpId;
        this.editable = editable;
        this.stepHighDpProperty = stepHighDpProperty;
        this.stepLowDpProperty = stepLowDpProperty;
    }

    public long getId() { return id; }
    public String getDpName() { return dpName; }
    public int getDpId() { return dpId; }
    public boolean getEditable() { return editable; }
    public DpStepProperty getStepHighDpProperty() { return stepHighDpProperty; }
    public DpStepProperty getStepLowDpProperty() { return stepLowDpProperty; }
    public DatapointType getDatapointType() { return datapointType; }
    public void setDatapointType(DatapointType datapointType) { this.datapointType = datapointType; }
    public LightType getLightType() { return lightType; }
    public void setLightType(LightType lightType) { this.lightType = lightType; }
    public DeviceDpValueType getDpValueType() { return dpValueType; }
    public void setDpValueType(DeviceDpValueType dpValueType) { this.dpValueType = dpValueType; }
    public DpValueTypeData getDpValueTypeData() { return dpValueTypeData; }
    public void setDpValueTypeData(DpValueTypeData dpValueTypeData) { this.dpValueTypeData = dpValueTypeData; }
    public DpEnumTypeData getDpEnumTypeData() { return dpEnumTypeData; }
    public void setDpEnumTypeData(DpEnumTypeData dpEnumTypeData) { this.dpEnumTypeData = dpEnumTypeData; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
