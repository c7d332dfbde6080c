// Stand-in for the smart-home cloud SDK (com.calverex): Matter library, the BLE scan for Matter devices. There is no
// radio: each device in nearby (a test puts it there: its advertisement, with a ThingMatterLeBean as parseObject, and
// its 12-bit discriminator) is reported when a scan starts.
package com.calverex.sdk.matter.discover.ble;

import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.matterlib.MatterBleScanCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ThingMatterBleScanManager {
    INSTANCE;

    public static final Map<ScanLeBean, Integer> nearby = new ConcurrentHashMap<>();
    private volatile MatterBleScanCallback callback;

    public void startScan(long timeout, MatterBleScanCallback callback) {
        this.callback = callback;
        for (Map.Entry<ScanLeBean, Integer> device : nearby.entrySet()) {
            MatterBleScanCallback current = this.callback;
            if (current != null) current.onScanResult(device.getKey(), device.getValue());
        }
    }

    public void stopScan() { callback = null; }
}
