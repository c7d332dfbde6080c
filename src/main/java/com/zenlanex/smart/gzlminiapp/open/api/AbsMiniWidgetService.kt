package com.zenlanex.smart.gzlminiapp.open.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder

/** Container service registered in MicroServiceManager under this class name. */
abstract class AbsMiniWidgetService : MicroService() {
    abstract fun createMiniWidgetView(creator: WidgetCreatorBuilder)
    abstract fun showMiniWidgetDialog(context: Context, url: String, callback: IMiniAppWidgetDialogCB)
}
