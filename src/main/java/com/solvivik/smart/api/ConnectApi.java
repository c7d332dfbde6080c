/*
 * Device connection calls covering token, category, connecting, searching and multi-connecting.
 * Each takes a parameter map and reports its result through a RequestListener whose type the
 * caller picks.
 */
package com.solvivik.smart.api;

import java.util.Map;

public interface ConnectApi {

    <T> void getToken(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void getCategory(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void connecting(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void search(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void multiConnecting(Map<String, Object> mParams, RequestListener<T> listener);

}
