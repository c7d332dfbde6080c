// Stand-in for the smart-home cloud SDK (com.calverex): what connecting to a found Matter device reports
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DiscoveryResult;

public interface IDiscoveryServiceListener {
    void onServiceConnected(DiscoveryResult result);

    void onError(String errorCode, String errorMsg);
}
