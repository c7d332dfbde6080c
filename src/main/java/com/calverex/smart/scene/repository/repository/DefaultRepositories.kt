package com.calverex.smart.scene.repository.repository

import android.content.Context
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.api.RoomRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.source.DeviceDataSource
import com.calverex.smart.home.sdk.ThingSceneService
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** One cloud call as a suspending call: its answer, or its error as a [SceneException]. */
internal suspend fun <T> sceneCall(call: (IResultCallback<T>) -> Unit): T = suspendCancellableCoroutine { cont ->
    call(object : IResultCallback<T> {
        override fun onSuccess(result: T) {
            if (cont.isActive) cont.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            if (cont.isActive) cont.resumeWithException(SceneException(errorMessage, errorCode?.toIntOrNull()))
        }
    })
}

/** The scenes of a home from the scene cloud; each load is also kept in the local store (and the pedestal's cache). */
class DefaultSceneRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context,
    private val scenePedestalRepository: ScenePedestalRepository<NormalScene>
) : SceneRepository() {
    override suspend fun getSimpleSceneAll(homeId: Long): List<NormalScene> {
        val scenes: List<NormalScene> = sceneCall<List<NormalScene>?> { sceneService.baseService().getSimpleSceneAll(homeId, it) } ?: emptyList()
        sceneDb.putScenes(homeId, scenes)
        scenePedestalRepository.putCachedScenes(homeId, scenes)
        return scenes
    }

    override suspend fun deleteDbScene(homeId: Long, sceneId: String) {
        sceneDb.deleteScene(homeId, sceneId)
        scenePedestalRepository.putCachedScenes(homeId, sceneDb.getScenes(homeId))
    }
}

/** The pedestal's scene cache, kept in the local store. */
class DefaultScenePedestalRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context
) : ScenePedestalRepository<NormalScene> {
    override fun getCachedScenes(homeId: Long): List<NormalScene> = sceneDb.getScenes(homeId)

    override fun putCachedScenes(homeId: Long, scenes: List<NormalScene>) = sceneDb.putScenes(homeId, scenes)
}

/** No SMS package, extension actions or security switch are served to this app. */
class DefaultActionRepository(private val sceneService: ISceneService) : ActionRepository {
    override suspend fun loadSmsStatus(homeId: Long): Boolean = false
    override suspend fun refreshExtendActions(homeId: Long): List<String> = emptyList()
    override suspend fun refreshSecuritySwitch(homeId: Long): Boolean = false
}

/** Conditions from the scene cloud's condition service. */
class DefaultConditionRepository(private val sceneService: ISceneService, private val sceneDb: SceneDataBase) : ConditionRepository {
    override suspend fun getCityByCoordinate(lat: String, lon: String): LocationCity =
        sceneCall { sceneService.conditionService().getLocalByCoordinate(lon, lat, it) }

    override suspend fun getConditionAll(homeId: Long, showFahrenheit: Boolean, windSpeedUnit: String?): ConditionItemList =
        sceneCall { sceneService.conditionService().getConditionAll(homeId, showFahrenheit, windSpeedUnit, it) }

    override suspend fun getConditionDeviceIds(homeId: Long): List<String> =
        sceneCall<List<String>?> { sceneService.deviceService().getConditionDeviceIdAll(homeId, it) } ?: emptyList()

    override suspend fun getConditionDeviceDps(devId: String): List<ConditionItemDetail> =
        sceneCall<List<ConditionItemDetail>?> { sceneService.deviceService().getConditionDeviceDpAll(devId, it) } ?: emptyList()

    /** The cloud serves no extension conditions. */
    override suspend fun getExtendConditions(homeId: Long): List<ConditionItemDetail> = emptyList()

    /** No lock member list is served. */
    override suspend fun getLockMembers(devId: String): List<String> = emptyList()
}

/** Scene runs are not logged by the cloud here, so there is never a new entry. */
class DefaultLogRepository(private val sceneService: ISceneService, private val sceneDb: SceneDataBase) : LogRepository {
    override suspend fun hasNewSceneLog(homeId: Long): Boolean = false
}

class DefaultRoomRepository(private val roomTagUseCase: IRoomTagUseCase) : RoomRepository {
    override suspend fun getFamilyAllRoomTags(homeId: Long): List<RoomTag> = roomTagUseCase.getRoomTags(homeId)
}

class DefaultExtRepository(private val sceneService: ISceneService) : ExtRepository {
    override suspend fun getSceneStyle(): SceneStyle = sceneCall { sceneService.extService().getSceneStyle(it) }
}

class DefaultRecommendRepository(private val sceneService: ISceneService) : RecommendRepository {
    override suspend fun getRecommendDiscoverList(homeId: Long, ruleGenre: Int): List<SectionRecommendSceneV2> =
        sceneCall<List<SectionRecommendSceneV2>?> {
            ThingSceneService.RecommendService().getRecommendDiscoverList(homeId, ruleGenre, it)
        } ?: emptyList()
}

/** Settings keyed by home in the local store. */
class DefaultFamilySettingRepository(private val sceneDb: SceneDataBase) : FamilySettingRepository {
    override fun getSetting(homeId: Long, key: String): String? = sceneDb.getSetting("$homeId/$key")
    override fun putSetting(homeId: Long, key: String, value: String?) = sceneDb.putSetting("$homeId/$key", value)
}

class DefaultEditSceneRepository(
    private val pedestal: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
) : EditSceneRepository {
    override var editScene: NormalScene?
        get() = pedestal.editScene
        set(value) {
            pedestal.editScene = value
        }
}

/** The scene being edited, held for the editor's pages. */
class DefaultEditScenePedestalRepository : EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {
    private var scene: NormalScene? = null
    override fun getEditScene(): NormalScene? = scene
    override fun setEditScene(scene: NormalScene?) {
        this.scene = scene
    }
}

/** Devices of the home the cloud offers for actions, resolved through the device source. */
class DefaultDeviceRepository(private val sceneService: ISceneService, private val deviceDataSource: DeviceDataSource) : DeviceRepository {
    override suspend fun getActionDevices(homeId: Long): List<DeviceBean> =
        sceneCall { sceneService.deviceService().getActionDeviceIdAll(homeId, it) }
            .deviceIds.orEmpty().mapNotNull { deviceDataSource.getDevice(it) }
}
