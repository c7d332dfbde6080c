package com.calverex.smart.scene.home.automation

import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterViewModel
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
) : DeviceFilterViewModel() {

    private var automationList: List<NormalScene> = emptyList()

    private val _combineSelectionNormalAutomationList = MutableStateFlow<List<NormalScene>?>(null)
    val combineSelectionNormalAutomationList: StateFlow<List<NormalScene>?> = _combineSelectionNormalAutomationList

    init {
        viewModelScope.launch {
            (loadNormalAutomationListUseCase(RelationUtil.currentRelationId()) as? Result.Success)?.let {
                automationList = it.data
                combineSelection()
            }
        }
    }

    override fun onDeviceFilterChanged() {
        combineSelection()
    }

    private fun combineSelection() {
        val devices = deviceDataList.value
        _combineSelectionNormalAutomationList.value = if (devices.isEmpty()) automationList else
            automationList.filter { scene ->
                scene.actions.orEmpty().any { it.entityId in devices } ||
                    scene.conditions.orEmpty().any { it.entityId in devices }
            }
    }
}
