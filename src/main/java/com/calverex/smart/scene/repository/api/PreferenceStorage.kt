package com.calverex.smart.scene.repository.api

/** The scene module's small persisted settings. */
interface PreferenceStorage {
    /** The last delay (seconds) a tap-to-run scene was set to run after; 0 when none was set. */
    var lastExecutionDelayTime: Int

    /** Whether the scene home's guide was shown once. */
    var guideShown: Boolean
}
