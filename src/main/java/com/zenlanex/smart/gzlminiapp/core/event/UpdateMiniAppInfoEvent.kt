package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveBus
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/** A mini-app's info was (re)set. */
interface UpdateMiniAppInfoEvent {
    fun updateMiniAppInfo(): ThingLiveBus.Observable<MiniAppInfo?>
}
