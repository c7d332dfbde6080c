// Stand-in for the smart-home cloud SDK (com.calverex): cloud storage status of a camera
package com.calverex.smart.android.camera.sdk.bean;

public class CloudStatusBean {
    private int status;

    public CloudStatusBean(int status) { this.status = status; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    /** The key the cloud pictures of the camera are encrypted with. */
    private String key = "";

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
