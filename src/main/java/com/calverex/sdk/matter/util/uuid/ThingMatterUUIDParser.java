/*
 * Parses hex-encoded Matter TLV data into a UuidInfo. The hex string is turned into bytes, read
 * with TlvReader, and converted to a JSON string by TlvToJsonKt. Known context-tag keys are then
 * copied into the bean, and the byte fields arrive as Base64 text that is decoded first. Any
 * exception is logged and gives null.
 */
package com.calverex.sdk.matter.util.uuid;

import com.calverex.sdk.matterlib.EncryptedDataUtil;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.UuidInfo;

import matter.jsontlv.TlvToJsonKt;
import matter.tlv.TlvReader;

import org.json.JSONObject;

public enum ThingMatterUUIDParser {
    INSTANCE;
    private static final String TAG = "ThingMatterUUIDParser";

    private static byte charToByte(char c) {
        // A character outside 0-9/A-F gives indexOf -1, which becomes byte -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // An odd-length string drops its last character: "ABC" gives one byte, 0xAB.
        byte[] d = new byte[hexString.length() / 2];
        char[] hexChars = hexString.toCharArray();
        // 1 byte is equivalent to 2 hexadecimal numbers
        for (int i = 0; i < d.length; i++) {
            // the characters at pos and pos + 1 form the high and low nibble of one byte
            int pos = i * 2;
            // For "1F": 1 << 4 | 15 = 0x1F = 31.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Parse UUID information
     *
     * @param uuidString hex encoded TLV data
     * @return UuidInfo, or null if parsing fails
     */
    public UuidInfo parseUuidInfo(String uuidString) {
        try {
            L.i(TAG, "parseUuidInfo: uuidString: " + uuidString);
            TlvReader tlvReader = new TlvReader(ThingMatterUUIDParser.hexStringToBytes(uuidString));
            String jsonStr = TlvToJsonKt.toJsonString(tlvReader);

            L.d(TAG, "parseUuidInfo: jsonStr: " + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            UuidInfo uuidInfo = new UuidInfo();
            if (jsonObject.has(UUID_KEY)) {
                // The TLV byte string appears in the JSON as Base64 and is decoded into a String
                // using the platform default charset.
                uuidInfo.uuid = new String(Base64.decodeBase64(jsonObject.getString(UUID_KEY).getBytes()));
            }
            if (jsonObject.has(COUNTER_KEY)) {
                // The unsigned counter is kept as a decimal string, for example 5 becomes "5".
                uuidInfo.counter = String.valueOf(jsonObject.getInt(COUNTER_KEY));
            }
            if (jsonObject.has(ENCRYPTED_STR_KEY)) {
                // The decoded bytes are passed to EncryptedDataUtil, which builds the bean's
                // encryptedData value.
                uuidInfo.encryptedData = EncryptedDataUtil.decodeEncryptedData(Base64.decodeBase64(
                        jsonObject.getString(ENCRYPTED_STR_KEY).getBytes()));
            }
            if (jsonObject.has(NODE_ID_CHANGE_KEY)) {
                uuidInfo.nodeIdReuseFlag = jsonObject.getBoolean(NODE_ID_CHANGE_KEY);
            }
            if (jsonObject.has(FLAG)) {
                uuidInfo.flag = jsonObject.getInt(FLAG);
            }
            L.i(TAG, "parseUuidInfo: jsonStr-uuid: " + uuidInfo);
            return uuidInfo;
        } catch (Exception exception) {
            // Only the message is logged, and the method then falls through to return null.
            L.e(TAG, "parseUuidInfo: " + exception.getMessage());
        }
        return null;
    }

    /**
     * Each key pairs a context tag number (16 to 20) with its TLV element type, as written in the
     * converted JSON.
     */
    private final static String UUID_KEY = "16:BYTES";
    private final static String COUNTER_KEY = "17:UINT";
    private final static String ENCRYPTED_STR_KEY = "18:BYTES";
    private final static String NODE_ID_CHANGE_KEY = "19:BOOL";
    private final static String FLAG = "20:UINT";
}
