// Stand-in for the smart-home cloud SDK (com.calverex): the shared BLE scanner. There is no radio: the advertisements
// in nearbyAdvertisements (a test puts them there) are delivered to each request when it is added.
package com.calverex.sdk.blescan;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingBleScanner {
    public static final List<ScanLeBean> nearbyAdvertisements = new CopyOnWriteArrayList<>();
    private static final ThingBleScanner INSTANCE = new ThingBleScanner();
    private final List<ScanRequest> requests = new CopyOnWriteArrayList<>();

    public static ThingBleScanner newInstance(Context context) { return INSTANCE; }

    public void addScanRequest(ScanRequest request) {
        requests.add(request);
        request.response.onScanStart();
        for (ScanLeBean advertisement : nearbyAdvertisements) {
            if (!requests.contains(request)) break;
            request.response.onDeviceFounded(advertisement);
        }
    }

    public void removeScanRequest(ScanRequest request) {
        if (requests.remove(request)) request.response.onScanCancel();
    }
}
