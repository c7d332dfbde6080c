package com.tapsdk.tapad.internal;

/**
 * Ad formats; the cache keys of AdLoader tell Banner and RewardedAd apart from the rest.
 */
public enum AdType {
    Splash, Banner, RewardedAd, Interstitial, NativeFeedAd
}
