// Stand-in for the smart-home cloud SDK (com.calverex): a query of the Wi-Fi state of a BLE device
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class MultiModeQueryBuilder {
    public long homeId, timeout;
    public ScanDeviceBean scanDeviceBean;

    public static class Builder {
        private final MultiModeQueryBuilder bean = new MultiModeQueryBuilder();

        public Builder setHomeId(long homeId) { bean.homeId = homeId; return this; }
        public Builder setTimeout(long timeout) { bean.timeout = timeout; return this; }
        public Builder setScanDeviceBean(ScanDeviceBean scanDeviceBean) { bean.scanDeviceBean = scanDeviceBean; return this; }
        public MultiModeQueryBuilder build() { return bean; }
    }
}
