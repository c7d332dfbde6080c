package com.calverex.smart.scene.business.util

import com.calverex.smart.android.common.utils.L

/**
 * Scene analytics events. The vendor event service is not part of this app, so each event is
 * written to the log with its parameters.
 */
object AnalysisUtil {
    private const val TAG = "SceneAnalysis"

    @JvmStatic
    fun eventMap(eventId: String) {
        eventMap(eventId, emptyMap<String, Any?>())
    }

    @JvmStatic
    fun eventMap(eventId: String, key: String, value: Any?) {
        eventMap(eventId, mapOf(key to value))
    }

    @JvmStatic
    fun eventMap(eventId: String, params: Map<String, Any?>) {
        L.i(TAG, "event $eventId $params")
    }
}
