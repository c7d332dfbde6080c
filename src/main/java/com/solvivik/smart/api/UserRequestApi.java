/*
 * Account operations such as verification codes, registration, login, password reset and mobile
 * binding. Each one except logout takes a parameter map, and each reports through a
 * RequestListener whose payload type the caller chooses. The expected map keys and result types
 * are therefore set by the implementation, not by this interface.
 */
package com.solvivik.smart.api;

import java.util.Map;

public interface UserRequestApi {

    <T> void getCountryList(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void getCode(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void checkCode(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void getBindCode(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void register(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void login(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void resetPassword(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void bindMobile(Map<String, Object> mParams, RequestListener<T> listener);

    <T> void logout(RequestListener<T> listener);

}
