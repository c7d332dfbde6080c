package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** Steps of a mini-app start, recorded as track events. */
object StartStepTrack {
    fun miniAppFirstScreenRender(miniApp: MiniApp) = GZLMiniAppTrackUtils.traceEvent("first_screen_render", miniApp)
}
