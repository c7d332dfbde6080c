package com.norvabex.sspsdk.ads.nativead;

/**
 * Loads native/feed ads for IQYNative.loadNativeAd.
 */
public class NativeAdFetcher {
}
