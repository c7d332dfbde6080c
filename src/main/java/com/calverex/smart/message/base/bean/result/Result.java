package com.calverex.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

/**
 * A request's answer (t) and its state (networkState), each observed on its own.
 */
public class Result<T> {
    public final MutableLiveData<T> t;
    public final MutableLiveData<NetworkState> networkState;

    public Result(MutableLiveData<T> t, MutableLiveData<NetworkState> networkState) {
        this.t = t;
        this.networkState = networkState;
    }
}
