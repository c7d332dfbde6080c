// Stand-in for the smart-home cloud SDK (com.calverex): an accessory of a device (fields filled from the
// JSON answer of thing.m.device.fittings.list)
package com.calverex.smart.device.accessories.bean;

public class AccessoryBean {
    private String name;
    private String iconUrl;
    /** The accessory's key (its MAC) within the device. */
    private String key;
    private int bizType;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getBizType() { return bizType; }
    public void setBizType(int bizType) { this.bizType = bizType; }
}
