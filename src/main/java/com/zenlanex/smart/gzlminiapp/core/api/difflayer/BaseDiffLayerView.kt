package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.view.View
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext

/** A native view a plug-in lays over a mini-app page (same-layer rendering). */
abstract class BaseDiffLayerView(val context: TUNIContext) {
    var pageId: String? = null
    var viewId: String? = null

    /** The context native views are made in: the mini-app's current page, else the plug-in context's. */
    val wrapperContext: Context
        get() = (context as? MiniAppContext)?.miniApp?.currentActivity ?: context.context

    /** The view's properties: the data of its createView / change event (empty when none). */
    protected fun getParamsFormNativeApiData(nativeApiData: Map<String, Any>?): Map<String, Any> = nativeApiData ?: emptyMap()

    abstract fun createView(nativeApi: Map<String, Any>): View?

    abstract fun getView(): View?

    open fun getNativeType(): Int = 0

    open fun getConfig(): NativeViewConfig = NativeViewConfig(pageId, viewId)

    /** New properties from the page. */
    open fun change(nativeApiData: Map<String, Any>?) {}

    open fun invoke(methodMetadata: InvokeParams, success: ITUNIChannelCallback<ThingPluginResult<Any>>?, fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) {}

    open fun onCreate() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onDestroy() {}
}
