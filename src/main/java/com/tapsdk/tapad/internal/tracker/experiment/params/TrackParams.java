package com.tapsdk.tapad.internal.tracker.experiment.params;

import java.util.Map;

/**
 * Parameters of one tracked event, as the log contents to upload.
 */
public interface TrackParams {
    Map<String, String> toMap() throws Exception;
}
