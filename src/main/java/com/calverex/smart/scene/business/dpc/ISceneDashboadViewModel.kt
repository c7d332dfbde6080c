package com.calverex.smart.scene.business.dpc

import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.StateFlow

/** The data of the home page's scene card (dashboard): the current home's tap-to-run scenes. */
interface ISceneDashboadViewModel {
    val dashboardManualList: StateFlow<List<NormalScene>>

    fun loadDashboardManualList()
}
