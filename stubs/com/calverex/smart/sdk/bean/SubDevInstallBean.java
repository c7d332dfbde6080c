// Stand-in for the smart-home cloud SDK (com.calverex): a Zigbee install code
package com.calverex.smart.sdk.bean;

public class SubDevInstallBean {
    public String installcode, mac, manufaturer_info;
}
