package com.norvabex.sspsdk.ssp.callback;

/**
 * The activity hosting an ad layout (QyTrueViewActivity), which the layout reports back to.
 */
public interface AdActivityCallback {
}
