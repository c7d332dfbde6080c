package com.tapsdk.tapad.internal.tracker.experiment;

import com.tapsdk.tapad.internal.tracker.experiment.params.TrackParams;
import com.tapsdk.tapad.internal.tracker.upload.TrackLogUploader;
import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads tracked events in the background through TrackLogUploader. setEventId names the tracker
 * the next events belong to.
 */
public class ExperimentTracker {
    private static final ExperimentTracker instance = new ExperimentTracker();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile int eventId;

    public static ExperimentTracker getInstance() {
        return instance;
    }

    public ExperimentTracker setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public void track(final TrackParams params) {
        final int id = eventId;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> data = params.toMap();
                    data.put("tracker_id", String.valueOf(id));
                    TrackLogUploader.getInstance().upload(new HashMap<>(data));
                } catch (Throwable e) {
                    TapADLogger.w("track fail:" + e.getMessage());
                }
            }
        });
    }
}
