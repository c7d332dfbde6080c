package com.calverex.smart.device.list.data.translator

import com.calverex.smart.device.list.api.data.IDpTranslator
import kotlin.reflect.KClass

/**
 * The implementations known for an interface, in the order they are asked; null when there is
 * none. Each call gives new instances.
 */
fun compareAndGet(clazz: KClass<*>): List<Any>? = when (clazz) {
    IDpTranslator::class -> listOf(AddedServiceDpTranslator())
    else -> null
}
