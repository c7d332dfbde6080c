// Stand-in for the smart-home cloud SDK (com.calverex): the pairing data the cloud keeps for a Matter device
package com.calverex.smart.sdk.bean;

public class ThingMatterPairInfoBean {
    public String passcode;
    public int status;
}
