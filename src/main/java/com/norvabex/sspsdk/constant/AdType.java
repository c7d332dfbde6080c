package com.norvabex.sspsdk.constant;

/**
 * Request/ad types with the code the server takes ("y") and the code of the host-app variant.
 */
public enum AdType {
    UNKNOW(0, 0), ROLL(1, 1), SPLASH(2, 2), BANNER(3, 3), INTERSTITIAL(4, 4), REWARD(5, 5),
    INNERNATIVEREWARD(6, 6), FULL_SCREEN(7, 4), INSTALL_INFO(8, 8), GLOBAL_CONFIG(9, 9);

    private final int code;
    private final int qiyiCode;

    AdType(int code, int qiyiCode) {
        this.code = code;
        this.qiyiCode = qiyiCode;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return String.valueOf(code);
    }

    public String getQiyiCode() {
        return String.valueOf(qiyiCode);
    }
}
