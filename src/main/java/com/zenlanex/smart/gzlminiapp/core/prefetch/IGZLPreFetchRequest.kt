package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean

/** A request that prefetches an API's data for a mini-app before its page asks for it. */
interface IGZLPreFetchRequest {
    fun type(): PreFetchAPIType

    fun request(preFetch: GZLPreFetchBean, miniApp: MiniApp, callback: IGZLResultCallback<Any>)

    /**
     * The request parameters of a prefetch entry: a string value "${name}" stands for the launch
     * parameter of that name of the mini-app (left out when the launch has none); other values
     * are taken as they are.
     */
    fun mappingData(data: Map<String, Any?>?, miniApp: MiniApp): Map<String, Any> {
        val params = LinkedHashMap<String, Any>()
        data?.forEach { (key, value) ->
            if (value is String && value.startsWith("\${") && value.endsWith("}")) {
                miniApp.extraBundle?.get(value.substring(2, value.length - 1))?.let { params[key] = it }
            } else if (value != null) {
                params[key] = value
            }
        }
        return params
    }
}
