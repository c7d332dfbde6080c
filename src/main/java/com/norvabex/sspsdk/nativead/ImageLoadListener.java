/*
 * Passes an image-load result on to an InteractiveListener: a result of 1 reports success, and any
 * other value reports an image HTTP error.
 */
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.ad.visibility.ValueCallback;

class ImageLoadListener implements ValueCallback {
    public final InteractiveAd.InteractiveListener callback;

    public ImageLoadListener(InteractiveAd ad, InteractiveAd.InteractiveListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object value) {
        if ((int) value == 1) {
            this.callback.onSuccess();
        } else {
            this.callback.onFailure("image http err.");
        }
    }
}
