package com.norvabex.sspsdk.constant;

/**
 * End-card layouts of the reward ad: creative orientation in screen orientation. TrueViewLayout
 * and TrueViewCard switch on the ordinal, so the order is fixed.
 */
public enum RewardLayoutType {
    QY_REWARD_PORTRAIT_IN_PORTRAIT, QY_REWARD_LANDSCAPE_IN_PORTRAIT, QY_REWARD_LANDSCAPE_IN_LANDSCAPE,
    QY_REWARD_PORTRAIT_IN_LANDSCAPE, QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN,
    QY_REWARD_PORTRAIT_IN_PORTRAIT_HALF, QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN,
    QY_REWARD_LANDSCAPE_IN_LANDSCAPE_AUTO_OPEN, QY_REWARD_PORTRAIT_IN_LANDSCAPE_AUTO_OPEN,
    QY_REWARD_LANDSCAPE_IN_PORTRAIT_HALF;

    /**
     * scene 2 is a landscape screen, orientation 2 a landscape creative; overall style 1 opens the
     * card automatically, 2 shows it as a half card (portrait screen only).
     */
    public static RewardLayoutType resolve(int scene, int orientation, int overallStyle) {
        boolean landscapeScreen = scene == 2;
        boolean landscapeCreative = orientation == 2;
        if (landscapeScreen) {
            if (landscapeCreative) {
                return overallStyle == 1 ? QY_REWARD_LANDSCAPE_IN_LANDSCAPE_AUTO_OPEN : QY_REWARD_LANDSCAPE_IN_LANDSCAPE;
            }
            return overallStyle == 1 ? QY_REWARD_PORTRAIT_IN_LANDSCAPE_AUTO_OPEN : QY_REWARD_PORTRAIT_IN_LANDSCAPE;
        }
        if (landscapeCreative) {
            return overallStyle == 1 ? QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN
                    : overallStyle == 2 ? QY_REWARD_LANDSCAPE_IN_PORTRAIT_HALF : QY_REWARD_LANDSCAPE_IN_PORTRAIT;
        }
        return overallStyle == 1 ? QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN
                : overallStyle == 2 ? QY_REWARD_PORTRAIT_IN_PORTRAIT_HALF : QY_REWARD_PORTRAIT_IN_PORTRAIT;
    }
}
