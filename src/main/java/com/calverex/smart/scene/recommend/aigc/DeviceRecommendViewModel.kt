package com.calverex.smart.scene.recommend.aigc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendAddResult
import com.calverex.smart.scene.model.result.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** Adds one recommended scene of a device: (device id, recommendation id). */
class AddRecommendSceneUseCase(dispatcher: CoroutineDispatcher) : UseCase<Pair<String, String>, RecommendAddResult?>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, String>): RecommendAddResult? = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getSceneServiceInstance().recommendService().addRecommendScene(
            RelationUtil.currentRelationId(), parameters.first, parameters.second,
            object : IResultCallback<RecommendAddResult> {
                override fun onSuccess(result: RecommendAddResult?) {
                    if (cont.isActive) cont.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (cont.isActive) cont.resumeWithException(SceneException(errorMessage, errorCode?.toIntOrNull()))
                }
            })
    }
}

/** Adds all the given recommended scenes (by template) of a device: (device id, template ids). */
class BatchAddRecommendSceneUseCase(dispatcher: CoroutineDispatcher) : UseCase<Pair<String, List<String>>, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, List<String>>): Boolean = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getSceneServiceInstance().recommendService().batchAddRecommendScene(
            RelationUtil.currentRelationId(), parameters.first, parameters.second,
            object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    if (cont.isActive) cont.resume(result == true)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (cont.isActive) cont.resumeWithException(SceneException(errorMessage, errorCode?.toIntOrNull()))
                }
            })
    }
}

/**
 * The device recommendation dialog's model: the recommendations still shown, adding one or all,
 * and the paid one whose activation the user went to.
 */
class DeviceRecommendViewModel : ViewModel() {
    private val addRecommendSceneUseCase = AddRecommendSceneUseCase(Dispatchers.IO)
    private val batchAddRecommendSceneUseCase = BatchAddRecommendSceneUseCase(Dispatchers.IO)

    private val _displayList = MutableStateFlow<List<AIGCRecommendScene.RecommendSceneData>?>(null)
    val displayList: StateFlow<List<AIGCRecommendScene.RecommendSceneData>?> = _displayList

    private val _addRet = MutableSharedFlow<Pair<String, Result<RecommendAddResult?>>>(extraBufferCapacity = 1)
    val addRet: Flow<Pair<String, Result<RecommendAddResult?>>> = _addRet

    private val _batchAddRet = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val batchAddRet: Flow<Boolean> = _batchAddRet

    /** The recommendation whose payment page the user was sent to, until the status notice shows. */
    var activatingRecommendId: String? = null
        private set

    fun initWithData(recommendList: List<AIGCRecommendScene.RecommendSceneData>?) {
        if (_displayList.value == null) _displayList.value = recommendList ?: emptyList()
    }

    fun add(deviceId: String, recommendId: String) {
        viewModelScope.launch {
            _addRet.emit(recommendId to addRecommendSceneUseCase(deviceId to recommendId))
        }
    }

    fun batchAdd(deviceId: String, templateIdList: List<String>) {
        viewModelScope.launch {
            val result = batchAddRecommendSceneUseCase(deviceId to templateIdList)
            _batchAddRet.emit(result is Result.Success && result.data)
        }
    }

    /** Removes the recommendation (by its template id) from the list shown. */
    fun evictDisplayedRecommend(recommendId: String) {
        _displayList.value = _displayList.value?.filter { it.templateId != recommendId }
    }

    fun recordActivatingRecommend(recommendId: String) {
        activatingRecommendId = recommendId
    }

    fun eraseActivatingRecommend() {
        activatingRecommendId = null
    }
}
