package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveBus

/** The red dots of the capsule board changed (the key of the item). */
interface EventDefineOfGZLMiniAppBoardEvent {
    fun boardRedBotRefresh(): ThingLiveBus.Observable<String>
}

/** The app theme switched between dark and light. */
interface IThemeChangeEvent {
    fun onEvent(): ThingLiveBus.Observable<ThemeChangeModel>
}

class ThemeChangeModel(val isDark: Boolean)

/** Pages of a mini-app should close, except the activity with [MiniAppPageFinishModel.exceptActivityCode]. */
interface MiniAppPageFinishEvent {
    fun onEvent(): ThingLiveBus.Observable<MiniAppPageFinishModel>
}

class MiniAppPageFinishModel(val miniAppId: String?, val deviceId: String?, val exceptActivityCode: Int? = null)

/** Native views over a page were switched on or off. */
interface PageDiffLayerEnableEvent {
    fun onEvent(): ThingLiveBus.Observable<PageDiffLayerEnableModel>
}

class PageDiffLayerEnableModel(val pageId: String?, val diffEnable: Boolean?)
