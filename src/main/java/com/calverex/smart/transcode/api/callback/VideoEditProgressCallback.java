package com.calverex.smart.transcode.api.callback;

/**
 * Progress of a video edit in the range 0..1.
 */
public interface VideoEditProgressCallback {
    void onProgress(float progress);
}
