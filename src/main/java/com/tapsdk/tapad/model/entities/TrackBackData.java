package com.tapsdk.tapad.model.entities;

/**
 * Response-level data every ad of one response carries back to the server.
 */
public class TrackBackData {
    public final String requestId;
    public final String trackBackParams;
    public final long spaceId;

    public TrackBackData(String requestId, String trackBackParams, long spaceId) {
        this.requestId = requestId;
        this.trackBackParams = trackBackParams;
        this.spaceId = spaceId;
    }
}
