// Stand-in for the smart-home cloud SDK (com.calverex): how long and for what a BLE scan looks
package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    public long timeout;
    public List<ScanType> scanTypes = new ArrayList<>();
    public boolean needBoundResult, repeatFilter = true;

    public long getTimeout() { return timeout; }
    public List<ScanType> getScanTypeList() { return scanTypes; }
    public boolean isRepeatFilter() { return repeatFilter; }

    public static class Builder {
        private final LeScanSetting setting = new LeScanSetting();

        public Builder setTimeout(long timeout) { setting.timeout = timeout; return this; }
        public Builder addScanType(ScanType type) { setting.scanTypes.add(type); return this; }
        public Builder setNeedBoundResult(boolean need) { setting.needBoundResult = need; return this; }
        public Builder setRepeatFilter(boolean filter) { setting.repeatFilter = filter; return this; }
        public LeScanSetting build() { return setting; }
    }
}
