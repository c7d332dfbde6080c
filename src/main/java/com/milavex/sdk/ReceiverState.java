package com.milavex.sdk;

/** Whether a runtime receiver or service is registered. */
public enum ReceiverState {
    RUNNING, STOP
}
