package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * The answer of a container request: either the short form (result, or error code and message)
 * or the cloud form with the response envelope and the API name; the cloud form passes on to the
 * short form unless a listener takes it itself.
 */
interface OnResponseListener<T> {
    fun onSuccess(result: T?) {}
    fun onError(errorCode: String?, errorMsg: String?) {}

    fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?) = onSuccess(bizResult)
    fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: T?, apiName: String?) =
        onError(bizResponse?.errorCode, bizResponse?.errorMsg)
}
