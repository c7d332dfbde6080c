// Stand-in for TensorFlow Lite (org.tensorflow.lite): shape and type of a model input or output
package org.tensorflow.lite;

public interface Tensor {
    int[] shape();

    DataType dataType();
}
