package com.calverex.smart.camera.cloud.purchase;

/**
 * Told when buying cloud storage cannot start.
 */
public interface AbsCloudCallback {
    void onError(String code, String message);
}
