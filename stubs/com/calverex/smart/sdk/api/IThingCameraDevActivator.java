// Stand-in for the smart-home cloud SDK (com.calverex): a running camera QR pairing
package com.calverex.smart.sdk.api;

public interface IThingCameraDevActivator {
    void start();

    void stop();

    default void createQRCode() {}
}
