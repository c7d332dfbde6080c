/*
 * Holds app keys, secrets, app ids, a vendor code and a channel name for the Umeng and Xiaomi push
 * setups as static strings. The non-final fields can be reassigned at runtime, while the final
 * ones are compile-time constants.
 */
package com.solvivik.smart.um;

/**
 * 各个厂商推送所需资料
 */
public class PushConstants {
    //==========================友盟信息==========================================
    public static String umengMessageSecret = "YOUR_UMENG_MESSAGE_SECRET";
    public static String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static String umengAppSecret = "YOUR_UMENG_APP_SECRET";
    public static final String umengPushSecret = "YOUR_UMENG_PUSH_SECRET";
    public static final String umengChannel = "Umeng";

    //==========================小米信息==========================================
    public static String pushAppIdShort = "YOUR_PUSH_APP_ID_SHORT";
    public static String pushAppIdLong = "YOUR_PUSH_APP_ID_LONG";
    public static final String pushVendorCode = "YOUR_PUSH_VENDOR_CODE";
    public static final String pushSecretOne = "YOUR_PUSH_SECRET_ONE";
    public static String pushSecretTwo = "YOUR_PUSH_SECRET_TWO";
    public static String pushAppIdMid = "YOUR_PUSH_APP_ID_MID";
}
