package com.calverex.smart.scene.home.optimize.filter

/** One room of the room filter of the scene lists. */
data class RoomChooseItem(
    val roomId: Long,
    val name: String?,
    val checked: Boolean = false
)
