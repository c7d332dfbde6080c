package com.calverex.smart.scene.home.automation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import com.calverex.smart.scene.home.optimize.filter.DeviceFilter
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import com.calverex.smart.scene.home.optimize.filter.buildDeviceFilterDatas
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The automation list of the current home, narrowed by the device filter: an automation stays
 * when one of its conditions or actions concerns a chosen device.
 */
@HiltViewModel
class AutomationListViewModel @Inject constructor(
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase
) : ViewModel(), DeviceFilter {

    private var automationList: List<NormalScene> = emptyList()

    private val _combineSelectionNormalAutomationList = MutableStateFlow<List<NormalScene>?>(null)
    val combineSelectionNormalAutomationList: StateFlow<List<NormalScene>?> = _combineSelectionNormalAutomationList

    private val _deviceDataList = MutableStateFlow<Set<String>>(emptySet())
    val deviceDataList: StateFlow<Set<String>> = _deviceDataList

    private val _selectedConditionsBeanV2 = MutableStateFlow<SceneFilterCondition?>(null)
    val selectedConditionsBeanV2: StateFlow<SceneFilterCondition?> = _selectedConditionsBeanV2

    private val _comprehensiveDeviceFilterDatas = MutableStateFlow<List<ComprehensiveDeviceFilterData>?>(null)
    override val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?> =
        _comprehensiveDeviceFilterDatas

    init {
        viewModelScope.launch {
            (loadNormalAutomationListUseCase(RelationUtil.currentRelationId()) as? Result.Success)?.let {
                automationList = it.data
                combineSelection()
            }
        }
    }

    override fun loadInitData(selectedDeviceIds: Set<String>) {
        _deviceDataList.value = selectedDeviceIds
    }

    override fun refreshRoomTags(relationId: Long) {
        _comprehensiveDeviceFilterDatas.value = buildDeviceFilterDatas(_deviceDataList.value)
    }

    override fun updateDeviceFilter(deviceId: String, position: Int) {
        val devices = _deviceDataList.value
        applyDeviceFilter(if (deviceId in devices) devices - deviceId else devices + deviceId)
    }

    override fun resetDeviceFilter() {
        applyDeviceFilter(emptySet())
    }

    private fun applyDeviceFilter(devices: Set<String>) {
        _deviceDataList.value = devices
        _selectedConditionsBeanV2.value = SceneFilterCondition(devices)
        combineSelection()
    }

    private fun combineSelection() {
        val devices = _deviceDataList.value
        _combineSelectionNormalAutomationList.value = if (devices.isEmpty()) automationList else
            automationList.filter { scene ->
                scene.actions.orEmpty().any { it.entityId in devices } ||
                    scene.conditions.orEmpty().any { it.entityId in devices }
            }
    }
}
