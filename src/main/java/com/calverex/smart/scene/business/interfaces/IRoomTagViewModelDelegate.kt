package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.RoomTag
import kotlinx.coroutines.flow.Flow

/** Gives view models the room tags of the current home (relation). */
interface IRoomTagViewModelDelegate {
    val roomTagsInRelation: Flow<List<RoomTag>>
}
