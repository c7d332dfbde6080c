package com.calverex.smart.device.list.initializer

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager

/** The bundle service registry. */
internal val microServiceManager: MicroServiceManager
    get() = MicroContext.getServiceManager()
