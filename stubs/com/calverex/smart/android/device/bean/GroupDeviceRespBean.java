// Stand-in for the smart-home cloud SDK (com.calverex): a device row of the cloud's group device list
package com.calverex.smart.android.device.bean;

public class GroupDeviceRespBean {
    private String devId, productId;
    private boolean checked, devOnline;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isDevOnline() { return devOnline; }
    public void setDevOnline(boolean devOnline) { this.devOnline = devOnline; }
}
