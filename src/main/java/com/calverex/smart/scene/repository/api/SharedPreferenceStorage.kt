package com.calverex.smart.scene.repository.api

import com.calverex.smart.android.base.database.StorageHelper
import javax.inject.Inject

/** [PreferenceStorage] kept in the app's key-value storage. */
class SharedPreferenceStorage @Inject constructor() : PreferenceStorage {
    override var lastExecutionDelayTime: Int
        get() = StorageHelper.getIntValue(KEY_LAST_EXECUTION_DELAY_TIME, 0)
        set(value) = StorageHelper.setIntValue(KEY_LAST_EXECUTION_DELAY_TIME, value)

    override var guideShown: Boolean
        get() = StorageHelper.getBooleanValue(KEY_GUIDE_SHOWN, false)
        set(value) = StorageHelper.setBooleanValue(KEY_GUIDE_SHOWN, value)

    companion object {
        const val KEY_LAST_EXECUTION_DELAY_TIME = "scene_last_execution_delay_time"
        const val KEY_GUIDE_SHOWN = "scene_guide_shown"
    }
}
