/*
 * Acts as an IDE V8 environment that hands almost every JS runtime operation to a lazily created
 * GZLServiceEnvironment<V8, V8Object> delegate. createJSRuntime first installs a remote bridge on
 * the inherited jsBridge field. It then asks the delegate to build the runtime and afterwards
 * records the mini app. Callback objects typed as Any are cast to V8Object before they are
 * forwarded. injectMiniAppInfo also runs a script that tags the global constants with a remote IDE
 * version. Teardown goes through the delegate first and then the superclass.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object

/**
 * 使用远程的js v8引擎
 */
class GZLIDEV8RemoteEnvironment : GZLIDEV8Environment() {
    companion object {
        private const val TAG = "GZLIDEV8RemoteEnvironment"
    }

    /**
     * Built on first access, so the first forwarded call of any kind creates the delegate, even
     * destroyJSRuntime when no runtime was ever created; the one instance is then reused for the
     * life of this object.
     */
    private val proxy: GZLServiceEnvironment<V8, V8Object> by lazy { GZLServiceEnvironment<V8, V8Object>() }

    override fun apiEventResultCallback(eventName: String?, data: String?, taskId: String?) {
        proxy.apiEventResultCallback(eventName, data, taskId)
    }

    override fun apiResultCallback(
        callback: Any?,
        callbackMethodName: String?,
        data: String?
    ) {
        // The nullable cast lets null through, but a non-null callback that is not a V8Object
        // throws ClassCastException here before the delegate is reached.
        proxy.apiResultCallback(callback as V8Object?, callbackMethodName, data)
    }

    override fun apiResultCallbackIDE(
        error: Error?,
        data: String?,
        callbackId: String?
    ) {
    }

    override fun appChannelMessageCallback(data: String?) {
        proxy.appChannelMessageCallback(data)
    }

    override fun cancelTask(taskId: String?) {
        proxy.cancelTask(taskId)
    }

    override fun createJSRuntime(miniApp: MiniApp?, callback: IGZLResultCallback<Boolean>?) {
        // Each call replaces the bridge with a new one bound to this mini app, before the delegate
        // is asked to create its runtime.
        jsBridge = GZLIDERemoteJSBridgeJavaApiImpl(miniApp, IDEJSHelper())
        proxy.createJSRuntime(miniApp, callback)
        GZLLog.i(TAG, "createJSRuntime")
        // The mini app is stored only after the delegate call returns, so this field still holds
        // its previous value while proxy.createJSRuntime runs.
        this.miniApp = miniApp
    }

    override fun destroyJSRuntime() {
        // The delegate's runtime is released before the superclass cleanup runs; reversing the
        // order would run the superclass teardown while the delegate runtime is still live.
        proxy.destroyJSRuntime()
        super.destroyJSRuntime()
    }

    override fun evalExtraScript(
        script: String?,
        callback: IGZLSuccessFailCallback<Boolean>?
    ) {
        proxy.evalExtraScript(script, callback)
    }

    override fun executeAppServiceJson(callback: IGZLSuccessFailCallback<String>?) {
        proxy.executeAppServiceJson(callback)
    }

    override fun executeDebugScript(debugJsInfo: GZLDebugUtil.DebugJsInfo?) {
        proxy.executeDebugScript(debugJsInfo)
    }

    override fun executeJSPath(
        jsPath: String?,
        jsProvider: IJSProvider?,
        callback: IGZLSuccessFailCallback<String>?
    ) {
        proxy.executeJSPath(jsPath, jsProvider, callback)
    }

    override fun executeJsScript(
        script: JsScript?,
        callback: IGZLSuccessFailCallback<String>?
    ) {
        proxy.executeJsScript(script, callback)
    }

    override fun executeVoidScript(
        script: String,
        tagName: String?,
        callback: IGZLSuccessFailCallback<String>?
    ) {
        proxy.executeVoidScript(script, tagName, callback)
    }

    override fun executeVoidScript(
        jsProvider: IJSProvider?,
        tagName: String?,
        callback: IGZLSuccessFailCallback<String>?
    ) {
        proxy.executeVoidScript(jsProvider, tagName, callback)
    }

    override fun executeVoidScriptByPath(
        scriptPath: String?,
        fileName: String?,
        callback: IGZLSuccessFailCallback<String>?
    ) {
        proxy.executeVoidScriptByPath(scriptPath, fileName, callback)
    }

    override fun injectMiniAppInfo(info: MiniAppInfo) {
        proxy.injectMiniAppInfo(info)
        // The script goes through this class's executeVoidScript and so through the delegate,
        // after the delegate has injected the info. The undefined checks create window.gzlConstant
        // and its ideRemote object only when missing. This keeps any existing fields and
        // overwrites only version with '2'.
        executeVoidScript(
            """
            if(window.gzlConstant == undefined){
                window.gzlConstant = {};
            }
            if(window.gzlConstant.ideRemote == undefined){
                window.gzlConstant.ideRemote = {};
            }
            window.gzlConstant.ideRemote.version = '2'
          """, "gzlConstant.ideRemote",
            object : IGZLSuccessFailCallback<String> {
                // Both outcomes are ignored, so a failed injection is not reported to the caller
                // of injectMiniAppInfo.
                override fun onSuccess(result: String?) {
                }

                override fun onFail(error: String?) {
                }
            }
        )
    }

    override fun injectPluginConstant(callback: IGZLSuccessFailCallback<Any>?) {
        proxy.injectPluginConstant(callback)
    }

    override fun injectThemeInfo() {
        proxy.injectThemeInfo()
    }

    override fun isServiceLoaded(): Boolean {
        return proxy.isServiceLoaded()
    }

    override fun miniAppEventResultCallback(
        eventName: String?,
        eventType: String?,
        eventParams: Map<String, *>?
    ) {
        proxy.miniAppEventResultCallback(eventName, eventType, eventParams)
    }

    override fun nativeInvokeHandler(pageId: String?, callbackId: Int, args: String?) {
        proxy.nativeInvokeHandler(pageId, callbackId, args)
    }

    override fun onPageOnShow(pageId: String?) {
        proxy.onPageOnShow(pageId)
    }

    override fun onServiceLoaded() {
        proxy.onServiceLoaded()
    }

    override fun onViewLoaded(pageId: String?) {
        proxy.onViewLoaded(pageId)
    }

    override fun postTaskDelay(
        taskId: String?,
        delay: Int,
        bInterval: Boolean,
        callback: IGZLResultCallback<String>?
    ) {
        proxy.postTaskDelay(taskId, delay, bInterval, callback)
    }

    override fun preloadDOMJS(pageId: String?) {
    }

    /**
     * Returns whatever object the delegate exposes as its runtime, typed as Any so callers must
     * cast it themselves.
     */
    override fun runtime(): Any {
        return proxy.runtime()
    }

    override fun sendSetInspectedPage(pageId: String?) {
    }

    override fun serviceHandler(pageId: String?, callbackId: Int, args: String?) {
        proxy.serviceHandler(pageId, callbackId, args)
    }

    override fun serviceInvoke(
        webViewId: String?,
        args: String?,
        callback: Any?
    ) {
        // Same cast rule as apiResultCallback: null passes through, while a callback of any other
        // non-null type throws before forwarding.
        proxy.serviceInvoke(webViewId, args, callback as V8Object?)
    }

    override fun viewHandlerCallback(callbackId: Int, result: String?) {
        proxy.viewHandlerCallback(callbackId, result)
    }
}
