package com.zenlanex.smart.gzlminiapp.webview.web

import android.webkit.WebView
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** One WebView made ahead of time for the next mini-app page. */
class WebViewPool private constructor() {
    private var spare: WebView? = null

    fun preloadWebView() {
        if (spare == null) spare = WebView(GZLWrapper.getApplication())
    }

    /** The preloaded WebView (then none is left), or a new one. */
    fun obtain(): WebView = (spare ?: WebView(GZLWrapper.getApplication())).also { spare = null }

    companion object {
        private val instance = WebViewPool()

        @JvmStatic
        fun getInstance() = instance
    }
}
