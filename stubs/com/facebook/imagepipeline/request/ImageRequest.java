// Stand-in for Fresco (com.facebook.imagepipeline): a request for one image (its address and listener)
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.listener.RequestListener;

public class ImageRequest {
    private final Uri sourceUri;
    private final RequestListener requestListener;
    private final boolean diskCacheEnabled;

    protected ImageRequest(ImageRequestBuilder builder) {
        this.sourceUri = builder.getSourceUri();
        this.requestListener = builder.getRequestListener();
        this.diskCacheEnabled = builder.isDiskCacheEnabled();
        this.postprocessor = builder.getPostprocessor();
    }

    private final BasePostprocessor postprocessor;

    public BasePostprocessor getPostprocessor() {
        return postprocessor;
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }
}
