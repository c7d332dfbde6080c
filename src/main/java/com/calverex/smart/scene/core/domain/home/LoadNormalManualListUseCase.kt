package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** A tap-to-run scene is one without conditions. */
internal fun NormalScene.isManual(): Boolean = conditions.isNullOrEmpty()

/** Tap-to-run scenes of a home (parameter: home id) whose devices are all still there. */
class LoadNormalManualListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<NormalScene> =
        sceneRepository.getSimpleSceneAll(parameters).filter { it.isManual() && it.validateDevice }
}

/** Tap-to-run scenes of a home whose devices are gone (parameter: home id). */
class LoadInvalidManualListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<NormalScene> =
        sceneRepository.getSimpleSceneAll(parameters).filter { it.isManual() && !it.validateDevice }
}

/** Tap-to-run scenes of a home read again from the cloud (parameter: home id). */
class LoadNormalManualListUseCaseFromRemote @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<NormalScene> =
        sceneRepository.getSimpleSceneAll(parameters).filter { it.isManual() && it.validateDevice }
}

/**
 * Keeps the scenes of a list that act on one of the chosen devices (parameters: list, device ids).
 * No chosen device keeps the whole list.
 */
class LoadNormalManualSelectListUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<List<NormalScene>, Set<String>>, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Pair<List<NormalScene>, Set<String>>): List<NormalScene> {
        val (scenes, deviceIds) = parameters
        if (deviceIds.isEmpty()) return scenes
        return scenes.filter { scene -> scene.actions.orEmpty().any { it.entityId in deviceIds } }
    }
}

/**
 * Keeps the scenes of a list that act on a device of the chosen room (parameters: list, room id,
 * device ids of that room). Room id 0 is "all rooms" and keeps the whole list.
 */
class LoadNormalManualSelectV2ListUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Triple<List<NormalScene>, Long, Set<String>>, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Triple<List<NormalScene>, Long, Set<String>>): List<NormalScene> {
        val (scenes, roomId, deviceIds) = parameters
        if (roomId == 0L) return scenes
        return scenes.filter { scene -> scene.actions.orEmpty().any { it.entityId in deviceIds } }
    }
}

/** Remembers whether the home's tap-to-run list is empty. */
class WriteSceneListIsEmpty @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Boolean, Unit>(dispatcher) {
    override suspend fun execute(parameters: Boolean) {
        StorageHelper.setBooleanValue(KEY_MANUAL_LIST_IS_EMPTY, parameters)
    }

    companion object {
        const val KEY_MANUAL_LIST_IS_EMPTY = "scene_manual_list_is_empty"
    }
}
