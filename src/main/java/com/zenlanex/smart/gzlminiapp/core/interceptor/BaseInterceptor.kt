package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback

/** An interceptor of native API calls: lets a call go on (NEXT) or answers it itself (CONSUMED). */
abstract class BaseInterceptor {
    enum class DealAction { NEXT, CONSUMED }

    abstract fun onInterceptApi(info: InterceptorInfo, callback: IGZLSuccessFailCallback<String>?): DealAction

    open fun onInterceptApiAsync(info: InterceptorInfo, callback: IGZLSuccessFailCallback<String>?, interceptorCallback: InterceptorCallback) {
        if (onInterceptApi(info, callback) == DealAction.NEXT) interceptorCallback.onNext() else interceptorCallback.onConsumed()
    }

    /** May rewrite a call's result; by default it is kept. */
    open fun onInterceptResult(info: InterceptorInfo): String? = info.result

    /** Answers a call with the plugin error as the JS side expects it. */
    fun callbackFailResult(callback: IGZLSuccessFailCallback<String>, error: TUNIPluginError) {
        callback.onFail(JSON.toJSONString(TUNIResultUtil.syncError(error)))
    }
}
