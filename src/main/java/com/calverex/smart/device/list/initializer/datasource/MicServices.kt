package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.common.ktx.serviceOf

/**
 * A bundle service the device list cannot work without; throws when it is not registered.
 */
inline fun <reified T : MicroService> micSDKService(): T =
    serviceOf<T>() ?: throw IllegalStateException("${T::class.java.name} is not registered")
