// Stand-in for the smart-home cloud SDK (com.calverex): options (texts and keys) and chosen index of an enum or bool data point
package com.calverex.smart.scene.model.device;

public class DpEnumTypeData implements java.io.Serializable {
    private java.util.List<String> value;
    private java.util.List<Object> valueKey;
    private int currentIndex;

    public java.util.List<String> getValue() { return value; }

    public void setValue(java.util.List<String> value) { this.value = value; }

    public java.util.List<Object> getValueKey() { return valueKey; }

    public void setValueKey(java.util.List<Object> valueKey) { this.valueKey = valueKey; }

    public int getCurrentIndex() { return currentIndex; }

    public void setCurrentIndex(int currentIndex) { this.currentIndex = currentIndex; }
}
