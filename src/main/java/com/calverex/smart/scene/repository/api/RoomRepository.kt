package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.RoomTag

/** The rooms of a home, grouped by room tags. */
interface RoomRepository {
    suspend fun getFamilyAllRoomTags(homeId: Long): List<RoomTag>
}
