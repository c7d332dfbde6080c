// Stand-in for Fresco (com.facebook.imagepipeline): hears how an image request ends
package com.facebook.imagepipeline.listener;

import com.facebook.imagepipeline.request.ImageRequest;

public interface RequestListener {
    default void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
    }

    default void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
    }
}
