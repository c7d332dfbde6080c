// Stand-in for the smart-home cloud SDK (com.calverex): a SIG mesh node found by a scan
package com.calverex.smart.android.blemesh.bean;

public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    public String deviceKey;
}
