package com.solvivik.smart.common;

/**
 * Values read at start from the manifest meta-data (App.loadMetaData) and session values kept in memory.
 */
public class Constants {
    /** MI_APP_ID meta-data. */
    public static String STRING_KEY_A;
    /** MI_APP_SECRET meta-data. */
    public static String STRING_KEY_B;
    /** IS_DARK_FONT meta-data. */
    public static boolean FLAG_ENABLED;
    /** MULTI_CHANNEL_ID meta-data: the build channel. */
    public static int COUNTER_START;
    public static int themeType;
    /** Chat user name and user id of the signed-in session. */
    public static String cachedValueA = "";
    public static String cachedValueB = "";
    /** Host of the support chat socket (empty: no chat connection). */
    public static String cachedValueC = "";
    /** BLE provisioning: the standard Device Information service that carries the custom characteristic. */
    public static final java.util.UUID DEVICE_INFO_SERVICE_UUID = java.util.UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /** The vendor's Wi-Fi set-up characteristic: not given anywhere in the code, so it is a setting
     *  (system property smart.ble.custom_uuid); unset, it is the nil UUID, which no device offers. */
    public static java.util.UUID CUSTOM_SERVICE_UUID = java.util.UUID.fromString(System.getProperty("smart.ble.custom_uuid", "00000000-0000-0000-0000-000000000000"));
    /** Standard Client Characteristic Configuration descriptor. */
    public static final java.util.UUID CLIENT_CONFIG_DESCRIPTOR_UUID = java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
