// Stand-in for the smart-home cloud SDK (com.calverex): a lightning device found on the LAN
package com.calverex.smart.home.sdk.bean;

public class LightningSearchBean {
    public String uuid, pid, mac;
}
