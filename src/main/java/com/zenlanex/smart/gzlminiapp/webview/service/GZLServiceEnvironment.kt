package com.zenlanex.smart.gzlminiapp.webview.service

import com.cyrifen.smart.v8.V8
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The logic (app service) runtime of a mini-app on a V8 engine and its own JS thread. The logic's
 * bridge calls reach the MiniApp: universalApi(module, method, params, callbackId),
 * universalApiSync(module, method, params) and nativeInvoke(pageId, viewId, json). Results are put
 * into the runtime's global object under their callback id; lifecycle and page events the logic
 * receives are kept in [events]. The logic of a package is its app-service.js.
 */
@Suppress("UNCHECKED_CAST")
open class GZLServiceEnvironment<R, S> : IServiceJSEnvironment<R, S> {
    private var miniApp: MiniApp? = null
    private var v8: V8? = null
    private var worker: JSWorkerThread? = null
    private var serviceLoaded = false
    private var released = false

    /** Events handed to the logic, in order: name to data. */
    val events = CopyOnWriteArrayList<Pair<String, Any?>>()

    private fun emit(name: String, data: Any? = null) {
        events.add(name to data)
    }

    override fun createJSRuntime(miniApp: MiniApp?, callback: IGZLResultCallback<Boolean>?) {
        this.miniApp = miniApp
        val thread = JSWorkerThread("gzl-js-${miniApp?.miniAppId}")
        worker = thread
        thread.execute {
            val rt = V8.createV8Runtime()
            rt.registerJavaMethod({ _, args ->
                val callbackId = args.getOrNull(3)?.toString()
                miniApp?.universalApi(miniApp.miniAppId, args[0].toString(), args[1].toString(), args.getOrNull(2)?.toString(), callbackId,
                    object : IApiResultCallback<String> {
                        override fun onSuccess(result: String?, callbackId: String?) = apiResultCallback(callbackId as S, "success", result)
                        override fun onFail(error: String?, callbackId: String?) = apiResultCallback(callbackId as S, "fail", error)
                    })
                null
            }, "universalApi")
            rt.registerJavaMethod({ _, args ->
                miniApp?.universalApiSync(miniApp.miniAppId, args[0].toString(), args[1].toString(), args.getOrNull(2)?.toString())
                    .also { rt.add("syncResult", it) }
            }, "universalApiSync")
            rt.registerJavaMethod({ _, args ->
                miniApp?.nativeInvokeHandler(args[0].toString(), (args[1] as Number).toInt(), args[2].toString()); null
            }, "nativeInvoke")
            v8 = rt
            callback?.callback(true)
        }
    }

    override fun destroyJSRuntime() {
        released = true
        worker?.execute { v8?.release() }
        worker?.quit()
    }

    @Suppress("UNCHECKED_CAST")
    override fun runtime(): R = v8 as R

    override fun getJSEngineType(): JSEngineType = JSEngineType.J2V8

    override fun getJSWorkerThread(): JSWorkerThread? = worker

    override fun isServiceLoaded(): Boolean = serviceLoaded

    override fun onServiceLoaded() {
        serviceLoaded = true
        emit("serviceLoaded")
    }

    override fun isRelease(): Boolean = released

    private fun run(source: String?, name: String?, callback: IGZLSuccessFailCallback<String>?, done: (() -> Unit)? = null) {
        val thread = worker
        if (thread == null || source == null) {
            callback?.onFail("no runtime or script: $name")
            return
        }
        thread.execute {
            try {
                val result = v8?.executeScript(source)
                callback?.onSuccess(result?.toString() ?: "")
                done?.invoke()
            } catch (e: Exception) {
                GZLLog.e("GZLServiceEnvironment", "$name failed: ${e.message}")
                callback?.onFail(e.message)
            }
        }
    }

    private fun read(path: String?): String? = path?.let { File(it) }?.takeIf { it.isFile }?.readText()

    /** Runs the package's app-service.js; the logic has loaded when it has run. */
    override fun executeAppServiceJson(callBack: IGZLSuccessFailCallback<String>?) {
        val app = miniApp
        val file = File(GZLMiniAppPackage.getMiniAppPackageDirPath(app?.miniAppInfo), "app-service.js")
        run(read(file.path), "app-service.js", callBack) { app?.onServiceLoaded() }
    }

    override fun executeVoidScript(source: String?, scriptName: String?, callBack: IGZLSuccessFailCallback<String>?) = run(source, scriptName, callBack)

    override fun executeVoidScript(jsProvider: IJSProvider?, scriptName: String?, callBack: IGZLSuccessFailCallback<String>?) =
        run(jsProvider?.provide(), scriptName, callBack)

    override fun executeVoidScriptByPath(path: String?, scriptName: String?, callBack: IGZLSuccessFailCallback<String>?) =
        run(read(path), scriptName, callBack)

    override fun executeJSPath(path: String?, jsProvider: IJSProvider?, callback: IGZLSuccessFailCallback<String>?) =
        run(jsProvider?.provide() ?: read(path), path, callback)

    override fun executeJsScript(jsScript: JsScript?, callBack: IGZLSuccessFailCallback<String>?) = run(jsScript?.source, jsScript?.name, callBack)

    override fun executeJsScriptSync(jsScript: JsScript?): Boolean = try {
        v8?.executeScript(jsScript?.source ?: "") != null || v8 != null
    } catch (e: Exception) {
        false
    }

