/*
 * Lets the AI assistant service be passed around as a no-argument function, which looks the
 * service up again through serviceOf on every call.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf

/**
 * A missing service comes back as null.
 */
internal object AiAssistantEnableServiceLookup : () -> AIAssistantEnableService? {
    override fun invoke(): AIAssistantEnableService? =
        serviceOf(AIAssistantEnableService::class)
}
