package com.calverex.smart.scene.repository.api

/** Per-home settings of the scene pages kept on the phone. */
interface FamilySettingRepository {
    fun getSetting(homeId: Long, key: String): String?

    fun putSetting(homeId: Long, key: String, value: String?)
}
