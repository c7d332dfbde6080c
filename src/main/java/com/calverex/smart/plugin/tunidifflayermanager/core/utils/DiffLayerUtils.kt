package com.calverex.smart.plugin.tunidifflayermanager.core.utils

import android.content.Context
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext

/** Name of the event that carries a native view's events to its mini-app. */
const val DIFF_LAYER_EVENT = "TUNIDiffLayerManager.onNativeEvent"

/**
 * Pixels per mini-app size unit for native views: a width of 20 in the page's props is drawn
 * 20 * ratio pixels wide. Mini-app units are density-independent, so this is the display density.
 */
fun calcSizeRatio(context: Context): Double = context.resources.displayMetrics.density.toDouble()

/** The id of the mini-app a plug-in context serves ("" when unknown). */
fun getMiniAppId(context: TUNIContext): String =
    (context as? MiniAppContext)?.miniApp?.miniAppId ?: context.appId ?: ""

/** The extra id (instance) of the mini-app a plug-in context serves ("" when none). */
fun getExtraId(context: TUNIContext): String = (context as? MiniAppContext)?.miniApp?.extraId ?: ""

/**
 * Sends an event of a native view to its mini-app page: {pageId, viewId, type, detail}.
 */
fun onEvent(view: BaseDiffLayerView, context: TUNIContext, type: String, detail: Map<String, Any?>) {
    TUNIEventBus.sendEvent(
        context, DIFF_LAYER_EVENT,
        mapOf("pageId" to view.pageId, "viewId" to view.viewId, "type" to type, "detail" to detail)
    )
}
