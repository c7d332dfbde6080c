/*
 * Holds a room's id, name and index, plus an optional group id, name and index.
 */
package com.calverex.smart.scene.home.optimize

data class RoomBelongData(
    val roomId: Long,
    val roomName: String,
    val roomIndex: Int = -1,
    val roomGroupId: Long? = null,
    val roomGroupName: String? = null,
    val roomGroupIndex: Int? = -1
)
