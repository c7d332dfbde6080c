package com.zenlanex.smart.gzlminiapp.core.download

import com.calverex.smart.android.network.http.BusinessResponse

/** The answer of a synchronous container request: the response envelope and the parsed result. */
class GZLAtopReqWrapper(private val bizResponse: BusinessResponse?, private val bizResult: Any?) {
    fun getBizResponse(): BusinessResponse? = bizResponse
    fun getBizResult(): Any? = bizResult
}
