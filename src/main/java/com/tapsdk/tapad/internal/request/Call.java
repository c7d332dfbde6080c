/*
 * Cancellable, cloneable asynchronous request that reports results through a Callback.
 */
package com.tapsdk.tapad.internal.request;

public interface Call<T> extends Cloneable {

    void cancel();

    void enqueue(Callback<T> callback);

    Call<T> clone();
}
