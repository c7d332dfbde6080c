// Stand-in for TensorFlow Lite (org.tensorflow.lite): a hardware delegate
package org.tensorflow.lite;

public interface Delegate extends AutoCloseable {
    @Override
    default void close() {
    }
}
