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

    public PipelineDraweeController build() {
        PipelineDraweeController controller = new PipelineDraweeController(uri);
        controller.setControllerListener(controllerListener);
        return controller;
    }
}
