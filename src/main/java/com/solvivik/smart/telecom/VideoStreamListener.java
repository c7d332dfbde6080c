package com.solvivik.smart.telecom;

public interface VideoStreamListener {
    /** true when the SIM camera may stream. */
    void onResult(boolean canPlay);
}
