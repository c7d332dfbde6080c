package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.PreferenceStorage
import com.calverex.smart.scene.repository.api.RoomRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Whether the home (parameter: home id) has scene log entries not read yet. */
class CheckHasNewSceneLogUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Long): Boolean = logRepository.hasNewSceneLog(parameters)
}

/** Whether the home SDK knows the home (parameter: home id). */
class CheckHomeBeanUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Long): Boolean = ThingHomeSdk.getDataInstance().getHomeBean(parameters) != null
}

/** Drops a scene (parameter: home id, scene id) from the local cache, after it was deleted in the cloud. */
class DeleteDbSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, Unit>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>) = sceneRepository.deleteDbScene(parameters.first, parameters.second)
}

/** The tap-to-run scenes of a home (parameter: home id) the dashboard offers: runnable ones, pinned ones first. */
class LoadDashboardNormalManualListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<NormalScene> =
        sceneRepository.getSimpleSceneAll(parameters).filter { it.isManual() && it.validateDevice }.sortedByDescending { it.isStickyOnTop }
}

/** The room tags of a home (parameter: home id). */
class LoadFamilyAllRoomTags @Inject constructor(
    private val roomRepository: RoomRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<RoomTag>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<RoomTag> = roomRepository.getFamilyAllRoomTags(parameters)
}

/** The icons and colours the scene home's guide banner offers for a first scene. */
class LoadGuideBannerSceneUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, SceneStyle>(dispatcher) {
    override suspend fun execute(parameters: Unit): SceneStyle = extRepository.getSceneStyle()
}

/** Whether the scene home's guide was shown already. */
class LoadGuideShownConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Unit): Boolean = sharedPreferenceStorage.guideShown
}

/** Automations of a home (parameter: home id) whose devices are all there, fetched from the cloud. */
class LoadNormalAutomationListUseCaseFromRemote @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<NormalScene> =
        sceneRepository.getSimpleSceneAll(parameters).filter { !it.isManual() && it.validateDevice }
}
