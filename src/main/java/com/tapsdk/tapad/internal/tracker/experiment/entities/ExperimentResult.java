package com.tapsdk.tapad.internal.tracker.experiment.entities;

/**
 * A result together with a value (the found value, or the error that explains a failure).
 */
public class ExperimentResult<R, V> {
    public final R result;
    public final V value;

    public ExperimentResult(R result, V value) {
        this.result = result;
        this.value = value;
    }

    public static <R, V> ExperimentResult<R, V> of(R result, V value) {
        return new ExperimentResult<>(result, value);
    }
}
