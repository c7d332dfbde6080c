package com.norvabex.sspsdk.ad.info;

/**
 * URL steps of the ad's own tracking URLs.
 */
class SdkManager {
}
