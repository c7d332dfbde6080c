// Stand-in for TensorFlow Lite's GPU delegate (org.tensorflow.lite.gpu): there is no GPU on the JVM
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate {
    public static class Options {
    }

    public GpuDelegate() {
    }

    public GpuDelegate(Options options) {
    }
}
