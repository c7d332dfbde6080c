package com.calverex.smart.transcode.filter.video;

/**
 * A drawing step applied to every video frame.
 */
public interface GlFilter {
    void init();

    void setVpMatrix(float[] vpMatrix, int vpMatrixOffset);

    void apply(long presentationTimeNs);

    void release();
}
