// Stand-in for the smart-home cloud SDK (com.calverex): one option of a device bool/enum condition
package com.calverex.smart.scene.model.device;

public class OtherTypeData implements java.io.Serializable {
    private String datapointKey;
    private String datapointOption;
    private boolean checked;
    private Boolean virtualItem;
    private String durationTime;

    public OtherTypeData(String datapointKey, String datapointOption, boolean checked, Boolean virtualItem, String durationTime) {
        this.datapointKey = datapointKey;
        this.datapointOption = datapointOption;
        this.checked = checked;
        this.virtualItem = virtualItem;
        this.durationTime = durationTime;
    }

    public String getDatapointKey() { return datapointKey; }

    public String getDatapointOption() { return datapointOption; }

    public boolean getChecked() { return checked; }

    public Boolean getVirtualItem() { return virtualItem; }

    public String getDurationTime() { return durationTime; }
}
