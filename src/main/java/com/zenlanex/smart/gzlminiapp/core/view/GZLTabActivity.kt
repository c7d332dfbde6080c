package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import java.io.File

/**
 * The page of a mini-app with a tab bar (the "tabBar" of its config): one page view per tab, the
 * tab bar below them; the tab whose path the intent names ("path") is shown first. [pageIds]
 * holds the page id of each tab, in tab order.
 */
class GZLTabActivity : GZLBaseActivity() {
    val pageIds = mutableListOf<String>()
    val tabPaths = mutableListOf<String>()
    private val pages = mutableListOf<WebView>()
    lateinit var tabBar: LinearLayout
    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        MiniAppStackUtil.instance(miniAppId, extraId).push(this)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val content = FrameLayout(this)
        tabBar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        root.addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(tabBar)
        setContentView(root)
        layoutContainer = content
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)?.takeIf { !it.isRelease }
        val tabs = miniApp?.config?.tabBar.orEmpty()
        if (miniApp == null || tabs.isEmpty()) {
            content.addView(TextView(this).apply { text = "Mini-app has no tab pages: $miniAppId" })
            return
        }
        this.miniApp = miniApp
        miniApp.setCurrentActivity(this)
        val dir = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.miniAppInfo)
        tabs.forEachIndexed { index, tab ->
            val pageId = miniApp.productPageId(miniAppId)
            pageIds.add(pageId)
            tabPaths.add(tab.pagePath)
            val webView = miniApp.createRenderView(pageId, false).webView
            webView.visibility = View.GONE
            content.addView(webView)
            webView.loadUrl(File(dir, tab.pagePath + ".html").toURI().toString())
            pages.add(webView)
            tabBar.addView(TextView(this).apply {
                text = tab.text ?: tab.pagePath
                setOnClickListener { selectTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        val path = intent.getStringExtra("path")?.substringBefore('?')
        selectTab(tabPaths.indexOf(path).coerceAtLeast(0))
    }

    /** Shows the tab's page and tells the logic ("onSwitchTab" with the tab's path, then its page shows). */
    fun selectTab(index: Int) {
        if (index == currentTab || index !in pages.indices) return
        pages.forEachIndexed { i, page -> page.visibility = if (i == index) View.VISIBLE else View.GONE }
        val first = currentTab < 0
        currentTab = index
        if (!first) miniApp?.onSwitchTab(pageIds[index], tabPaths[index])
        miniApp?.onPageOnShow(pageIds[index])
    }

    /** The tabs render their pages themselves, without a page fragment. */
    override fun getCurrentFragment(): GZLInnerFragment? = null

    /** A page with its own ("custom") navigation bar changed the status bar: lay the tabs out again. */
    fun requestLayoutWhenStatusBarChange() {
        window.decorView.requestLayout()
    }

    override fun onDestroy() {
        pageIds.forEach { miniApp?.deleteRenderView(it) }
        super.onDestroy()
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
    }
}