    override fun evalExtraScript(source: String?, callBack: IGZLSuccessFailCallback<Boolean>?) {
        run(source, "extra", object : IGZLSuccessFailCallback<String> {
            override fun onSuccess(result: String?) = callBack?.onSuccess(true) ?: Unit
            override fun onFail(error: String?) = callBack?.onFail(error) ?: Unit
        })
    }

    override fun apiResultCallback(callbackId: S?, callbackMethodName: String?, result: String?) {
        worker?.execute {
            v8?.add(callbackId.toString(), mapOf("status" to callbackMethodName, "result" to result))
            emit("apiResult", listOf(callbackId, callbackMethodName, result))
        }
    }

    override fun apiEventResultCallback(eventName: String?, result: String?, taskId: String?) = emit("event:$eventName", result)
    override fun apiResultCallbackIDE(error: Error?, eventName: String?, data: String?) = emit("ide:$eventName", data)
    override fun appChannelMessageCallback(data: String?) = emit("channelMessage", data)
    override fun appOnEvent(data: String?, event: String?, groupId: String?) = emit("appEvent:$event", data)
    override fun cancelTask(taskId: String?) = emit("cancelTask", taskId)
    override fun injectPluginConstant(callback: IGZLSuccessFailCallback<Any>?) {
        miniApp?.getPluginConstants(object : IGZLSuccessFailCallback<String> {
            override fun onSuccess(result: String?) {
                v8?.add("pluginConstants", result)
                callback?.onSuccess(result)
            }

            override fun onFail(error: String?) = callback?.onFail(error) ?: Unit
        })
    }

    /** Hands the logic the mini-app's info. */
    fun injectMiniAppInfo(info: MiniAppInfo) = setMiniAppInfo(info, null)

    /** Runs a debug script the IDE sent. */
    fun executeDebugScript(debugJsInfo: com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil.DebugJsInfo?) =
        run(debugJsInfo?.script, debugJsInfo?.url ?: "debug.js", null)

    /** The result of an event the mini-app sent to the native side. */
    fun miniAppEventResultCallback(eventName: String?, eventType: String?, eventParams: Map<String, *>?) =
        emit("eventResult:$eventName", eventParams)

    override fun injectThemeInfo() = emit("themeInfo", miniApp?.config?.isCustomTheme)
    override fun invokeIDEA(methodId: String?, data: String?, trace: String?) = emit("ideInvoke:$methodId", data)
    override fun nativeInvokeHandler(methodId: String?, viewId: Int, jsonData: String?) = emit("nativeInvoke:$methodId", jsonData)
    override fun onNativeDomChange(data: String?, boothPageId: String?) = emit("nativeDomChange", data)
    override fun postEventToIde(pathname: String?) = emit("ideEvent", pathname)
    override fun postTaskDelay(task: String?, time: Int, success: Boolean, callback: IGZLResultCallback<String>?) {
        Handler(Looper.getMainLooper()).postDelayed({ worker?.execute { callback?.callback(task) } }, time.toLong())
    }

    override fun serviceHandler(event: String?, channelKey: Int, type: String?) = emit("serviceHandler:$event", type)
    override fun serviceInvoke(channelId: String?, scriptPath: String?, executeResult: S?) = emit("serviceInvoke:$channelId", scriptPath)
    override fun viewHandlerCallback(view: Int, msg: String?) = emit("viewCallback:$view", msg)
    override fun onViewLoaded(data: String?) = emit("viewLoaded", data)

    override fun setMiniAppInfo(info: MiniAppInfo?) = setMiniAppInfo(info, null)
    override fun setMiniAppInfo(info: MiniAppInfo?, callback: IGZLSuccessFailCallback<*>?) {
        v8?.add("miniAppInfo", info)
        emit("miniAppInfo", info)
    }

    override fun appOnShow(map: Map<String, Any>?) = emit("onShow", map)
    override fun appOnHide() = emit("onHide")
    override fun appOnPause() = emit("onPause")
    override fun appOnResume() = emit("onResume")
    override fun appOnUnload() = emit("onUnload")
    override fun onBackEvent(source: String?) = emit("onBack", source)
    override fun onCloseEvent() = emit("onClose")
    override fun onMoreEvent(type: MoreEventType?) = emit("onMore", type?.type)
    override fun onThemeChange(statusBarLightMode: Boolean) = emit("onThemeChange", statusBarLightMode)
    override fun onOrientationChange(stringifyEnv: String?, requestId: String?, extraBundle: Map<String, Int>?) = emit("onOrientationChange", stringifyEnv)
    override fun onPageResize(extraBundle: String?) = emit("onResize", extraBundle)
    override fun onPullDownRefresh(data: String?) = emit("onPullDownRefresh", data)
    override fun onPageNotFound(data: String?, pageWebViewId: String?, isClose: Boolean?) = emit("onPageNotFound", data)
    override fun onPageOnShow(pageWebViewId: String?) = emit("onPageShow", pageWebViewId)
    override fun onNavigateBack(delta: Int) = emit("navigateBack", delta)
    override fun onNavigateTo(method: String?, url: String?, origin: String?) = emit("navigateTo", url)
    override fun onRedirectTo(method: String?, url: String?, origin: String?) = emit("redirectTo", url)
    override fun onReLaunch(jsScript: String?, methodId: String?) = emit("reLaunch", jsScript)
    override fun onSwitchTab(jsCode: String?, tabName: String?) = emit("switchTab", tabName)
}
