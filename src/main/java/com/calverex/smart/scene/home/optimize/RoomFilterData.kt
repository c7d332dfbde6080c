package com.calverex.smart.scene.home.optimize

/** One room chip of the scene list's room filter; checked marks the room the list is filtered by. */
data class RoomFilterData(
    val roomId: Long,
    val roomName: String,
    val roomGroupName: String? = null,
    val checked: Boolean? = false
)
