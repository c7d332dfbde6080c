// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): whether a shared device's rights are limited
package com.calverex.smart.ipc.panel.api.bean;

public class ProductAbilityVO {
    private boolean open;

    private String extConfig;

    public boolean isOpen() { return open; }
    public String getExtConfig() { return extConfig; }
    public void setExtConfig(String extConfig) { this.extConfig = extConfig; }
    public void setOpen(boolean open) { this.open = open; }
}
