// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, pairing catalogue bean
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class ThingPidGuideInfoBean implements Serializable {
    /** The product pairs over Wi-Fi only (no reset step in the reset guide). */
    private boolean onlySupportWifi;

    public boolean isOnlySupportWifi() {
        return onlySupportWifi;
    }

    public void setOnlySupportWifi(boolean onlySupportWifi) {
        this.onlySupportWifi = onlySupportWifi;
    }
}
