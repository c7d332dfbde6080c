package com.tapsdk.tapad.cache.oaid;

import io.reactivex.ObservableEmitter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands at most one Result to an Rx emitter and uses the AtomicInteger value as the state. The
 * constructor moves EMPTY to WAITING, so a new instance emits on its first tryEmit.
 */
public class SingleResultProducer<T> extends AtomicInteger {
    private static final long UNSET_REQUESTED = Long.MIN_VALUE;


    private static final int STATE_EMPTY = 0;      // initial state
    private static final int STATE_WAITING = 1;    // ready to emit the value
    private static final int STATE_DONE = 2;       // value arrived before the producer was ready
    private static final int STATE_ERROR = 3;      // value emitted or error signalled
    private long requested = UNSET_REQUESTED;
    private final ObservableEmitter<? super Result<T>> emitter;

    /**
     * requested is set only while it is still unset, and the state moves from EMPTY to WAITING.
     */
    private void requestUnbounded() {
        boolean setDefault;
        synchronized (this) {
            setDefault = requested == UNSET_REQUESTED;
        }
        if (setDefault) {
            requested = Integer.MAX_VALUE;
            compareAndSet(STATE_EMPTY, STATE_WAITING);
        }
    }

    private void emitValue(Result<T> t) {
        try {
            emitter.onNext(t);
            emitter.onComplete();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The state is set first so that a concurrent tryEmit cannot emit after the error.
     */
    public void emitError(Throwable t) {
        set(STATE_ERROR);
        try {
            emitter.onError(t);
        } catch (Exception e) {

        }
    }

    public SingleResultProducer(ObservableEmitter<? super Result<T>> emitter) {
        this.emitter = emitter;
        requestUnbounded();
    }

    /**
     * In WAITING, the first caller emits and completes. In EMPTY, the value is dropped and the
     * state becomes DONE. Any later call ends in emitError.
     */
    public void tryEmit(Result<T> t) {
        // the decision tree for the emission
        for (int i = 0; ; i++) {
            int s = get();
            switch (s) {
                case STATE_EMPTY: {
                    if (compareAndSet(STATE_EMPTY, STATE_DONE))
                        return;
                    break; //retry
                }
                case STATE_WAITING: {
                    // The CAS lets only one of several racing callers emit.
                    if (compareAndSet(STATE_WAITING, STATE_ERROR)) {
                        emitValue(t);
                        return;
                    }
                    break; //retry
                }
                default: {
                    // already finished: retry until the limit below reports an error
                    break;
                }
            }
            // give up after ten retries
            if (i == 10) {
                emitError(new Throwable("unexpected error status"));
                return;
            }
        }
    }

    public static class Result<T> {
        public final OaidResult result;
        public final T value;

        /**
         * The value is null when only a status is known.
         */
        public Result(OaidResult result) {
            this(result, null);
        }

        public Result(OaidResult result, T value) {
            this.result = result;
            this.value = value;
        }
    }
}
