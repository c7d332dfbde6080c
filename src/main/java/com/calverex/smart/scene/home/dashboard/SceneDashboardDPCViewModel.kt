package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.CoroutinesModule
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The home page's scene card: the current home's tap-to-run scenes. */
class SceneDashboardDPCViewModel : ViewModel(), ISceneDashboadViewModel {
    private val loadNormalManualList =
        LoadNormalManualListUseCase(SceneRepository(), CoroutinesModule.providesIoDispatcher())

    private val _dashboardManualList = MutableStateFlow<List<NormalScene>>(emptyList())
    override val dashboardManualList: StateFlow<List<NormalScene>> = _dashboardManualList

    override fun loadDashboardManualList() {
        viewModelScope.launch {
            val result = loadNormalManualList(RelationUtil.currentRelationId())
            if (result is Result.Success) _dashboardManualList.value = result.data
        }
    }
}
