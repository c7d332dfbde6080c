// Stand-in for the smart-home log uploader (com.calverex.loguploader.api): upload progress callback
package com.calverex.loguploader.api;

public interface UploadCallback {
    void onStart();

    void onFailed(String code, String msg);

    void onSuccess();
}
