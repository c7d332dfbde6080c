// Stand-in for Fresco (com.facebook.drawee): builds the controller of an image address
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

public class PipelineDraweeControllerBuilder {
    private Uri uri;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    private com.facebook.drawee.controller.ControllerListener<?> controllerListener;

    public PipelineDraweeControllerBuilder setUri(String uri) {
        this.uri = uri == null ? null : Uri.parse(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(com.facebook.drawee.interfaces.DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(com.facebook.drawee.controller.ControllerListener<?> listener) {
        this.controllerListener = listener;
        return this;
    }

    private com.facebook.imagepipeline.request.ImageRequest imageRequest;

    /** The image of a request: its address is the controller's. */
    public PipelineDraweeControllerBuilder setImageRequest(com.facebook.imagepipeline.request.ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        this.uri = imageRequest == null ? null : imageRequest.getSourceUri();
        return this;
    }

    public com.facebook.imagepipeline.request.ImageRequest getImageRequest() {
        return imageRequest;
    }

    public PipelineDraweeController build() {
        PipelineDraweeController controller = new PipelineDraweeController(uri);
        controller.setControllerListener(controllerListener);
        return controller;
    }
}
