package com.calverex.smart.scene.home.tab

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf

/**
 * The nullable cast lets a missing service come back as null.
 */
internal object AiAssistantEnableServiceLookup : () -> AIAssistantEnableService? {
    override fun invoke(): AIAssistantEnableService? =
        serviceOf(AIAssistantEnableService::class) as AIAssistantEnableService?
}
