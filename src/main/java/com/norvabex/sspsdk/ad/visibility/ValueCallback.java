package com.norvabex.sspsdk.ad.visibility;

/**
 * A callback that receives one value.
 */
public interface ValueCallback<T> {
    void onResult(T value);
}
