/*
 * Carries the outcome of one request: either a data value with a null error, or an error with null
 * data, and isError tells them apart by the error field. The cache entry given with the data is
 * accepted but not kept.
 */
package com.milavex.sdk;

public class ApiResult<T> {
    public final T data;
    public final RequestError error;
    public boolean handled=  false;
    public static <T> ApiResult<T> fromError(RequestError error) {
        return new ApiResult<T>(error);
    }

    public static <T> ApiResult<T> fromData(T result, Cache.CacheEntry cacheEntry) {
        return new ApiResult<T>(result, cacheEntry);
    }

    public boolean isError() {
        return error != null;
    }

    public ApiResult(T data, Cache.CacheEntry cacheEntry) {
        this.data = data;
        this.error = null;
    }

    public ApiResult(RequestError error) {
        this.data = null;
        this.error = error;
    }

    public interface ErrorListener {
        /**
         * Called when an error has occurred.
         */
        void onError(RequestError error);
    }
    }
