// Stand-in for the TensorFlow Lite support library (org.tensorflow.lite.support.image): one step of an ImageProcessor
package org.tensorflow.lite.support.image;

public interface ImageOperator {
    TensorImage apply(TensorImage image);
}
