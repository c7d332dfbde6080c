// Stand-in for the smart-home cloud SDK (com.calverex): reads a single-BLE device from its advertisement. The
// advertisement's manufacturer data (AD type 0xFF) is: one flag byte (bit 0 bound, bit 1 shared), one device type
// byte, then the device uuid in ASCII.
package com.calverex.sdk.bluetooth;

import com.calverex.sdk.ble.core.bean.BLEScanDevBean;

import java.nio.charset.StandardCharsets;

public class BleAdvertisementParser {
    /** The device an advertisement announces, or null when it carries no device data. */
    public static BLEScanDevBean parseSingleBle(String name, String address, int rssi, byte[] scanRecord) {
        if (scanRecord == null) return null;
        for (int i = 0; i + 1 < scanRecord.length; ) {
            int len = scanRecord[i] & 0xff;
            if (len == 0 || i + len >= scanRecord.length) break;
            int type = scanRecord[i + 1] & 0xff;
            if (type == 0xFF && len >= 4) {
                BLEScanDevBean bean = new BLEScanDevBean();
                int flags = scanRecord[i + 2];
                bean.isBind = (flags & 1) != 0;
                bean.isShare = (flags & 2) != 0;
                bean.deviceType = scanRecord[i + 3] & 0xff;
                bean.devUuId = new String(scanRecord, i + 4, len - 3, StandardCharsets.US_ASCII);
                bean.name = name;
                bean.address = address;
                bean.rssi = rssi;
                return bean;
            }
            i += len + 1;
        }
        return null;
    }

    /** An id of the advertisement's content: the same advertisement gives the same id. */
    public static String scanRecordId(byte[] scanRecord) {
        StringBuilder id = new StringBuilder();
        for (byte b : scanRecord) id.append(String.format("%02x", b));
        return id.toString();
    }
}
