// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: reads a commissionable node mDNS record (TXT keys D, CM, VP, RI)
package com.calverex.sdk.matterlib;

import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MatterDiscoveryParser {
    private static String text(Map<String, byte[]> entries, String key) {
        byte[] value = entries == null ? null : entries.get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static int number(String text) {
        try { return text == null ? 0 : Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static MatterDiscoveryInfo parseDiscoveryInfo(Map<String, byte[]> entries, String address, int port) {
        if (entries == null || text(entries, "D") == null) return null;
        MatterDiscoveryInfo info = new MatterDiscoveryInfo();
        info.ipAddress = address;
        info.port = port;
        info.discriminator = number(text(entries, "D"));
        info.commissioningMode = number(text(entries, "CM"));
        String vp = text(entries, "VP");
        if (vp != null) {
            String[] parts = vp.split("\\+");
            info.vendorId = number(parts[0]);
            if (parts.length > 1) info.productId = number(parts[1]);
        }
        info.thingRotatingDeviceIdentifier = text(entries, "RI");
        return info;
    }

    /** The first address as text, or null. */
    public static String getHostAddress(InetAddress[] addresses) {
        return addresses == null || addresses.length == 0 ? null : addresses[0].getHostAddress();
    }
}
