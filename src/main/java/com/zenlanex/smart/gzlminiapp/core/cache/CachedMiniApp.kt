package com.zenlanex.smart.gzlminiapp.core.cache

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * A mini-app kept running after its pages closed, to reopen fast: its page ids in stack order
 * (the first is its first page), each page's saved state and rendered view.
 */
class CachedMiniApp(val miniApp: MiniApp) {
    private val pageIds = mutableListOf<String>()
    private val pageBundles = mutableMapOf<String, Bundle>()

    /** 0 when it can serve [bundle]; 1 when released, 2 when another version is asked for. */
    fun validate(bundle: Bundle?): Int {
        if (miniApp.isRelease) return 1
        val version = bundle?.getString("miniprogramVersion")
        if (!version.isNullOrEmpty() && version != miniApp.miniAppVersion) return 2
        return 0
    }

    /** Keeps a page (its state) at the top of the cached stack. */
    fun addPage(pageId: String, bundle: Bundle?) {
        pageIds.remove(pageId)
        pageIds.add(pageId)
        if (bundle != null) pageBundles[pageId] = bundle
    }

    fun isFirstPage(pageId: String): Boolean = pageIds.firstOrNull() == pageId

    fun getPageBundle(pageId: String): Bundle? = pageBundles[pageId]

    fun getWebView(pageId: String): IWebViewPage? = miniApp.getRenderView(pageId)

    /** The view the page's web view sits in, when it is still rendered. */
    fun getWebViewParent(pageId: String): View? = getWebView(pageId)?.webView?.parent as? View

    /** A cached page closed: it leaves the cached stack. */
    fun navigatorBack(activity: Activity) {
        navigatorBack(activity, activity.intent?.getStringExtra("pageId"))
    }

    fun navigatorBack(activity: Activity, pageId: String?) {
        if (pageId == null) return
        pageIds.remove(pageId)
        pageBundles.remove(pageId)
    }
}
