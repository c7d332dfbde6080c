package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** Steps of a mini-app start, recorded as track events. */
object StartStepTrack {
    fun miniAppTouchOpen(miniApp: MiniApp?) = GZLMiniAppTrackUtils.traceEvent("touch_open", miniApp)
    fun miniAppI18NReady(miniApp: MiniApp?) = GZLMiniAppTrackUtils.traceEvent("i18n_ready", miniApp)
    fun miniAppFirstScreenRender(miniApp: MiniApp) = GZLMiniAppTrackUtils.traceEvent("first_screen_render", miniApp)
}
