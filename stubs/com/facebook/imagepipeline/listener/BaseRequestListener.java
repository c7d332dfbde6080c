// Stand-in for Fresco (com.facebook.imagepipeline): a request listener that does nothing unless overridden
package com.facebook.imagepipeline.listener;

import com.facebook.imagepipeline.request.ImageRequest;

public class BaseRequestListener implements RequestListener {
    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
    }
}
