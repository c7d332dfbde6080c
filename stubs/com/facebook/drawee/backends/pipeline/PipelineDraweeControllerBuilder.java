// Stand-in for Fresco (com.facebook.drawee): builds the controller of an image address
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

public class PipelineDraweeControllerBuilder {
    private Uri uri;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(uri);
    }
}
