// Stand-in for the smart-home cloud SDK (com.calverex): a running device pairing
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.bean.WiFiInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public interface IThingActivator {
    void start();

    void stop();

    default void onDestroy() { stop(); }

    /** AP mode: the Wi-Fi networks the device sees. */
    default void queryWifiList(ApHandlerBean bean, IThingResultCallback<List<WiFiInfoBean>> callback) { callback.onError("NOT_SUPPORT", "not an AP pairing"); }

    /** AP mode: goes on with the network the user chose. */
    default void resumeAPConfigWifi(ApHandlerBean bean) {}
}
