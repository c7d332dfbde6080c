package com.zenlanex.smart.gzlminiapp.ide.impl

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The JSON-RPC 2.0 channel to the IDE during remote debugging: each message is a notification
 * {"jsonrpc":"2.0","method":...,"params":...}, handed to the [transport] (the IDE's socket) and
 * kept in [sent].
 */
object JsonRPC2 {
    /** Delivers a message to the IDE; null while no IDE is connected. */
    @JvmStatic
    @Volatile
    var transport: ((String) -> Unit)? = null

    @JvmStatic
    val sent = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun notify(method: String, params: Any?) {
        val message = JSONObject().fluentPut("jsonrpc", "2.0").fluentPut("method", method).fluentPut("params", params).toJSONString()
        sent.add(message)
        transport?.invoke(message)
    }

    /** Calls the JS function [funcId] of the IDE's runtime with the arguments (a JSON array). */
    @JvmStatic
    fun triggerCallbackForRNApi(funcId: Int, argsJson: String?) =
        notify("triggerCallbackForRNApi", JSONObject().fluentPut("funcId", funcId).fluentPut("args", JSON.parse(argsJson ?: "[]")))
}
