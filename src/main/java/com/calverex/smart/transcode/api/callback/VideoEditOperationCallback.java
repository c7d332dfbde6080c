package com.calverex.smart.transcode.api.callback;

/**
 * Result of a video edit: onSuccess carries the output path, onFailure a code, a message and
 * optional data.
 */
public interface VideoEditOperationCallback {
    void onSuccess(Object data);

    void onFailure(String errorCode, String errorMsg, Object data);
}
