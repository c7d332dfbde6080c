package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitArea

/** The native views of one page; observes the page's screen (until it is destroyed), the views go with [destroy]. */
class DiffLayerPage(val pageId: String?) : DefaultLifecycleObserver {
    val views = linkedMapOf<String, DiffLayerView>()

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    /** Removes the page's native views from the screen and ends them. */
    fun destroy() {
        views.values.forEach {
            (it.base.getView()?.parent as? ViewGroup)?.removeView(it.base.getView())
            it.base.onDestroy()
        }
        views.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun changeView(viewId: String, miniApp: MiniApp, nativeApi: Map<String, Any?>) {
        views[viewId]?.base?.change((nativeApi["data"] as? Map<String, Any>) ?: emptyMap())
    }
}

/** Keeps the cover-view regions of a page. */
class TouchEventDispatcher {
    var coverViewHotRegion: CoverViewHotRegion? = null
        private set

    fun updateCoverViewAreas(region: CoverViewHotRegion?) {
        coverViewHotRegion = region
    }
}

/** The native views of every page of one mini-app. */
class DiffLayerPageManager(private val miniApp: MiniApp) {
    private val pages = mutableMapOf<String?, DiffLayerPage>()
    private val dispatchers = mutableMapOf<String?, TouchEventDispatcher>()

    fun hasAdded(viewId: String, pageId: String?): Boolean = pages[pageId]?.views?.containsKey(viewId) == true

    fun getDiffLayerPage(pageId: String?): DiffLayerPage? = pages[pageId]

    fun createDiffLayerPage(pageId: String): DiffLayerPage = pages.getOrPut(pageId) { DiffLayerPage(pageId) }

    fun getTouchEventDispatcher(pageId: String?): TouchEventDispatcher = dispatchers.getOrPut(pageId) { TouchEventDispatcher() }

    /** Adds a created view to its page and lays it over the page's activity at its hit area. */
    fun addDiffLayerView(pageId: String?, viewId: String, view: DiffLayerView, created: View?, area: HitArea?) {
        pages.getOrPut(pageId) { DiffLayerPage(pageId) }.views[viewId] = view
        val activity = miniApp.currentActivity ?: return
        if (created == null) return
        val params = FrameLayout.LayoutParams(area?.width ?: ViewGroup.LayoutParams.MATCH_PARENT, area?.height ?: ViewGroup.LayoutParams.MATCH_PARENT)
        params.leftMargin = area?.left ?: 0
        params.topMargin = area?.top ?: 0
        activity.findViewById<ViewGroup>(android.R.id.content).addView(created, params)
        view.base.onResume()
    }

    fun removeDiffLayerView(pageId: String?, viewId: String?) {
        val view = pages[pageId]?.views?.remove(viewId) ?: return
        (view.base.getView()?.parent as? ViewGroup)?.removeView(view.base.getView())
        view.base.onDestroy()
    }

    fun release() {
        pages.values.flatMap { it.views.values }.forEach { it.base.onDestroy() }
        pages.clear()
    }
}

/** Puts a created native view on its page, or reports that it could not be made. */
class CreateViewCallback(
    private val manager: DiffLayerPageManager?,
    private val view: DiffLayerView,
    private val hitArea: HitArea?,
    private val handler: DiffLayerBasicEventHandler,
    private val miniApp: MiniApp,
    private val viewId: String
) {
    fun onCreated(created: View?) {
        if (created == null) {
            com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog.e("DiffLayer", "createView id = $viewId returned no view")
            return
        }
        manager?.addDiffLayerView(view.base.pageId, viewId, view, created, hitArea)
    }
}
