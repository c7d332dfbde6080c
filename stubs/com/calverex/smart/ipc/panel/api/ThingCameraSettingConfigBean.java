// Stand-in for the smart-home cloud SDK (com.calverex): switch for one camera setting item
package com.calverex.smart.ipc.panel.api;

public class ThingCameraSettingConfigBean {
    private final String key;
    private final boolean show;

    public ThingCameraSettingConfigBean(String key, boolean show) {
        this.key = key;
        this.show = show;
    }

    public String getKey() { return key; }
    public boolean isShow() { return show; }
}
