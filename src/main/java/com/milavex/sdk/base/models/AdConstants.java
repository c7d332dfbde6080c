/*
 * Shared constants for the SDK: a vendor label, a version string, several encoded strings,
 * preference and setting key names, a one-hour duration in milliseconds, and string flags for on
 * and off. All members are public static final fields with no methods, so the class only supplies
 * values for other code to read. Because String and int constants initialised with literals are
 * inlined at compile time, code that uses them picks up a changed value only when it is
 * recompiled.
 */
package com.milavex.sdk.base.models;

/**
 * 常量管理类
 */
public class AdConstants {

    /**
     * 供应商名称
     */
    public static final String VENDOR_NAME = "milavex";

    /**
     * SDK 当前版本
     */
    public static final String SDK_VERSION = "4.2.2.1";

    /**
     * 编码后的字符串
     */
    public static final String ENCODED_STRING_01 = "c2V0QWxsb3dGaWxlQWNjZXNz";

    /**
     * 编码后的字符串
     */
    public static final String ENCODED_STRING_02 = "c2V0SmF2YVNjcmlwdEVuYWJsZWQ=";

    /**
     * 是否半插屏
     */
    public static final String KEY_HALF_INTERSTITIAL = "isHalfInterstitial";

    /**
     * 锁屏
     */
    public static final String KEY_SCREEN_LOCK_DISPLAY_AD = "enableScreenLockDisplayAd";

    /**
     * 保持屏幕常亮
     */
    public static final String KEY_KEEP_ON = "enableKeepOn";

    /**
     * 全屏点击
     */
    public static final String KEY_FULL_SCREEN_CLICK = "enableFullScreenClick";

    /**
     * 自动播放 静音或非静音
     */
    public static final String KEY_AUTO_PLAY_MUTED = "autoPlayMuted";

    /**
     * 编码后的字符串
     */
    public static final String ENCODED_STRING_03 = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfUkVNT1ZFRA==";

    /**
     * 编码后的字符串
     */
    public static final String ENCODED_STRING_04 = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfQURERUQ=";

    /**
     * 编码后的字符串
     */
    public static final String ENCODED_STRING_05 = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfUkVQTEFDRUQ=";

    /**
     * 编码后的字符串
     */
    public static final String ENCODED_STRING_06 = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLklOU1RBTExfRkFJTFVSRQ==";

    /**
     * 编码后的字符串
     */
    public static final String ENCODED_STRING_07 = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLklOU1RBTExfUEFDS0FHRQ==";

    /**
     * Key names for a current hash and an s hash; the key values are the strings that get stored
     * or looked up, so editing a value changes the key itself.
     */
    public static final String KEY_CURRENT_HASH = "current_hash";
    public static final String KEY_S_HASH = "s_hash";
    /**
     * Worked value: 60 minutes × 60 seconds × 1000 ms = 3,600,000 ms; an int holds this without
     * overflow.
     */
    public static final int ONE_HOUR_MILLIS = 3600000;
    public static final String KEY_SDK_FIRST_INSTALL = "sdk_first_install";

    public static final String KEY_MIS_C = "misC";
    public static final String KEY_SKIP_TOTAL_TIME = "skipTotalTime";
    public static final String KEY_AD_BTN_STYLE = "adBtnStyle";
    public static final String KEY_AD_SKIP_TIME = "adSkipTime";
    public static final String KEY_SHAKE_AD_TYPE = "shakeAdType";

    /**
     * These values use snake_case while the group above uses camelCase; each value must be matched
     * exactly as written, case and separators included.
     */
    public static final String KEY_VIDEO_AUTO_PLAY = "video_auto_play";
    public static final String KEY_CLOSE_STYLE = "close_style";
    public static final String KEY_MCR = "mcr";
    public static final String KEY_CLOSE_POSITION = "close_position";
    public static final String KEY_SENSITIVITY = "sensitivity";
    public static final String KEY_OPEN_IN_APP = "isOpenInApp";
    public static final String KEY_IMPRESSION_TIME = "impressionTime";
    public static final String KEY_VALID_M = "valid_m";
    public static final String KEY_INFO = "info";
    public static final String KEY_FEEDBACK = "feedback";
    public static final String KEY_VIDEO_MUTE = "video_mute";

    /**
     * The flags are the strings "1" and "0", not booleans or ints, so compare them with equals
     * rather than == or numeric parsing.
     */
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";
}
