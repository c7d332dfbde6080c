/*
 * Lazily created singleton that forwards widget requests to services looked up from
 * MicroServiceManager on every call. Widget creation and the widget dialog use the widget service.
 * Preloading uses the mini-app preload service. When a service is not registered, the call does
 * nothing and the dialog callback is never invoked.
 */
package unnamed

import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.cyrifen.smart.miniappclient.api.IThingMiniWidgetClient
import com.calverex.smart.api.service.MicroServiceManager

class _ThingMiniWidgetClient private constructor() : IThingMiniWidgetClient {

    companion object {
        const val TAG: String = "_ThingMiniWidgetClient"

        @Volatile
        private var instance: _ThingMiniWidgetClient? = null

        fun getInstance(): _ThingMiniWidgetClient {
            return instance ?: synchronized(this) {
                instance ?: _ThingMiniWidgetClient().also { instance = it }
            }
        }
    }

    override fun createWidgetView(creator: WidgetCreatorBuilder) {
        val miniWidgetService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniWidgetService>(AbsMiniWidgetService::class.java.name)
        miniWidgetService?.createMiniWidgetView(creator)
    }

    override fun preloadWidget(appId: String) {
        val preService = MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppPreService>(AbsMiniAppPreService::class.java.name)
        // The same preload call as the mini-app client's preloadMiniApp, with both optional
        // arguments null.
        preService?.preDownloadMiniApp(appId, null, null)
    }

    override fun showWidgetDialog(context: Context, url: String, callback: IMiniAppWidgetDialogCB) {
        val miniWidgetService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniWidgetService>(AbsMiniWidgetService::class.java.name)
        miniWidgetService?.showMiniWidgetDialog(context, url, callback)
    }
}
