package com.calverex.smart.scene.repository.api

/** What a home's scenes may do besides device actions. */
interface ActionRepository {
    /** Whether SMS notifications can be sent (they need a paid service package). */
    suspend fun loadSmsStatus(homeId: Long): Boolean

    /** The extension action kinds (executors) the home offers. */
    suspend fun refreshExtendActions(homeId: Long): List<String>

    /** Whether the home's security (arming) switch can be an action. */
    suspend fun refreshSecuritySwitch(homeId: Long): Boolean
}
