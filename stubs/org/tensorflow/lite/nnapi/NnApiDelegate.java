// Stand-in for TensorFlow Lite's NNAPI delegate (org.tensorflow.lite.nnapi): nothing to accelerate on the JVM
package org.tensorflow.lite.nnapi;

import org.tensorflow.lite.Delegate;

public class NnApiDelegate implements Delegate {
}
