package com.zenlanex.smart.gzlminiapp.webview.web

import android.webkit.WebView
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager
import java.util.concurrent.ConcurrentHashMap

/** The rendered pages (WebViews) of one mini-app by view id, and what was sent to them. */
class GZLWebViewPageManager : IWebViewPageManager {
    private class Page(private val id: String) : IWebViewPage {
        private val view by lazy { WebViewPool.getInstance().obtain() }
        override fun getViewId(): String = id
        override fun getWebView(): WebView = view
    }

    private val pages = ConcurrentHashMap<String, IWebViewPage>()

    /** Messages for the pages, in order: what and its data. */
    val messages = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Any?>>()

    override fun createRenderView(viewId: String, min: Boolean): IWebViewPage = pages.getOrPut(viewId) { Page(viewId) }
    override fun getRenderView(viewId: String): IWebViewPage? = pages[viewId]
    override fun deleteRenderView(viewId: String) {
        pages.remove(viewId)
    }

    override fun deleteAllRenderView() = pages.clear()
    override fun onIDEDomChange(data: String?, pageWebViewId: String?) {
        messages.add("ideDomChange:$pageWebViewId" to data)
    }

    override fun onStatusBarChange(tabBar: String?, show: Boolean) {
        messages.add("statusBar:$tabBar" to show)
    }

    override fun runViewCacheMethod(data: String?) {
        messages.add("viewCacheMethod" to data)
    }

    override fun serviceHandlerCallback(evtName: String?, view: Int, msg: Any?) {
        messages.add("serviceCallback:$evtName:$view" to msg)
    }

    override fun setBackEventHandler(method: String?, delta: Boolean) {
        messages.add("backHandler:$method" to delta)
    }

    override fun viewHandler(event: String?, view: Int, data: String?) {
        messages.add("view:$event:$view" to data)
    }
}
