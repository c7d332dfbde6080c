/*
 * Lazily created singleton that reports mini-app version details and toggles the JS console for
 * debugging. Each version getter looks up the version service again on every call and returns null
 * when it is not registered. The console switch writes straight to the config cache manager
 * without any service lookup.
 */
package unnamed

import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import com.cyrifen.smart.miniappclient.api.IThingMiniAppDebugClient
import com.calverex.smart.api.service.MicroServiceManager

class _ThingMiniAppDebugClient private constructor() : IThingMiniAppDebugClient {

    companion object {
        const val TAG: String = "_GZLMiniAppDebugClient"

        @Volatile
        private var instance: _ThingMiniAppDebugClient? = null

        fun getInstance(): _ThingMiniAppDebugClient {
            return instance ?: synchronized(this) {
                instance ?: _ThingMiniAppDebugClient().also { instance = it }
            }
        }
    }

    override fun getMiniAppContainerVersion(): String? {
        val versionService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppVersionService>(AbsMiniAppVersionService::class.java.name)
        return versionService?.getMiniAppContainerVersion()
    }

    override fun getJSSdkVersion(): String? {
        val versionService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppVersionService>(AbsMiniAppVersionService::class.java.name)
        return versionService?.getMiniAppJSSDKVersion()
    }

    override fun getMiniAppKitsVersion(): MutableMap<String, String?>? {
        val versionService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppVersionService>(AbsMiniAppVersionService::class.java.name)
        // Null means the version service is missing, which is different from an empty map returned
        // by the service.
        return versionService?.getMiniAppKitsVersion()
    }

    /**
     * The flag is stored in the config cache, so it holds for anything that reads that cache
     * afterwards.
     */
    override fun vConsoleDebugEnable(enable: Boolean) {
        GZLStorageManager.getConfigCacheManager()
            .setJSConsoleEnable(enable)
    }
}
