/*
 * Turns the outcome of one ATOP prefetch call into a single callback: the JSON result on a
 * successful business response, otherwise null. onFailure logs the api name with the error code
 * and message before calling back with null, so the caller receives the same null for a failed
 * call and an unsuccessful reply.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class GZLPreFetchAtopResponseListener(private val preFetch: GZLPreFetchBean,private val callback: IGZLResultCallback<Any>) :
    OnResponseListener<JSONObject> {
    override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: JSONObject?, apiName: String?) {
        GZLLog.w("GZLPreFetchRequest","request failed api: ${preFetch.api} errorCode: ${bizResponse?.errorCode} errorMessage: ${bizResponse?.errorMsg}"
        )
        callback.callback(null)
    }

    override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: JSONObject?, apiName: String?) {
        // The result is delivered only when the success flag is true; otherwise this listener
        // calls the callback with null.
        if(bizResponse?.success == true){
            // A null bizResult is passed through as is, even when success is true.
            callback.callback(bizResult)
        } else {
            callback.callback(null)
        }
    }

}
