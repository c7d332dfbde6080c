// Stand-in for the TensorFlow Lite support library (org.tensorflow.lite.support.common.ops): (value - mean) / stddev
package org.tensorflow.lite.support.common.ops;

public class NormalizeOp {
    private final float mean;
    private final float stddev;

    public NormalizeOp(float mean, float stddev) {
        this.mean = mean;
        this.stddev = stddev;
    }

    public float getMean() {
        return mean;
    }

    public float getStddev() {
        return stddev;
    }
}
