// Stand-in for the smart-home SDK's theme colour helpers (com.calverex.smart.theme.config.util)
package com.calverex.smart.theme.config.util;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour with its alpha replaced by alpha (0..1). */
    /** "#RRGGBB" with the alpha hex ("cc") put in front: "#ccRRGGBB"; a colour that has alpha is kept. */
    public static String appendAlphaChannel(String color, String alphaHex) {
        String hex = color.startsWith("#") ? color.substring(1) : color;
        if (hex.length() != 6) return "#" + hex;
        String alpha = alphaHex.length() == 1 ? "0" + alphaHex : alphaHex;
        return "#" + alpha + hex;
    }

    public static int colorWithAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00FFFFFF) | (a << 24);
    }
}
