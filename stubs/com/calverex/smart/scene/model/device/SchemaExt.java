// Stand-in for the smart-home cloud SDK (com.calverex): input kind of a device data point ("percent", "countdown", ...) and its display style
package com.calverex.smart.scene.model.device;

public class SchemaExt implements java.io.Serializable {
    private String inputType;
    private String inputStyle;

    public SchemaExt(String inputType, String inputStyle) {
        this.inputType = inputType;
        this.inputStyle = inputStyle;
    }

    public String getInputType() { return inputType; }

    public String getInputStyle() { return inputStyle; }
}
