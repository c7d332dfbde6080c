/*
 * Callback that receives loaded image data of type T, or the exception on failure.
 */
package com.solvivik.smart.api;

public interface ImageLoadListener<T> {
    void onSuccess(T imgData);

    void onError(Exception e);
}
