package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneConstructService

/** The scene module's services, looked up in the host's service registry by their class names. */
object MicroServiceUtil {
    /** The scene editor service, or null when no editor is registered. */
    fun getConstructService(): SceneConstructService? =
        MicroContext.getServiceManager().findServiceByInterface(SceneConstructService::class.java.name)
}
