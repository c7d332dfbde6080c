// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, extra pages offered after a pairing
package com.calverex.smart.activator.core.kit.bean;

public class SuccessDeviceMoreInfoBean {
    public String pid, url, title;
}
