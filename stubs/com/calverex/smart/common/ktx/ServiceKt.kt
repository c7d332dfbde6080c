// Stand-in for the smart-home SDK's Kotlin helpers (com.calverex.smart.common.ktx): a bundle service
// from the service registry, looked up by its class name
package com.calverex.smart.common.ktx

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

fun <T : MicroService> serviceOf(clazz: kotlin.reflect.KClass<T>): T? =
    MicroContext.getServiceManager().findServiceByInterface<T>(clazz.java.name)

inline fun <reified T : MicroService> serviceOf(): T? =
    MicroContext.getServiceManager().findServiceByInterface<T>(T::class.java.name)
