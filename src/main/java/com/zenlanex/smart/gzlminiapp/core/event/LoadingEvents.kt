package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveBus
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

/** The loading page of a mini-app may close (its first page is up). */
interface LoadingPageCloseEvent {
    fun onEvent(): ThingLiveBus.Observable<LoadingPageCloseModel>
}

class LoadingPageCloseModel(val miniAppId: String?, val extraId: String?)

/** The launch of a mini-app failed; its loading page shows the error. */
interface LoadingPageShowErrorEvent {
    fun onEvent(): ThingLiveBus.Observable<LoadingPageShowErrorModel>
}

class LoadingPageShowErrorModel(val miniAppId: String?, val extraId: String?, val checkResult: GZLCheckResult<Any>?)

/** A mini-app was closed. */
interface MiniAppCloseEvent {
    fun onEvent(): ThingLiveBus.Observable<MiniAppCloseModel>
}

class MiniAppCloseModel(val miniAppId: String?, val extraId: String?)
