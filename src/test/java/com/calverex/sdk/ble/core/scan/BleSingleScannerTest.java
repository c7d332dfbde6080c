package com.calverex.sdk.ble.core.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.ble.core.bean.BLEScanDevBean;
import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The single-BLE scanner: devices read from advertisements, repeats filtered, start and stop reported. */
@RunWith(RobolectricTestRunner.class)
public class BleSingleScannerTest {
    private final List<BLEScanDevBean> results = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final BlueScanResponse response = new BlueScanResponse() {
        @Override public void onScanStart() { events.add("start"); }
        @Override public void onScanStop(String reason) { events.add(reason); }
        @Override public void onResult(BLEScanDevBean devBean) { results.add(devBean); }
    };

    /** An advertisement with manufacturer data: flags, device type, uuid. */
    private static ScanLeBean advertisement(String address, int flags, String uuid) {
        byte[] id = uuid.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[4 + id.length];
        record[0] = (byte) (3 + id.length);
        record[1] = (byte) 0xFF;
        record[2] = (byte) flags;
        record[3] = 0;
        System.arraycopy(id, 0, record, 4, id.length);
        return new ScanLeBean("dev", address, -50, record);
    }

    @After
    public void tearDown() {
        BleSingleScanner.getInstance().stopScan();
        ThingBleScanner.nearbyAdvertisements.clear();
    }

    @Test
    public void aSingleBleScanReportsEachDeviceOnceWithItsBindState() {
        ThingBleScanner.nearbyAdvertisements.add(advertisement("AA:01", 1, "uuid-a"));
        ThingBleScanner.nearbyAdvertisements.add(advertisement("AA:01", 1, "uuid-a"));
        ThingBleScanner.nearbyAdvertisements.add(advertisement("AA:02", 2, "uuid-b"));
        BleSingleScanner.getInstance().startScanWith(new LeScanSetting.Builder().addScanType(ScanType.SINGLE).setTimeout(20000).build(), response);
        assertEquals(2, results.size());
        assertEquals("uuid-a", results.get(0).devUuId);
        assertTrue(results.get(0).isBind);
        assertTrue(results.get(1).isShare);
        BleSingleScanner.getInstance().stopScan();
        // the response is let go before the scanner's cancel notice
        assertEquals(1, events.size());
        assertEquals("start", events.get(0));
    }

    @Test
    public void aScanForOtherTypesReportsNothingAndWithoutTheRepeatFilterRepeatsCome() {
        ThingBleScanner.nearbyAdvertisements.add(advertisement("AA:01", 0, "uuid-a"));
        ThingBleScanner.nearbyAdvertisements.add(advertisement("AA:01", 0, "uuid-a"));
        BleSingleScanner.getInstance().startScanWith(new LeScanSetting.Builder().addScanType(ScanType.MESH).build(), response);
        assertTrue(results.isEmpty());
        BleSingleScanner.getInstance().stopScan();
        BleSingleScanner.getInstance().startScanWith(new LeScanSetting.Builder().addScanType(ScanType.SINGLE).setRepeatFilter(false).build(), response);
        assertEquals(2, results.size());
    }
}
