package com.calverex.smart.scene.repository.api

/** The run log of a home's scenes. */
interface LogRepository {
    /** Whether the home has log entries newer than the last one read. */
    suspend fun hasNewSceneLog(homeId: Long): Boolean
}
