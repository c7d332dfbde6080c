package com.tapsdk.tapad.internal.metrics.reporter;

import com.tapsdk.tapad.internal.metrics.model.RequestMetrics;

/**
 * Receives the metrics of finished and failed calls.
 */
public interface MetricsReporter {
    void reportResponse(RequestMetrics metrics);

    void reportResponseFailure(RequestMetrics metrics, Exception e);

    void reportFailure(RequestMetrics metrics, Exception e);
}
