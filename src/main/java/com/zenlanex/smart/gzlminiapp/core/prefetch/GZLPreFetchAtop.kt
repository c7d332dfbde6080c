/*
 * Sends a prefetch request over the ATOP channel and reports itself as PreFetchAPIType.ATOP.
 * request builds an ordered parameter map from the bean's data and, when present and non-empty,
 * its extData, each passed through mappingData with the miniapp. It then issues an async request
 * whose JSON reply GZLPreFetchAtopResponseListener handles.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLPreFetchAtop : IGZLPreFetchRequest {

    override fun type() : PreFetchAPIType{
        return PreFetchAPIType.ATOP
    }

    override fun request(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any>) {
        // Without a version no request is sent and the callback is never called.
        if (preFetch.version.isNullOrEmpty()) {
            GZLLog.w("GZLPreFetchRequest", "version is null or empty ${preFetch.api}")
            return
        }
        val params = LinkedHashMap<String, Any>()
        val data = preFetch.data
        params.putAll(mappingData(data,miniApp))
        preFetch.extData?.takeIf { it.isEmpty().not() }?.apply {
            // extData is added after data, so a key found in both takes the extData value.
            params.putAll(mappingData(preFetch.extData,miniApp))
        }
        GZLWrapper.asyncRequest(preFetch.api, preFetch.version!!, params, JSONObject::class.java
            , GZLPreFetchAtopResponseListener(preFetch,callback))
    }
}
