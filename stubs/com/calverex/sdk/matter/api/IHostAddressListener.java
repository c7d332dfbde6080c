// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: a resolved mDNS host
package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

public interface IHostAddressListener {
    void hostAddress(MatterDiscoveryInfo info);
}
