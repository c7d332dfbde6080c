// Stand-in for the smart-home cloud SDK (com.calverex): what a beacon batch pairing needs
package com.calverex.smart.android.ble.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BatchBeaconActivatorBean {
    public long homeId, timeout;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();

    public static class Builder {
        private final BatchBeaconActivatorBean bean = new BatchBeaconActivatorBean();

        public Builder setHomeId(long homeId) { bean.homeId = homeId; return this; }
        public Builder setTimeout(long timeout) { bean.timeout = timeout; return this; }
        public Builder setScanDeviceList(List<ScanDeviceBean> list) { bean.scanDeviceList = list; return this; }
        public BatchBeaconActivatorBean build() { return bean; }
    }
}
