package com.zenlanex.smart.gzlminiapp.ide.impl

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread

/**
 * The logic runtime of a mini-app debugged from the IDE: the mini-app's logic runs in the IDE's V8,
 * so lifecycle, routing and page events are sent to the IDE over [JsonRPC2]; the IDE's calls into
 * native APIs arrive through [jsBridge]. Script loading is left to the concrete environment.
 */
abstract class GZLIDEV8Environment : IServiceJSEnvironment<Any, Any> {
    var miniApp: MiniApp? = null
    var jsBridge: GZLIDERemoteJSBridgeJavaApiImpl? = null

    private fun toIde(method: String, vararg params: Any?) = JsonRPC2.notify(method, params.toList())

    private var released = false

    override fun destroyJSRuntime() {
        released = true
        jsBridge = null
        miniApp = null
    }

    override fun isRelease(): Boolean = released

    override fun getJSEngineType(): JSEngineType = JSEngineType.J2V8
    override fun getJSWorkerThread(): JSWorkerThread? = null
    override fun executeJsScriptSync(jsScript: com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript?): Boolean = false
    override fun setMiniAppInfo(info: MiniAppInfo?, callback: com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback<*>?) {
        if (info != null) injectMiniAppInfo(info)
    }
    override fun appOnEvent(data: String?, event: String?, groupId: String?) = toIde("appOnEvent", data, event, groupId)
    override fun invokeIDEA(methodId: String?, data: String?, trace: String?) = toIde("invokeIDEA", methodId, data, trace)
    override fun onNativeDomChange(data: String?, boothPageId: String?) = toIde("onNativeDomChange", data, boothPageId)
    override fun postEventToIde(pathname: String?) = toIde("postEventToIde", pathname)

    open fun injectMiniAppInfo(info: MiniAppInfo) = toIde("injectMiniAppInfo", info)
    open fun executeDebugScript(debugJsInfo: GZLDebugUtil.DebugJsInfo?) = toIde("executeDebugScript", debugJsInfo?.url)
    open fun miniAppEventResultCallback(eventName: String?, eventType: String?, eventParams: Map<String, *>?) =
        toIde("miniAppEventResultCallback", eventName, eventType, eventParams)
    open fun preloadDOMJS(pageId: String?) {}
    open fun sendSetInspectedPage(pageId: String?) = toIde("setInspectedPage", pageId)

    override fun setMiniAppInfo(info: MiniAppInfo?) = setMiniAppInfo(info, null)
    override fun appOnShow(map: Map<String, Any>?) = toIde("appOnShow", map)
    override fun appOnHide() = toIde("appOnHide")
    override fun appOnPause() = toIde("appOnPause")
    override fun appOnResume() = toIde("appOnResume")
    override fun appOnUnload() = toIde("appOnUnload")
    override fun onBackEvent(source: String?) = toIde("onBackEvent", source)
    override fun onCloseEvent() = toIde("onCloseEvent")
    override fun onMoreEvent(type: MoreEventType?) = toIde("onMoreEvent", type?.type)
    override fun onThemeChange(statusBarLightMode: Boolean) = toIde("onThemeChange", statusBarLightMode)
    override fun onOrientationChange(stringifyEnv: String?, requestId: String?, extraBundle: Map<String, Int>?) =
        toIde("onOrientationChange", stringifyEnv, requestId, extraBundle)
    override fun onPageResize(extraBundle: String?) = toIde("onPageResize", extraBundle)
    override fun onPullDownRefresh(data: String?) = toIde("onPullDownRefresh", data)
    override fun onPageNotFound(data: String?, pageWebViewId: String?, isClose: Boolean?) = toIde("onPageNotFound", data, pageWebViewId, isClose)
    override fun onNavigateBack(delta: Int) = toIde("onNavigateBack", delta)
    override fun onNavigateTo(method: String?, url: String?, origin: String?) = toIde("onNavigateTo", method, url, origin)
    override fun onRedirectTo(method: String?, url: String?, origin: String?) = toIde("onRedirectTo", method, url, origin)
    override fun onReLaunch(jsScript: String?, methodId: String?) = toIde("onReLaunch", jsScript, methodId)
    override fun onSwitchTab(jsCode: String?, tabName: String?) = toIde("onSwitchTab", jsCode, tabName)
}
