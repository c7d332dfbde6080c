/*
 * Keeps the first event seen for each URL that UrlUtils.isHttpUrl accepts, and then one in ten of
 * its repeats. Events without a url entry, or whose URL fails that check, are dropped. The counts
 * live in this instance and are never cleared.
 */
package com.tapsdk.tapad.internal.tracker.experiment.sampling;

import com.tapsdk.tapad.internal.network.json.UrlUtils;
import com.tapsdk.tapad.internal.tracker.experiment.entities.ExpTrackMessage;
import com.tapsdk.tapad.internal.tracker.experiment.params.NetworkTrackParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UrlSamplingFilter implements TrackFilter {

    public final Map<String, AtomicInteger> urlCounts = new HashMap<>();

    @Override
    public boolean accept(ExpTrackMessage expTrackMessage) {
        Map<String, String> params = expTrackMessage.logContentsMap;
        if (params.containsKey(NetworkTrackParams.KEY_URL)) {
            String url = params.get(NetworkTrackParams.KEY_URL);
            if (UrlUtils.isHttpUrl(url)) {
                if (!urlCounts.containsKey(url)) {
                    urlCounts.put(url, new AtomicInteger(1));
                    return true;
                } else {
                    AtomicInteger counter = urlCounts.get(url);
                    if (counter != null) {
                        // The count goes 2, 3 and on, so counts 11, 21 and 31 pass and the nine
                        // repeats between them are dropped.
                        return counter.incrementAndGet() % 10 == 1;
                    }
                }
            }
        }
        return false;
    }

}
