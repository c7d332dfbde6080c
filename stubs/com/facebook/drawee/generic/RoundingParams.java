// Stand-in for Fresco (com.facebook.drawee.generic): how a drawee rounds its image (kept, not drawn here)
package com.facebook.drawee.generic;

public class RoundingParams {
    private boolean roundAsCircle;

    public static RoundingParams asCircle() {
        RoundingParams params = new RoundingParams();
        params.roundAsCircle = true;
        return params;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }
}
