/*
 * Lazily created singleton that opens mini apps and fragments and forwards cache and preload
 * requests. App-id and URL launches go through the mini-app router under the "miniApp" route.
 * QR-code URLs have their scheme rewritten and then go through the URL router. The other calls
 * look up services from MicroServiceManager. A missing service makes clearCache and preloadMiniApp
 * do nothing, while getMiniAppFragmentByUrl throws.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.cyrifen.smart.miniappclient.api.IThingMiniAppClient
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager

class _ThingMiniAppClient private constructor() : IThingMiniAppClient {

    companion object {
        const val TAG: String = "_GZLMiniAppClient"

        @Volatile
        private var instance: _ThingMiniAppClient? = null

        fun getInstance(): _ThingMiniAppClient {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from both creating one.
            return instance ?: synchronized(this) {
                instance ?: _ThingMiniAppClient().also { instance = it }
            }
        }
    }

    /**
     * Both scheme strings are built by reversing literals when the instance is created.
     */
    private val oldScheme = "--tramSayut".reversed()
    private val newScheme = "//:tramSayut".reversed()

    override fun clearCache() {
        val clearCacheService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppClearCacheService>(AbsMiniAppClearCacheService::class.java.name)
        clearCacheService?.clearCache()
    }

    override fun getMiniAppFragmentByUrl(context: Context, url: String, params: Bundle?): Fragment {
        val miniFragmentService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppFragmentService>(AbsMiniAppFragmentService::class.java.name)
        // requireNotNull throws IllegalArgumentException when no fragment service is registered.
        return requireNotNull(miniFragmentService).getMiniAppFragmentByUrl(url, params)
    }

    override fun openMiniAppByAppId(context: Context, appId: String, appVersion: String?, params: Bundle?) {
        // A supplied params bundle is changed in place. The "url" key is set to the app id under
        // the godzilla scheme, and the version is stored even when it is null.
        GZLMiniAppRouter().route(context, "miniApp", (params ?: Bundle()).apply {
            putString("url", "godzilla://$appId")
            putString("miniprogramVersion", appVersion)
        }, -1)
    }

    override fun openMiniAppByQrcode(
        context: Context,
        url: String,
        params: Bundle?
    ) {
        // Every occurrence of oldScheme in the URL is replaced, not just a leading one.
        val newUrl = url.replace(oldScheme, newScheme)
        UrlRouter.execute(context, newUrl, params)
    }

    override fun openMiniAppByUrl(context: Context, url: String, params: Bundle?) {
        val bundle = params ?: Bundle()
        GZLMiniAppUtil.parseMiniAppParamsByUrl(url, bundle)
        // "url" is written after parsing, so it overrides any "url" value that parsing put into
        // the bundle.
        GZLMiniAppRouter().route(context, "miniApp", bundle.apply {
            putString("url", url)
        }, -1)
    }

    override fun preloadMiniApp(appId: String) {
        val preService = MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppPreService>(AbsMiniAppPreService::class.java.name)
        preService?.preDownloadMiniApp(appId, null, null)
    }
}
