package com.zenlanex.smart.gzlminiapp.widget.view

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import java.io.File

/**
 * The view of a host's widgets: one page view per widget, stacked, each showing its widget page
 * ("<page path>.html" of its mini-app's package), with the last rendered look as placeholder on
 * top until the widgets are ready. A widget without its page is reported to its error callback.
 */
class MiniWidgetMainView(private val widget: GodzillaMiniWidget, miniAppInfo: MiniAppInfo?) : FrameLayout(widget.context) {
    val pages = mutableListOf<WebView>()
    private val placeholder = ImageView(context)

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(column)
        widget.allWidgetDeploys.forEach { deploy ->
            val info = deploy.miniAppInfo ?: miniAppInfo?.takeIf { it.miniProgramId == deploy.miniAppId } ?: MiniAppInfo(deploy.miniAppId, null, null)
            deploy.miniAppInfo = info
            val page = File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), deploy.realPagePath + ".html")
            if (!page.isFile) {
                widget.callbackError(deploy, GodzillaMiniWidgetError.WidgetErrorType.ERROR_PACKAGE, "widget page not found: ${page.path}", null)
                return@forEach
            }
            val webView = WebView(context)
            webView.loadUrl(page.toURI().toString())
            pages.add(webView)
            val height = if (widget.customHeight > 0) widget.customHeight else LinearLayout.LayoutParams.WRAP_CONTENT
            val width = if (widget.customWidth > 0) widget.customWidth else LinearLayout.LayoutParams.MATCH_PARENT
            column.addView(webView, LinearLayout.LayoutParams(width, height))
            widget.addDownloadWidgetDeploy(deploy)
        }
        widget.setOneLoad(true)
        if (widget.widgetConfig.isShowPlaceholder) {
            LoadCache.loadCacheImage(widget)?.let { placeholder.setImageBitmap(it) }
            addView(placeholder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun getWidgetView(): View = this

    fun getUserAgentString(): String = pages.firstOrNull()?.settings?.userAgentString ?: ""

    fun getViewSize(): IntArray? = if (width > 0 || height > 0) intArrayOf(width, height) else null

    fun hidePlaceholderImage() {
        placeholder.visibility = View.GONE
    }

    /** The widgets' logic may load its DOM script ahead. */
    fun preloadDOMJS() {
        pages.forEach { it.tag = "dom-preloaded" }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    fun onResume() = pages.forEach { it.onResume() }

    fun onPause() = pages.forEach { it.onPause() }

    fun onRefresh() = pages.forEach { it.reload() }

    fun onDestroy() {
        pages.forEach { it.destroy() }
        pages.clear()
        removeAllViews()
    }
}
