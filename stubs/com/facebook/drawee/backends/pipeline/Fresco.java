// Stand-in for Fresco (com.facebook.drawee): entry to the image pipeline's controller builders
package com.facebook.drawee.backends.pipeline;

public class Fresco {
    private static final com.facebook.imagepipeline.core.ImagePipeline IMAGE_PIPELINE = new com.facebook.imagepipeline.core.ImagePipeline();

    public static com.facebook.imagepipeline.core.ImagePipeline getImagePipeline() {
        return IMAGE_PIPELINE;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
