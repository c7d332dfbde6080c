// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: what a discovery reports
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.discover.bean.DiscoveryBean;

public interface OnDeviceDiscoveredListener {
    void onDeviceDiscovered(DiscoveryBean discoveryBean);

    void onError(String errorCode, String errorMsg);
}
