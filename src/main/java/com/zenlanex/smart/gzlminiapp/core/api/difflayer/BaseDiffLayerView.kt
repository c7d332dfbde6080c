package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.view.View
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig

/** A native view a plug-in lays over a mini-app page (same-layer rendering). */
abstract class BaseDiffLayerView(val context: TUNIContext) {
    var pageId: String? = null
    var viewId: String? = null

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
