package com.norvabex.sspsdk.constant;

/**
 * What a click on the ad does: the server's click type 0/1 (landing page), 11 (APK download),
 * 14 (deep link) or 67 (registration); anything else is unknown.
 */
public enum ActionType {
    UNKNOWN(-1), DEFAULT(0), DIRECT_DOWNLOAD(11), DEEPLINK(14), REGISTRATION(67);

    private final int value;

    ActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
