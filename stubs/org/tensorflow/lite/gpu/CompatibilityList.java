// Stand-in for TensorFlow Lite's GPU compatibility list (org.tensorflow.lite.gpu): no GPU delegate is supported on the JVM
package org.tensorflow.lite.gpu;

public class CompatibilityList implements AutoCloseable {
    public boolean isDelegateSupportedOnThisDevice() {
        return false;
    }

    public GpuDelegate.Options getBestOptionsForThisDevice() {
        return new GpuDelegate.Options();
    }

    @Override
    public void close() {
    }
}
