package com.tapsdk.tapad.internal.request;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

/**
 * Passes one call's responses to the stream while there is demand, and cancels the call when the
 * subscriber disposes.
 */
public class ResponseEmitter<T> implements Disposable {
    public final Call<T> call;
    public final ObservableEmitter<Response<T>> emitter;
    public final AtomicLong requested = new AtomicLong();
    public final AtomicBoolean disposed = new AtomicBoolean();

    public ResponseEmitter(Call<T> call, ObservableEmitter<Response<T>> emitter) {
        this.call = call;
        this.emitter = emitter;
        emitter.setDisposable(this);
    }

    public void request(long n) {
        requested.addAndGet(n);
    }

    public void onNext(Response<T> response) {
        if (!isDisposed() && requested.getAndDecrement() > 0) {
            emitter.onNext(response);
            emitter.onComplete();
        }
    }

    public void onError(Throwable error) {
        if (!isDisposed()) {
            emitter.onError(error);
        }
    }

    @Override
    public void dispose() {
        if (disposed.compareAndSet(false, true)) {
            call.cancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed.get();
    }

    /**
     * A successful response: HTTP status and parsed body.
     */
    public static class Response<T> {
        public final int code;
        public final T body;

        public Response(int code, T body) {
            this.code = code;
            this.body = body;
        }
    }
}
