package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * What the container needs of a JS engine, for runtime [R] and its object type [O]: runtimes,
 * scripts, calls of JS functions, and converting values between Java and JS.
 */
interface JSHelper<R, O> {
    fun createJSRuntime(): R
    fun destroyJSRuntime(runtime: R?)
    fun isJSFunction(value: Any?): Boolean
    fun callFunction(runtime: R?, jsObject: Any?, vararg args: Any): Any?
    fun executeScript(runtime: R?, script: JsScript)
    fun executeVoidScript(runtime: R?, script: String?, tagName: String?)
    fun isEngineRunning(runtime: R?): Boolean
    fun getFromArrayWithIndex(from: Any?, objectName: String): Any?
    fun getFromArrayWithIndex(from: Any?, index: Int): Any?
    fun getJSArraySize(jsArray: Any?): Int
    fun toJSArray(runtime: R, array: Array<Any?>): O?
    fun toJSObject(runtime: R, map: Map<String, Any?>): O?
    fun getWindowObject(runtime: R?): O?
    fun getObjectProperties(from: Any?): Array<String>?
    fun getValue(from: Any?, key: String): Any?
    fun isReleased(value: Any?): Boolean
    fun releaseObject(jsObject: Any?)
    fun twin(jsObject: O): O
    fun isJSArray(from: Any?): Boolean
    fun stringify(value: Any?): String?
}
