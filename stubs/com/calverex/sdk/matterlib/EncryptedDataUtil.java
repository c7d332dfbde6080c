// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matterlib): the device's encrypted data,
// passed on to the cloud as hex text
package com.calverex.sdk.matterlib;

public class EncryptedDataUtil {
    public static String decodeEncryptedData(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
