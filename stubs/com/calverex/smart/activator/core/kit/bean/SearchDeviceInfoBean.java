// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a gateway or lightning device found on the LAN
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;

public class SearchDeviceInfoBean {
    public HgwBean hgwBean;
    public LightningSearchBean lightningSearchBean;
    public String name, icon;
    public int bindLevel;

    @Override
    public String toString() { return "SearchDeviceInfoBean(" + name + ")"; }
}
