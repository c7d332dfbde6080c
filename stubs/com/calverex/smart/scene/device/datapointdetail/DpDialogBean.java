// Stand-in for the smart-home cloud SDK (com.calverex): a data point dialog page with the function it edits
package com.calverex.smart.scene.device.datapointdetail;

public class DpDialogBean implements java.io.Serializable {
    private com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean contentViewPagerBean;
    private com.calverex.smart.scene.model.device.DeviceActionDetailBean deviceActionDetailBean;

    public DpDialogBean(com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean contentViewPagerBean, com.calverex.smart.scene.model.device.DeviceActionDetailBean deviceActionDetailBean) {
        this.contentViewPagerBean = contentViewPagerBean;
        this.deviceActionDetailBean = deviceActionDetailBean;
    }

    public com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean getContentViewPagerBean() { return contentViewPagerBean; }

    public com.calverex.smart.scene.model.device.DeviceActionDetailBean getDeviceActionDetailBean() { return deviceActionDetailBean; }
}
