package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.LocationCity

/** The conditions a home's scenes can have, from the scene cloud. */
interface ConditionRepository {
    /** The city at a coordinate (latitude, longitude). */
    suspend fun getCityByCoordinate(lat: String, lon: String): LocationCity

    /** Weather and device condition kinds of the home. */
    suspend fun getConditionAll(homeId: Long, showFahrenheit: Boolean, windSpeedUnit: String?): ConditionItemList

    /** The devices of the home that can trigger a scene. */
    suspend fun getConditionDeviceIds(homeId: Long): List<String>

    /** The data points of a device that can be a condition. */
    suspend fun getConditionDeviceDps(devId: String): List<ConditionItemDetail>

    /** Extension condition kinds of the home. */
    suspend fun getExtendConditions(homeId: Long): List<ConditionItemDetail>

    /** The member ids a door lock knows (for "unlocked by" conditions). */
    suspend fun getLockMembers(devId: String): List<String>
}
