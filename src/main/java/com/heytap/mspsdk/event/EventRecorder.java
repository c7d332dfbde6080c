package com.heytap.mspsdk.event;

/** Times one proxied call. */
public interface EventRecorder {
    void start();

    void end(String method, boolean success);
}
