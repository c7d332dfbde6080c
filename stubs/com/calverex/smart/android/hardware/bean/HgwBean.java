// Stand-in for the smart-home cloud SDK (com.calverex): a gateway found on the LAN
package com.calverex.smart.android.hardware.bean;

public class HgwBean extends com.calverex.smart.sdk.bean.HgwBean {
    public String productKey;

    public String getProductKey() { return productKey; }
}
