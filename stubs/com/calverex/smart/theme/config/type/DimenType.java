// Stand-in for the smart-home theme kit (com.calverex.smart.theme): named sizes of the theme, in dp
// (P: paddings, T: text sizes)
package com.calverex.smart.theme.config.type;

public enum DimenType {
    P3(12f), P4(16f), T3(16f), T5(12f);

    private final float dp;

    DimenType(float dp) {
        this.dp = dp;
    }

    public float getDp() {
        return dp;
    }
}
