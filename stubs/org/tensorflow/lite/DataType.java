// Stand-in for TensorFlow Lite (org.tensorflow.lite, an Android AAR with native code): tensor element types
package org.tensorflow.lite;

public enum DataType {
    FLOAT32, INT32, UINT8, INT64, STRING, BOOL, INT16, INT8;

    public int byteSize() {
        switch (this) {
            case UINT8:
            case INT8:
            case BOOL:
                return 1;
            case INT16:
                return 2;
            case INT64:
                return 8;
            default:
                return 4;
        }
    }
}
