package com.zenlanex.smart.gzlminiapp.smart.init

import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.widget.open.MiniWidgetServiceImpl

/** Container start-up: registers the container's services with the host (clear cache closes running mini-apps; widgets). */
class GZLMiniAppPipeLine {
    fun run() {
        MicroServiceManager.getInstance().registerService(AbsMiniAppClearCacheService::class.java.name,
            object : AbsMiniAppClearCacheService() {
                override fun clearCache() {
                    MiniAppStackUtil.exitAll()
                }
            })
        MicroServiceManager.getInstance().registerService(AbsMiniWidgetService::class.java.name, MiniWidgetServiceImpl())
    }
}
