// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a pairing error
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public class ThingDeviceActiveErrorBean {
    public String errCode, errMsg, id;
    public ThingDeviceActiveModeEnum mode;
    public boolean canRetry;

    public boolean isCanRetry() { return canRetry; }
    public void setCanRetry(boolean canRetry) { this.canRetry = canRetry; }
}
