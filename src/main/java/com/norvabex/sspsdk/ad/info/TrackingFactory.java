package com.norvabex.sspsdk.ad.info;

/**
 * Builds the tracking URL builders and the common URL steps.
 */
class TrackingFactory {
}
