/*
 * Abstract MicroService contract for adding assistant cards to a home card list, observing edit
 * mode, opening the assistant page, checking enablement, reporting stat events and requesting
 * refreshes.
 */
package com.calverex.smart.ai.assistant.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.ui.HomeCardData

abstract class AIAssistantEnableService : MicroService() {

    abstract fun injectLocalAiAssistant(list: ArrayList<HomeCardData>)

    abstract fun injectEditModeObserver(lifecycleOwner: LifecycleOwner)

    abstract fun goToAIAssistantPage(source: Int = -1)

    abstract fun goToAIAssistantPageWithContext(source: Int = -1, context: Context? = null)

    abstract fun enableAssistant(): Boolean

    abstract fun statEvent(eventId: String, businessEventType: String, params: Map<String, Any>)

    @Deprecated(message = "use notifyRefreshAction(guideType: String? = null, bizSource: Int? = null) instead")
    abstract fun notifyRefreshAction(guideType: String? = null)

    /**
     * Kotlin picks the overload that needs no defaults, so calls passing only guideType, or
     * nothing, still bind to the deprecated overload; pass bizSource to reach this one.
     */
    abstract fun notifyRefreshAction(guideType: String? = null, bizSource: Int? = null)

}
