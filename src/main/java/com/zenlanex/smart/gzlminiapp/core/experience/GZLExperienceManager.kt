package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Experience-mode collection of one mini-app version and channel: while started, every native API
 * method and event the mini-app uses is counted (see [counts]) and the overlay service is shown.
 */
class GZLExperienceManager private constructor(
    val miniAppId: String?, val miniAppVersion: String?, val channelId: String?
) : IGZLExperienceCollect {
    var isCollecting = false
        private set

    /** "METHOD:name" / "EVENT:name" -> times used; "FPS" -> last frame rate. */
    val counts = ConcurrentHashMap<String, Int>()

    override fun startExperience(context: Context) {
        isCollecting = true
        GZLExperienceService.startService(context, miniAppId ?: "", miniAppVersion, channelId)
    }

    override fun stopExperience(context: Context, fromUser: Boolean) {
        isCollecting = false
        GZLExperienceService.stopService(context)
    }

    override fun collectUniversal(type: UniversalMethodType, name: String?) {
        if (isCollecting && name != null) counts.merge("$type:$name", 1, Int::plus)
    }

    override fun collectFPS(fps: Int) {
        if (isCollecting) counts["FPS"] = fps
    }

    /** The frame rate measured on a page ("FPS:<page path>"). */
    fun collectFPS(pagePath: String, fps: Long) {
        if (isCollecting) counts["FPS:$pagePath"] = fps.toInt()
    }

    companion object {
        private val instances = ConcurrentHashMap<String, GZLExperienceManager>()

        @JvmStatic
        fun instance(miniAppId: String?, miniAppVersion: String?, channelId: String?): GZLExperienceManager =
            instances.getOrPut("$miniAppId|$miniAppVersion|$channelId") { GZLExperienceManager(miniAppId, miniAppVersion, channelId) }
    }
}
