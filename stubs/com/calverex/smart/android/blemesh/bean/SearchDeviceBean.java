// Stand-in for the smart-home cloud SDK (com.calverex): a mesh node found by a scan
package com.calverex.smart.android.blemesh.bean;

public class SearchDeviceBean {
    public String macAdress, productId, uuid;
    public int meshAddress;
}
