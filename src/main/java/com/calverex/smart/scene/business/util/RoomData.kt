package com.calverex.smart.scene.business.util

/**
 * A room as a key of the scene device lists; equal when id and name are equal.
 */
data class RoomData(val roomId: Long, val name: String?)
