package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil

/**
 * The page fragment of a [GZLActivity]: arguments "miniAppId", "extraId", "pageId" and
 * "pagePath". A page of a cached mini-app takes back its saved state. Once its views exist it sets
 * up the navigation bar and adds the page's web view; the loading indicator goes when the page
 * has loaded.
 */
open class GZLInnerFragment : GZLBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        miniAppId = arguments?.getString("miniAppId")
        extraId = arguments?.getString("extraId")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        pageViewModel.pageId = arguments?.getString("pageId")
        pageViewModel.pagePath = arguments?.getString("pagePath")
        pageViewModel.pageId?.let { pageId ->
            MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)?.getPageBundle(pageId)?.let { pageViewModel.restore(it) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar()
        setNavigationBarStyle(true)
        showMiniAppLoading()
        addMiniAppView()
    }

    override fun onResume() {
        super.onResume()
        isFragmentEnter = true
    }

    override fun onPause() {
        super.onPause()
        isFragmentEnter = false
    }

    override fun setStatusBarStyle() {
        if (activity is GZLBaseActivity) setStatusBarTextColor()
    }

    /** Pages with the "custom" navigation style draw their own bar; the container's is hidden. */
    override fun setNavigationBarStyle(updateTitle: Boolean?) {
        val config = pageViewModel.pageConfig.value
        gzlToolbar?.visibility = if (config?.isNavigationStyleCustom == true) View.GONE else View.VISIBLE
        if (updateTitle == true && !isTitleSet) {
            gzlToolbar?.setNavigationBarTitle(config?.getNavigationBarTitleText(miniApp), null)
        }
    }

    override fun hideMiniAppLoading() {
        progressLoading?.visibility = View.GONE
        skeletonLoadingView?.visibility = View.GONE
        sameLoadingView?.visibility = View.GONE
    }

    override fun showMiniAppLoading() {
        progressLoading?.visibility = View.VISIBLE
    }

    override fun onPageFinished() {
        super.onPageFinished()
        hideMiniAppLoading()
    }
}
