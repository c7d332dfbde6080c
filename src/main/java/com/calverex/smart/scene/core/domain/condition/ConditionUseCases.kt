package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The cities at a coordinate (parameter: latitude, longitude): the one the cloud finds there. */
class LoadCityListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, String>, List<LocationCity>>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, String>): List<LocationCity> =
        listOf(conditionRepository.getCityByCoordinate(parameters.first, parameters.second))
}

/** All condition kinds of a home (parameter: home id), temperatures in the user's unit. */
class LoadConditionAllUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, ConditionItemList>(dispatcher) {
    override suspend fun execute(parameters: Long): ConditionItemList =
        conditionRepository.getConditionAll(parameters, ConfigUtil.tempUnit == ConfigUtil.TEMPER_FAHRENHEIT, null)
}

/** The weather condition kinds of a home (parameter: home id). */
class LoadConditionItemUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<ConditionItemDetail>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<ConditionItemDetail> =
        conditionRepository.getConditionAll(parameters, ConfigUtil.tempUnit == ConfigUtil.TEMPER_FAHRENHEIT, null).envConds.orEmpty()
}

/** The devices of a home (parameter: home id) that can trigger a scene. */
class LoadDeviceCondListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<String>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<String> = conditionRepository.getConditionDeviceIds(parameters)
}

/** The condition data points of a device (parameter: device id), for editing its condition. */
class LoadEditDeviceDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, List<ConditionItemDetail>>(dispatcher) {
    override suspend fun execute(parameters: String): List<ConditionItemDetail> = conditionRepository.getConditionDeviceDps(parameters)
}

/** The weather condition kind being edited (parameter: home id, its entity sub id); null when the home has none such. */
class LoadEditWeatherDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, ConditionItemDetail?>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): ConditionItemDetail? =
        conditionRepository.getConditionAll(parameters.first, ConfigUtil.tempUnit == ConfigUtil.TEMPER_FAHRENHEIT, null)
            .envConds.orEmpty().firstOrNull { it.entitySubId == parameters.second }
}

/** The extension condition kinds of a home (parameter: home id). */
class LoadExtendConditionItemUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<ConditionItemDetail>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<ConditionItemDetail> = conditionRepository.getExtendConditions(parameters)
}

/** The members a door lock (parameter: device id) knows. */
class LoadLockDeviceMemberListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, List<String>>(dispatcher) {
    override suspend fun execute(parameters: String): List<String> = conditionRepository.getLockMembers(parameters)
}

/**
 * The condition kinds (entity types) a new condition can be: device, weather, timer, and the geofence
 * only with a map (parameter: whether the scene is on a Zigbee gateway, which runs device and timer ones only).
 */
class LoadSupportConditionType @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Boolean, List<Int>>(dispatcher) {
    override suspend fun execute(parameters: Boolean): List<Int> = buildList {
        add(CONDITION_DEVICE)
        add(CONDITION_TIMER)
        if (!parameters) {
            add(CONDITION_WEATHER)
            if (ConfigUtil.isGeofenceSupport()) add(CONDITION_GEOFENCE)
        }
    }

    companion object {
        const val CONDITION_DEVICE = 1
        const val CONDITION_WEATHER = 3
        const val CONDITION_TIMER = 6
        const val CONDITION_GEOFENCE = 10
    }
}

/** Whether a condition kind (parameter: entity type) can be added to a new scene. */
class LoadSupportCondition @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Int, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Int): Boolean =
        parameters != LoadSupportConditionType.CONDITION_GEOFENCE || ConfigUtil.isGeofenceSupport()
}
