// Stand-in for the smart-home cloud SDK (com.calverex): schema of one data point (code and JSON property)
package com.calverex.smart.android.device.bean;

public class SchemaBean {
    private String id, code, property;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getProperty() { return property; }
    public void setProperty(String property) { this.property = property; }
}
