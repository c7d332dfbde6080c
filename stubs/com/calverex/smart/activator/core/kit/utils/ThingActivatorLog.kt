// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, log helpers and shared pairing maps
@file:JvmName("ThingActivatorLogKt")

package com.calverex.smart.activator.core.kit.utils

import android.util.Log

private const val DEFAULT_TAG = "ThingActivator"

fun logd(msg: String, tag: String = DEFAULT_TAG) { Log.d(tag, msg) }

fun logi(msg: String, tag: String = DEFAULT_TAG) { Log.i(tag, msg) }

fun logw(msg: String, tag: String = DEFAULT_TAG) { Log.w(tag, msg) }

fun loge(msg: String, tag: String = DEFAULT_TAG) { Log.e(tag, msg) }

/** Matter discovery unique id -> the uuid the device reported when connected. */
val matterDiscoverUniqueIdMap: MutableMap<String, String?> = java.util.concurrent.ConcurrentHashMap()

/** "AA:BB:CC" -> "aabbcc". */
fun String.lowAndRemoveColon(): String = replace(":", "").lowercase()
