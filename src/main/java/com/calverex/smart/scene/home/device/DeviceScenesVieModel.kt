package com.calverex.smart.scene.home.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.home.LoadDeviceSceneListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The scenes that use one device or device group; null until they have loaded. */
@HiltViewModel
class DeviceScenesVieModel @Inject constructor(
    private val loadDeviceSceneListUseCase: LoadDeviceSceneListUseCase
) : ViewModel() {

    private val _deviceScenes = MutableStateFlow<List<NormalScene>?>(null)
    val deviceScenes: StateFlow<List<NormalScene>?> = _deviceScenes

    /** Loads the scenes of the home that use the entity (a device id or a group id); a failed load lists none. */
    fun loadDeviceScenes(homeId: Long, entityId: String) {
        viewModelScope.launch {
            _deviceScenes.value = loadDeviceSceneListUseCase(homeId to entityId).successOr(emptyList())
        }
    }
}
