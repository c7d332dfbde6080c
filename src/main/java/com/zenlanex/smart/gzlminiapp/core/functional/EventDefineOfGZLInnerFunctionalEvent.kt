package com.zenlanex.smart.gzlminiapp.core.functional

import com.calverex.android.eventbus.ThingLiveBus
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

/** Events of function sub-apps inside the container: a package download ended, a language pack is ready. */
interface EventDefineOfGZLInnerFunctionalEvent {
    fun functionalDownload(): ThingLiveBus.Observable<GZLCheckResult<FunctionResultBean>>
    fun functionI18nResult(): ThingLiveBus.Observable<GZLCheckResult<FunctionResultBean>>
}
