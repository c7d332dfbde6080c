package com.zenlanex.smart.gzlminiapp.ide.impl

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback

/**
 * The native API the mini-app logic running in the IDE calls: an API call goes to the mini-app's
 * bridge, and its result back to the IDE's JS callback function (through [helper]).
 */
class GZLIDERemoteJSBridgeJavaApiImpl(private val miniApp: MiniApp?, private val helper: JSHelper<Any, Any>) {
    private val runtime: Any by lazy { helper.createJSRuntime() }

    /** Runs [module].[method] with [params] (JSON); the IDE function [callback] gets {status, result}. */
    fun universalApi(module: String, method: String, params: String?, callback: Any?) {
        val app = miniApp ?: return
        app.universalApi(app.miniAppId, module, method, params, callback?.toString(), object : IApiResultCallback<String> {
            override fun onSuccess(result: String?, callbackId: String?) = reply(callback, "success", result)
            override fun onFail(error: String?, callbackId: String?) = reply(callback, "fail", error)
        })
    }

    /** Runs [module].[method] and returns its result at once. */
    fun universalApiSync(module: String, method: String, params: String?): String? =
        miniApp?.let { it.universalApiSync(it.miniAppId, module, method, params) }

    private fun reply(callback: Any?, status: String, result: String?) {
        if (!helper.isJSFunction(callback)) return
        helper.callFunction(runtime, callback, mapOf("status" to status, "result" to result))
    }
}
