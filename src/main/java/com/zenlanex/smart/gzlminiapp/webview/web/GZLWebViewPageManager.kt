package com.zenlanex.smart.gzlminiapp.webview.web

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The rendered pages (WebViews) of one mini-app by view id, and what was sent to them. A page
 * loads "<package>/<page path>.html"; no page script runs here, so a page counts as loaded and
 * drawn as soon as its address is handed to its WebView.
 */
class GZLWebViewPageManager : IWebViewPageManager {
    private inner class Page(private val id: String, private val preloaded: Boolean) : IWebViewPage {
        private val view by lazy { WebViewPool.getInstance().obtain() }
        private var listener: IWebViewPage.OnPageLoadListener? = null
        private var miniApp: MiniApp? = null
        private var pagePath: String? = null
        var backEventHandler = false
        override fun getViewId(): String = id
        override fun getWebView(): WebView = view
        override fun setOnPageLoadListener(listener: IWebViewPage.OnPageLoadListener?) {
            this.listener = listener
        }

        override fun setOnLoadMoreListener(distance: Int, listener: IWebViewPage.OnLoadMoreListener?) {}
        override fun isViewPreLoaded(): Boolean = preloaded
        override fun loadRenderView(miniApp: MiniApp?, pageId: String?, pagePath: String?, isFullScreen: Boolean) {
            this.miniApp = miniApp
            this.pagePath = pagePath
        }

        override fun loadUrlAfterServiceLoaded() {
            val path = pagePath ?: return
            val file = if (GZLFunctionalUtils.isFunctionPageRoute(path)) {
                val key = GZLFunctionalUtils.getFunctionalKeyByPath(path)
                val info = miniApp?.getMiniFunctionApp(key)?.miniFunctionInfo
                File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), GZLFunctionalUtils.getFunctionPageKey(path, key) + ".html")
            } else {
                File(GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp?.miniAppInfo), GZLMiniAppUtil.getRealPagePath(path) + ".html")
            }
            view.loadUrl(file.toURI().toString())
            val start = System.currentTimeMillis()
            main.post {
                listener?.onPageFinished()
                listener?.onPageDrawFinished(System.currentTimeMillis() - start)
            }
        }

        override fun isBackEventHandler(): Boolean = backEventHandler
        override fun onThemeChange(isDark: Boolean) {
            messages.add("themeChange:$id" to isDark)
        }

        override fun onOrientationChange(orientation: String?, width: Int, height: Int) {
            messages.add("orientationChange:$id" to orientation)
        }
    }

    private val main = Handler(Looper.getMainLooper())
    private val pages = ConcurrentHashMap<String, IWebViewPage>()

    /** Messages for the pages, in order: what and its data. */
    val messages = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Any?>>()

    override fun createRenderView(viewId: String, min: Boolean): IWebViewPage = pages.getOrPut(viewId) { Page(viewId, min) }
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

    /** The page [method] (its id) handles the back key itself while [delta]. */
    override fun setBackEventHandler(method: String?, delta: Boolean) {
        messages.add("backHandler:$method" to delta)
        (pages[method ?: return] as? Page)?.backEventHandler = delta
    }

    override fun viewHandler(event: String?, view: Int, data: String?) {
        messages.add("view:$event:$view" to data)
    }
}
