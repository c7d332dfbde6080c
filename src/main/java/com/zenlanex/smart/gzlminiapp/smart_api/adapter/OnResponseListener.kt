package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The answer of a container request. */
interface OnResponseListener<T> {
    fun onSuccess(result: T?)
    fun onError(errorCode: String?, errorMsg: String?)
}
