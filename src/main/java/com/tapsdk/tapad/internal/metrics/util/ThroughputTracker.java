/*
 * Keeps a sliding window of the most recent WINDOW_SIZE request records and derives from it a
 * byte-weighted average speed, plus the highest single speed seen. addMetrics appends a record and
 * evicts the oldest once more than five are held. It keeps windowBytes equal to the window's
 * summed responseSize, then recomputes the average.
 */
package com.tapsdk.tapad.internal.metrics.util;

import com.tapsdk.tapad.internal.metrics.model.RequestMetrics;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Simple network speed tracker that uses a sliding window average
 * to handle measuring network speeds. The average window size adjusts
 * based on the {@link ThroughputTracker#WINDOW_SIZE} value.
 */
public final class ThroughputTracker {

    public static final int WINDOW_SIZE = 5;

    public double averageSpeed = 0;
    public double peakSpeed = 0;
    public double windowBytes = 0;

    public final Queue<RequestMetrics> recentMetrics = new LinkedList<>();

    public final void recalculateAverage() {
        double currentAverage = 0;

        Iterator<RequestMetrics> iterator = recentMetrics.iterator();
        while (iterator.hasNext()) {
            RequestMetrics m = iterator.next();
            // Speed is responseSize divided by elapsed time, weighted by the record's share of
            // windowBytes. Example: 1000 bytes in 10 gives 100, and 3000 bytes in 100 gives 30;
            // with windowBytes 4000 the average is 100*0.25 + 30*0.75 = 47.5.
            double speed = m.endTime > m.startTime ? (double) m.responseSize / (m.endTime - m.startTime) : 0;
            double weightedSpeed = speed * (m.responseSize / windowBytes);
            currentAverage += weightedSpeed;
        }

        // If windowBytes is 0, each weight is 0/0, giving NaN, so the previous average is kept.
        if(!Double.isNaN(currentAverage)) {
            averageSpeed = currentAverage;
        }
    }

    public synchronized void addMetrics(RequestMetrics metrics) {
        if(metrics != null) {
            double speed = metrics.endTime > metrics.startTime ? (double) metrics.responseSize / (metrics.endTime - metrics.startTime) : 0;

            // peakSpeed only ever rises; records with zero or negative duration count as speed 0.
            if(speed > peakSpeed) {
                peakSpeed = speed;
            }

            recentMetrics.add(metrics);
            windowBytes += metrics.responseSize;

            if (recentMetrics.size() > WINDOW_SIZE) {
                RequestMetrics requestMetrics = recentMetrics.poll();
                windowBytes -= requestMetrics.responseSize;
            }

            recalculateAverage();
        }
    }
}
