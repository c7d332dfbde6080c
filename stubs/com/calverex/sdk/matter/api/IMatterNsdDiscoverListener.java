// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: what an mDNS search reports
package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

public interface IMatterNsdDiscoverListener {
    void matterDnsDiscover(MatterDiscoveryInfo matterDiscoveryInfo);

    void onError(String errorCode, String errorMsg);
}
