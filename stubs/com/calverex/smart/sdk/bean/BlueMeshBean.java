// Stand-in for the smart-home cloud SDK (com.calverex): a Bluetooth mesh network of a home
package com.calverex.smart.sdk.bean;

public class BlueMeshBean {
    public String meshId, code, password;
}
