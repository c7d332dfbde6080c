package com.zenlanex.smart.gzlminiapp.widget.open

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy

/**
 * The container's widget service: a widget URL ("godzilla://<appId>/<widget page>?...", or a scheme
 * URL carrying it as "url") becomes a [GodzillaMiniWidget] showing that page of the app's package.
 */
class MiniWidgetServiceImpl : AbsMiniWidgetService() {
    private fun build(context: Context, url: String): GodzillaMiniWidget {
        val params = GZLMiniAppUtil.parseMiniAppParamsByUrl(url, Bundle())
        return GodzillaMiniWidget.Builder(context)
            .addWidget(GodzillaMiniWidgetDeploy(params.getString("miniAppId"), params.getString("pagePath")))
            .build()
    }

    override fun createMiniWidgetView(creator: WidgetCreatorBuilder) {
        creator.onCreated(build(creator.context, creator.url).widgetView)
    }

    /** Shows the widget in a dialog; the widget is released when the dialog closes. */
    override fun showMiniWidgetDialog(context: Context, url: String, callback: IMiniAppWidgetDialogCB) {
        val widget = build(context, url)
        Dialog(context).apply {
            setContentView(widget.widgetView)
            setOnShowListener { callback.onShow() }
            setOnDismissListener {
                widget.onDestroy()
                callback.onDismiss()
            }
        }.show()
    }
}
