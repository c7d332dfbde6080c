package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** Mini-app tracking: events are logged and kept in [events] (name, mini-app id, extras). */
object GZLMiniAppTrackUtils {
    data class TrackEvent(val name: String, val miniAppId: String?, val extra: Map<String, Any?>)

    @JvmStatic
    val events: MutableList<TrackEvent> = java.util.concurrent.CopyOnWriteArrayList()

    private fun record(name: String, miniAppId: String?, extra: Map<String, Any?> = emptyMap()) {
        events.add(TrackEvent(name, miniAppId, extra))
        GZLLog.d("GZLMiniAppTrack", "$name $miniAppId $extra")
    }

    @JvmStatic
    fun miniAppDrawStart(miniAppId: String?) = record("draw_start", miniAppId)

    @JvmStatic
    fun miniAppDrawSuccess(miniApp: MiniApp?, pagePath: String?) = record("draw_success", miniApp?.miniAppId, mapOf("path" to pagePath))

    @JvmStatic
    fun drawFinish(miniApp: MiniApp?) = record("draw_finish", miniApp?.miniAppId)

    @JvmStatic
    fun miniAppCloseBeforeDraw(miniAppId: String?) = record("close_before_draw", miniAppId)

    @JvmStatic
    fun memoryAlarm(miniAppId: String?, memory: Double, pagePath: String?) =
        record("memory_alarm", miniAppId, mapOf("memory" to memory, "path" to pagePath))

    @JvmStatic
    @JvmOverloads
    fun traceEvent(name: String, miniApp: MiniApp?, extra: Map<String, Any?> = emptyMap()) = record(name, miniApp?.miniAppId, extra)

    @JvmStatic
    fun start(miniApp: MiniApp?) = record("start", miniApp?.miniAppId)

    @JvmStatic
    fun miniAppShow(miniApp: MiniApp?) = record("show", miniApp?.miniAppId)

    @JvmStatic
    fun miniAppHide(miniApp: MiniApp?) = record("hide", miniApp?.miniAppId)

    @JvmStatic
    fun miniAppOpenFromMemCacheFailed(miniApp: MiniApp?, code: Int) = record("mem_cache_failed", miniApp?.miniAppId, mapOf("code" to code))

    private val preProcessTimes = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** When the launch of a mini-app (or entry code) began its pre-processing, in ms. */
    @JvmStatic
    fun setMiniAppPreProcessTime(key: String?, time: Long?) {
        if (key != null && time != null) preProcessTimes[key] = time
    }

    @JvmStatic
    fun getMiniAppPreProcessTime(key: String?): Long? = key?.let { preProcessTimes[it] }

    /** Later events of [miniApp] carry the entry code it was opened by. */
    @JvmStatic
    fun updateParams(miniApp: MiniApp?, entryCode: String?) = record("update_params", miniApp?.miniAppId, mapOf("entryCode" to entryCode))

    @JvmStatic
    fun gainMiniAppI18nFail(miniAppId: String?, message: String?) = record("i18n_fail", miniAppId, mapOf("message" to message))

    @JvmStatic
    fun getMiniAppSignalKey(miniAppId: String?): String = "miniapp_$miniAppId"

    @JvmStatic
    fun tttEventError(miniAppId: String?, spendTime: Long, paramsSize: Double, channel: String?) =
        record("ttt_event_error", miniAppId, mapOf("time" to spendTime, "size" to paramsSize, "channel" to channel))

    @JvmStatic
    fun tttFunctionError(miniAppId: String?, spendTime: Long, paramsSize: Double, module: String?, method: String?) =
        record("ttt_function_error", miniAppId, mapOf("time" to spendTime, "size" to paramsSize, "api" to "$module.$method"))
}
