/*
 * Implements JSHelper without a real JS engine. The runtime is a plain placeholder object, scripts
 * are never run, and JS values are modeled as fastjson JSONObject and JSONArray. Functions are
 * strings of the form "function_id_<n>", and calling one sends the id and the JSON-serialized
 * arguments to JsonRPC2. Release and twin calls do nothing, because there are no engine handles.
 */
package com.zenlanex.smart.gzlminiapp.ide.engine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

class IDEJSHelper : JSHelper<Any, Any> {

    override fun createJSRuntime(): Any {
        return Any()
    }

    override fun destroyJSRuntime(runtime: Any?) {
    }

    override fun isJSFunction(value: Any?): Boolean {
        return value is String && value.startsWith("function_id_")
    }

    /**
     * "function_id_7" gives id 7; a non-string or a non-numeric suffix gives -1, and that id is
     * still forwarded. The result is always Unit, not a script value.
     */
    override fun callFunction(runtime: Any?, jsObject: Any?, vararg args: Any): Any? {
        var funcId = -1
        if (jsObject is String && jsObject.contains("function_id_")) {
            funcId = jsObject.replace("function_id_", "").toIntOrNull() ?: -1
        }
        JsonRPC2.triggerCallbackForRNApi(funcId, JSON.toJSONString(args))
        return Unit
    }

    override fun executeScript(runtime: Any?, script: JsScript) {

    }

    override fun executeVoidScript(runtime: Any?, script: String?, tagName: String?) {

    }

    override fun isEngineRunning(runtime: Any?): Boolean {
        return true
    }

    /**
     * This overload reads a named key, despite its name; anything other than a JSONObject gives
     * null.
     */
    override fun getFromArrayWithIndex(from: Any?, objectName: String): Any? {
        return (from as? JSONObject)?.get(objectName)
    }

    override fun getFromArrayWithIndex(from: Any?, index: Int): Any? {
        return (from as? JSONArray)?.get(index)
    }

    override fun getJSArraySize(jsArray: Any?): Int {
        return (jsArray as? JSONArray)?.size ?: 0
    }

    /**
     * The round trip through a JSON string turns nested values into fastjson types as well.
     */
    override fun toJSArray(runtime: Any, array: Array<Any?>): Any? {
        return JSON.parseArray(JSON.toJSONString(array))
    }

    override fun toJSObject(runtime: Any, map: Map<String, Any?>): Any? {
        return JSON.parseObject(JSON.toJSONString(map))
    }

    override fun getWindowObject(runtime: Any?): Any? {
        return null
    }

    /**
     * Keys come from the object's backing map; null for non-objects.
     */
    override fun getObjectProperties(from: Any?): Array<String>? {
        return (from as? JSONObject)?.innerMap?.keys?.toTypedArray()
    }

    override fun getValue(from: Any?, key: String): Any? {
        return (from as? JSONObject)?.get(key)
    }

    override fun isReleased(value: Any?): Boolean {
        return false
    }

    override fun releaseObject(jsObject: Any?) {

    }

    override fun twin(jsObject: Any): Any {
        return jsObject
    }

    override fun isJSArray(from: Any?): Boolean {
        return from is JSONArray
    }

    /**
     * Serialization errors are printed and reported as null, not rethrown.
     */
    override fun stringify(value: Any?): String? {
        return try {
            JSON.toJSONString(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
