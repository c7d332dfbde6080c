/*
 * Lazily created singleton whose initialize builds a new mini-app pipeline and runs it.
 */
package unnamed

import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPipeLine
import com.cyrifen.smart.miniappclient.api.IThingMiniAPPInitialClient

class _ThingMiniAppInitialClient private constructor() : IThingMiniAPPInitialClient {

    companion object {
        const val TAG: String = "_GZLMiniAppInitialClient"

        @Volatile
        private var instance: _ThingMiniAppInitialClient? = null

        fun getInstance(): _ThingMiniAppInitialClient {
            return instance ?: synchronized(this) {
                instance ?: _ThingMiniAppInitialClient().also { instance = it }
            }
        }
    }

    override fun initialize() {
        // Each call creates and runs a new pipeline, so calling initialize again runs it again.
        GZLMiniAppPipeLine().run()
    }
}
