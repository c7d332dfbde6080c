package com.calverex.smart.scene.home.optimize

/** Tap on a room chip: the room and the chip's position. */
interface OnRoomClickListener {
    fun onClick(roomId: Long, position: Int)
}
