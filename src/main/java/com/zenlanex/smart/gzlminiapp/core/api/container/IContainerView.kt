package com.zenlanex.smart.gzlminiapp.core.api.container

import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage

/** The page a container API call acts on: its id and its rendered view. */
interface IContainerView {
    fun getCurrentPageId(): String?

    fun getFragmentWebView(): IWebViewPage?

    fun getFragmentWebViewParent(): View?

    fun getFragmentPageId(): String?

    fun hideCustomMiniAppPageLoading()
}
