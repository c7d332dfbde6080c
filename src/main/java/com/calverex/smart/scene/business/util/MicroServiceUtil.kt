package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.LinkageExtensionService
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneRNRouterService

/** The scene module's services, looked up in the host's service registry by their class names. */
object MicroServiceUtil {
    /** The scene editor service, or null when no editor is registered. */
    fun getConstructService(): SceneConstructService? =
        MicroContext.getServiceManager().findServiceByInterface(SceneConstructService::class.java.name)

    fun getSceneRnRouterService(): SceneRNRouterService? =
        MicroContext.getServiceManager().findServiceByInterface(SceneRNRouterService::class.java.name)

    fun getRnRouterService(): RNRouterService? =
        MicroContext.getServiceManager().findServiceByInterface(RNRouterService::class.java.name)

    fun getLinkageExtensionService(): LinkageExtensionService? =
        MicroContext.getServiceManager().findServiceByInterface(LinkageExtensionService::class.java.name)

    /** The recommendation module (discover tab), or null when it is not shipped. */
    fun getRecommendService(): com.calverex.smart.scene.business.service.SceneRecommendService? =
        MicroContext.getServiceManager().findServiceByInterface(com.calverex.smart.scene.business.service.SceneRecommendService::class.java.name)

    /** The AI energy-saving module (energy tab), or null when it is not shipped. */
    fun getSceneEnergyService(): com.calverex.smart.scene.business.service.SceneEnergyService? =
        MicroContext.getServiceManager().findServiceByInterface(com.calverex.smart.scene.business.service.SceneEnergyService::class.java.name)

    /** The scene log module, or null when it is not shipped. */
    fun getLogService(): com.calverex.smart.scene.business.service.SceneLogService? =
        MicroContext.getServiceManager().findServiceByInterface(com.calverex.smart.scene.business.service.SceneLogService::class.java.name)
}
