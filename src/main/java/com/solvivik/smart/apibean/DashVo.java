package com.solvivik.smart.apibean;

/**
 * A click/visit count reported to the statistics endpoint.
 */
public class DashVo {
    private String attributeId;
    private String type;
    private int number;

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
