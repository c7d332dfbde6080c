// Stand-in for the TensorFlow Lite support library (org.tensorflow.lite.support.image.ops): resizes an image
// (nearest pixel for either method)
package org.tensorflow.lite.support.image.ops;

import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

public class ResizeOp implements ImageOperator {
    public enum ResizeMethod {BILINEAR, NEAREST_NEIGHBOR}

    private final int targetHeight;
    private final int targetWidth;

    public ResizeOp(int targetHeight, int targetWidth, ResizeMethod method) {
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        return image.resized(targetHeight, targetWidth);
    }
}
