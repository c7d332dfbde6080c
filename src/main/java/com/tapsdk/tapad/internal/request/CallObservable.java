/*
 * Turns a Call into an RxJava ObservableOnSubscribe. Each subscription clones the call, wraps the
 * clone and the emitter in a ResponseEmitter, and enqueues the clone. Success is passed to onNext,
 * and an error becomes an ErrorInfo.
 */
package com.tapsdk.tapad.internal.request;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CallObservable<T> implements ObservableOnSubscribe<ResponseEmitter.Response<T>> {

    public final Call<T> call;

    public CallObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    public void subscribe(ObservableEmitter<ResponseEmitter.Response<T>> emitter) throws Exception {
        // Cloning gives each subscriber its own request, so the same CallObservable can be
        // subscribed to more than once.
        final Call<T> clone = call.clone();
        final ResponseEmitter<T> responseEmitter = new ResponseEmitter<>(clone, emitter);
        // The request is made before enqueue, so it is in place before any callback can arrive.
        responseEmitter.request(1);
        clone.enqueue(new Callback<T>() {
            @Override
            public void onSuccess(ResponseEmitter.Response<T> response) {
                responseEmitter.onNext(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The numeric code and message are carried together in one ErrorInfo error.
                responseEmitter.onError(new ErrorInfo(errorCode, errorMessage));
            }
        });
    }
}
