package com.calverex.smart.plugin.tunidifflayermanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingBaseUniPlugin
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.bean.DiffLayerInvokeParams
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getExtraId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getMiniAppId
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler

/**
 * UniPlugin: TUNIDiffLayerManager. Hands a mini-app's call to one of its native views (created with
 * createView on a page) on the main thread; the view answers through the callbacks.
 */
class TUNIDiffLayerManager(ctx: TUNIContext?) : ThingBaseUniPlugin(ctx) {

    fun invoke(
        params: DiffLayerInvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val context = uniContext ?: run {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID)
            return
        }
        if (params.viewId.isNullOrEmpty() || params.apiName.isNullOrEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM, "viewId and apiName are needed")
            return
        }
        ThreadEnv.ui().execute {
            val view = DiffLayerBasicEventHandler.instance
                .getDiffLayerPageManager(getMiniAppId(context), getExtraId(context))
                ?.getDiffLayerPage(params.pageId)?.views?.get(params.viewId)?.base
            if (view == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "no native view ${params.viewId} on page ${params.pageId}")
                return@execute
            }
            view.invoke(InvokeParams(params.apiName, params.params ?: emptyMap()), success, fail)
        }
    }
}
