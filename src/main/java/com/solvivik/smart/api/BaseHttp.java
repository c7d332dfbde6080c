/*
 * Exposes a typed request object and a hook that sets up the HTTP engine.
 */
package com.solvivik.smart.api;

public interface BaseHttp<T> {

    T getRequest();

    void initHttpEngine();
}
