// Stand-in for the smart-home cloud SDK (com.calverex): product of a device
package com.calverex.smart.sdk.bean;

public class ProductBean {
    private String id, category, schema;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }
}
