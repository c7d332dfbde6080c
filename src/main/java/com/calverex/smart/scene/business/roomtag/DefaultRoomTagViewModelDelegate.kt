package com.calverex.smart.scene.business.roomtag

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.RoomTag
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Room tags of the current relation, read again whenever the relation or its room tags change.
 * The family's room-tag use case answers them from the rooms the home holds.
 */
class DefaultRoomTagViewModelDelegate @Inject constructor(
    private val roomTagUseCase: IRoomTagUseCase
) : IRoomTagViewModelDelegate {
    override val roomTagsInRelation: Flow<List<RoomTag>> = RelationUtil.relationId
        .onStart { emit(RelationUtil.currentRelationId()) }
        .distinctUntilChanged()
        .map { relationId -> roomTagsOf(relationId) }

    private fun roomTagsOf(relationId: Long): List<RoomTag> = roomTagUseCase.getRoomTags(relationId)
}
