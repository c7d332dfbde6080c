package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import java.util.concurrent.ConcurrentHashMap

/**
 * The answer text of each request as it streams in, chunk by chunk.
 */
object TextNlgQueueManager {
    private val texts = ConcurrentHashMap<String, StringBuilder>()

    private fun key(homeId: Long?, requestId: String?) = "$homeId/$requestId"

    fun append(homeId: Long?, requestId: String?, chunk: String?) {
        if (chunk.isNullOrEmpty()) return
        val text = texts.getOrPut(key(homeId, requestId)) { StringBuilder() }
        synchronized(text) { text.append(chunk) }
    }

    /** All text received so far for the request; "" when none. */
    fun getTotalText(homeId: Long?, requestId: String?): String =
        texts[key(homeId, requestId)]?.let { synchronized(it) { it.toString() } } ?: ""

    fun clear(homeId: Long?, requestId: String?) {
        texts.remove(key(homeId, requestId))
    }
}
