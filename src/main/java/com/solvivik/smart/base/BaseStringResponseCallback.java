/*
 * Retrofit callback that turns a response into a RequestListener outcome without passing data on:
 * a server code of "ok" with HTTP 200 yields onSuccess with the string "success" cast to T, and
 * every other case yields onError.
 */
package com.solvivik.smart.base;

import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseStringResponseCallback<T> implements Callback<BaseResponse<T>> {
    public RequestListener<T> listener;
    public BaseStringResponseCallback(RequestListener<T> listener) {
        this.listener = listener;
    }
    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // A missing body is reported as error code "400" with an empty message.
        if(response==null||response.body()==null){
            if (listener != null) {
                listener.onError("400", "");
            }
            return;
        }
        LgUtil.logInfo(response.body());
        LgUtil.logInfo(response.message());
        if (response.code() ==200
                && response.body() != null
                && "ok".equals(response.body().getCode())) {
            listener.onSuccess((T) "success");
        } else {
            // Server code 110101 is mapped to the fixed key IS_EXISTS; other codes are passed on
            // as received, with the server message.
            if(response.body() != null && "110101".equals(response.body().getCode())) {
                listener.onError("IS_EXISTS", response.body().getMsg());
            } else {
                listener.onError(response.body().getCode(), response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable throwable) {
        // Network or conversion failures also use "400", with the exception message.
        listener.onError("400", throwable.getMessage());
    }
}
