package com.calverex.smart.scene.repository.di

import android.content.Context
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.api.RoomRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.repository.DefaultActionRepository
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultDeviceRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import com.calverex.smart.scene.repository.repository.DefaultExtRepository
import com.calverex.smart.scene.repository.repository.DefaultFamilySettingRepository
import com.calverex.smart.scene.repository.repository.DefaultLogRepository
import com.calverex.smart.scene.repository.repository.DefaultRecommendRepository
import com.calverex.smart.scene.repository.repository.DefaultRoomRepository
import com.calverex.smart.scene.source.DeviceDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The scene pages' repositories over the scene cloud and the local store. */
@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    @Singleton
    @Provides
    fun provideSceneDb(@ApplicationContext context: Context): SceneDataBase = SceneDataBase.getInstance(context)

    @Singleton
    @Provides
    fun provideActionRepository(sceneService: ISceneService): ActionRepository = DefaultActionRepository(sceneService)

    @Singleton
    @Provides
    fun provideConditionRepository(sceneService: ISceneService, sceneDb: SceneDataBase): ConditionRepository =
        DefaultConditionRepository(sceneService, sceneDb)

    @Singleton
    @Provides
    fun provideDeviceDataSource(): DeviceDataSource = DeviceDataSource()

    @Singleton
    @Provides
    fun provideDeviceRepository(sceneService: ISceneService, deviceDataSource: DeviceDataSource): DeviceRepository =
        DefaultDeviceRepository(sceneService, deviceDataSource)

    @Singleton
    @Provides
    fun provideEditScenePedestalRepository(): EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> =
        DefaultEditScenePedestalRepository()

    @Singleton
    @Provides
    fun provideEditSceneRepository(
        sceneEditScenePedestalRepository: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
    ): EditSceneRepository = DefaultEditSceneRepository(sceneEditScenePedestalRepository)

    @Singleton
    @Provides
    fun provideExtRepository(sceneService: ISceneService): ExtRepository = DefaultExtRepository(sceneService)

    @Singleton
    @Provides
    fun provideFamilyRepository(sceneDb: SceneDataBase): FamilySettingRepository = DefaultFamilySettingRepository(sceneDb)

    @Singleton
    @Provides
    fun provideLogRepository(sceneService: ISceneService, sceneDb: SceneDataBase): LogRepository =
        DefaultLogRepository(sceneService, sceneDb)

    @Singleton
    @Provides
    fun provideRecommendRepository(sceneService: ISceneService): RecommendRepository = DefaultRecommendRepository(sceneService)

    /**
     * The family's room tags: the homes here keep rooms but no room groups, so a home with rooms
     * answers one tag without a group holding them all; a home without rooms answers none.
     */
    @Singleton
    @Provides
    fun provideRoomTagUsecase(): IRoomTagUseCase = object : IRoomTagUseCase {
        override fun getRoomTags(homeId: Long): List<RoomTag> =
            ThingHomeSdk.getDataInstance().getHomeRoomList(homeId).takeIf { it.isNotEmpty() }
                ?.let { rooms -> listOf(RoomTag().apply { this.rooms = rooms }) } ?: emptyList()
    }

    @Singleton
    @Provides
    fun provideRoomRepository(roomTagUseCase: IRoomTagUseCase): RoomRepository = DefaultRoomRepository(roomTagUseCase)
}
