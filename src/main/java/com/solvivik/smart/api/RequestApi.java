/*
 * Issues a request, with or without a parameter map, and reports the outcome to a listener.
 */
package com.solvivik.smart.api;

import java.util.Map;

public interface RequestApi<T> {
    void request(Map<String, Object> map, RequestListener<T> requestListener);

    void request(RequestListener<T> listener);
}
