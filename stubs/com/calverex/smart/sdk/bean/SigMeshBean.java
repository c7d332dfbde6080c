// Stand-in for the smart-home cloud SDK (com.calverex): a Bluetooth SIG mesh network of a home
package com.calverex.smart.sdk.bean;

public class SigMeshBean {
    private String meshId;

    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
}
