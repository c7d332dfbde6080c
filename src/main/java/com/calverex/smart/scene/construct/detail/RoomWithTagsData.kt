/*
 * Pairs a room's id and name with an optional room group, null by default.
 */
package com.calverex.smart.scene.construct.detail

data class RoomWithTagsData(
    val roomId: Long,
    val roomName: String,
    val roomGroupId: Long? = null,
    val roomGroupName: String? = null,
)
