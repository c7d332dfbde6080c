package com.milavex.sdk;

/** The banner sizes, in dp. */
public enum AdSize {
    SIZE_320_50(320, 50), SIZE_300_75(300, 75), SIZE_300_120(300, 120);

    private final int widthDp;
    private final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int widthDp() {
        return widthDp;
    }

    public int heightDp() {
        return heightDp;
    }
}
