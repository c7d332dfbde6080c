package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

/** Page-load timing of the home pages, through the host's page count service when one is registered. */
object HomeExposeUtil {
    /** The host's page count service, or null when none is registered. */
    val pageCountService: AbsPageCountService?
        get() = MicroContext.findServiceByInterface(AbsPageCountService::class.java.name)
}

/** The host's page-load timing service: a page reports the start and the end of its first load. */
abstract class AbsPageCountService : MicroService() {
    abstract fun processStart(page: String)

    abstract fun processEnd(page: String)
}
