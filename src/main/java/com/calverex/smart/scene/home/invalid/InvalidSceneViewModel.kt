package com.calverex.smart.scene.home.invalid

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The invalid scenes of the current home (devices gone): tap-to-run scenes and automations, and
 * deleting them all at once. Automations with a geofence condition are not deleted in a batch;
 * they are named in [inOpGeofenceConfirmDialog] instead.
 */
@HiltViewModel
class InvalidSceneViewModel @Inject constructor(
    private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase
) : ViewModel() {

    private val _invalidManualList = MutableStateFlow<List<NormalScene>?>(null)
    val invalidManualList: StateFlow<List<NormalScene>?> = _invalidManualList

    private val _invalidAutomationList = MutableStateFlow<List<NormalScene>?>(null)
    val invalidAutomationList: StateFlow<List<NormalScene>?> = _invalidAutomationList

    private val _inOpGeofenceConfirmDialog = Channel<List<NormalScene>>(Channel.BUFFERED)
    /** Automations left out of a batch delete because they hold a geofence condition. */
    val inOpGeofenceConfirmDialog: Flow<List<NormalScene>> = _inOpGeofenceConfirmDialog.receiveAsFlow()

    private val _deleteResult = Channel<Result<Boolean>>(Channel.BUFFERED)
    val deleteResult: Flow<Result<Boolean>> = _deleteResult.receiveAsFlow()

    init {
        refresh()
    }

    private fun refresh() {
        val homeId = RelationUtil.currentRelationId()
        viewModelScope.launch {
            (loadInvalidManualListUseCase(homeId) as? Result.Success)?.let { _invalidManualList.value = it.data }
            (loadInvalidAutomationListUseCase(homeId) as? Result.Success)?.let { _invalidAutomationList.value = it.data }
        }
    }

    /** Deletes every invalid tap-to-run scene ([isManual]) or automation of the list shown. */
    fun deleteBatchScene(isManual: Boolean, activity: Activity) {
        val scenes = (if (isManual) _invalidManualList.value else _invalidAutomationList.value).orEmpty()
        val geofenceScenes = if (isManual) emptyList() else scenes.filter { MapUtil.isContainGeoFencing(it.conditions) }
        viewModelScope.launch {
            val homeId = RelationUtil.currentRelationId()
            var error: Exception? = null
            for (scene in scenes - geofenceScenes.toSet()) {
                error = deleteScene(homeId, scene.id) ?: error
            }
            if (geofenceScenes.isNotEmpty()) {
                _inOpGeofenceConfirmDialog.send(geofenceScenes)
            }
            _deleteResult.send(if (error == null) Result.Success(true) else Result.Error(error))
            refresh()
        }
    }

    private suspend fun deleteScene(homeId: Long, sceneId: String): Exception? = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getSceneServiceInstance().baseService()
            .deleteSceneWithHomeId(homeId, sceneId, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    if (cont.isActive) cont.resume(null)
                }

                override fun onError(code: String?, message: String?) {
                    if (cont.isActive) cont.resume(SceneException(message, code?.toIntOrNull()))
                }
            })
    }
}
