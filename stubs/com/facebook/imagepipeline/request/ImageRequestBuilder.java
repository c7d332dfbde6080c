// Stand-in for Fresco (com.facebook.imagepipeline): builds an ImageRequest
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.listener.RequestListener;

public class ImageRequestBuilder {
    private Uri sourceUri;
    private RequestListener requestListener;
    private RotationOptions rotationOptions;
    private boolean diskCacheEnabled = true;

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        ImageRequestBuilder builder = new ImageRequestBuilder();
        builder.sourceUri = uri;
        return builder;
    }

    public ImageRequestBuilder setRotationOptions(RotationOptions rotationOptions) {
        this.rotationOptions = rotationOptions;
        return this;
    }

    public ImageRequestBuilder setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    private BasePostprocessor postprocessor;

    /** Applied to the decoded bitmap. */
    public ImageRequestBuilder setPostprocessor(BasePostprocessor postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }

    public BasePostprocessor getPostprocessor() {
        return postprocessor;
    }

    public ImageRequestBuilder disableDiskCache() {
        diskCacheEnabled = false;
        return this;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public RotationOptions getRotationOptions() {
        return rotationOptions;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public ImageRequest build() {
        return new ImageRequest(this);
    }
}
