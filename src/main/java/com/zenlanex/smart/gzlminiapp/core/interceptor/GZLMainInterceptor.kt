package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Runs a mini-app's native API calls through its interceptors in order (the kit whitelist first):
 * the first one that consumes a call answers it, otherwise it goes on to the native layer.
 */
class GZLMainInterceptor(private var miniApp: MiniApp?, private val isFunctionApp: Boolean) {
    private val interceptors: List<BaseInterceptor> = listOf(GZLKitWhiteInterceptor())
    private var miniAppInfo: MiniAppInfo? = null

    fun notifyUpdate(miniApp: MiniApp) {
        this.miniApp = miniApp
    }

    fun updateMiniAppInfo(info: MiniAppInfo?) {
        miniAppInfo = info
    }

    /** Synchronous calls: the action of the first interceptor that does not pass the call on. */
    fun interceptApi(info: InterceptorInfo, callback: IGZLSuccessFailCallback<String>?): BaseInterceptor.DealAction {
        for (interceptor in interceptors) {
            val action = interceptor.onInterceptApi(info, object : IGZLSuccessFailCallback<String> {
                override fun onSuccess(result: String?) {
                    info.result = result
                    callback?.onSuccess(result)
                }

                override fun onFail(error: String?) {
                    info.result = error
                    callback?.onFail(error)
                }
            })
            if (action != BaseInterceptor.DealAction.NEXT) return action
        }
        return BaseInterceptor.DealAction.NEXT
    }

    fun interceptApiAsync(info: InterceptorInfo, callback: IGZLSuccessFailCallback<String>, interceptorCallback: InterceptorCallback) {
        next(0, info, callback, interceptorCallback)
    }

    private fun next(index: Int, info: InterceptorInfo, callback: IGZLSuccessFailCallback<String>, interceptorCallback: InterceptorCallback) {
        if (index >= interceptors.size) {
            interceptorCallback.onNext()
            return
        }
        interceptors[index].onInterceptApiAsync(info, callback, object : InterceptorCallback {
            override fun onConsumed() = interceptorCallback.onConsumed()
            override fun onNext() = next(index + 1, info, callback, interceptorCallback)
        })
    }

    /** The call's result after every interceptor has seen it. */
    fun interceptResult(info: InterceptorInfo): String? {
        interceptors.forEach { info.result = it.onInterceptResult(info) }
        return info.result
    }
}
