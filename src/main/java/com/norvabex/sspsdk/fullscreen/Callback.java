package com.norvabex.sspsdk.fullscreen;

/**
 * Success or error of an async step of the full-screen loaders.
 */
interface Callback<T> {
    void onSuccess(T result);

    void onError(int errorCode, String errorMessage);
}
