/*
 * Single check deciding whether an ExpTrackMessage is kept, where true means keep.
 */
package com.tapsdk.tapad.internal.tracker.experiment.sampling;

import com.tapsdk.tapad.internal.tracker.experiment.entities.ExpTrackMessage;

public interface TrackFilter {
    boolean accept(ExpTrackMessage expTrackMessage);
}
