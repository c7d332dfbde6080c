package com.calverex.smart.scene.recommend.optimize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.SceneException
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.model.result.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** Loads the discover categories of one rule genre (1 tap-to-run, 2 automation) of the current home. */
class LoadRecommendDiscoverListUseCase(dispatcher: CoroutineDispatcher) : UseCase<Int, List<SectionRecommendSceneV2>>(dispatcher) {
    override suspend fun execute(parameters: Int): List<SectionRecommendSceneV2> = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getSceneServiceInstance().recommendService().getRecommendDiscoverList(
            RelationUtil.currentRelationId(), parameters,
            object : IResultCallback<List<SectionRecommendSceneV2>> {
                override fun onSuccess(result: List<SectionRecommendSceneV2>?) {
                    if (cont.isActive) cont.resume(result.orEmpty())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (cont.isActive) cont.resumeWithException(SceneException(errorMessage, errorCode?.toIntOrNull()))
                }
            })
    }
}

/**
 * The discover list's model: the tap-to-run then the automation categories as list rows, the load
 * state, and pull to refresh.
 */
class HomeRecommendDiscoverViewModel : ViewModel() {
    private val loadRecommendDiscoverListUseCase = LoadRecommendDiscoverListUseCase(Dispatchers.IO)

    private val _swipeRefreshing = MutableStateFlow(false)
    val swipeRefreshing: StateFlow<Boolean> = _swipeRefreshing

    private val _recommendDiscoverList = MutableStateFlow<Result<List<RecommendV2UIData>>>(Result.Loading)
    val recommendDiscoverList: StateFlow<Result<List<RecommendV2UIData>>> = _recommendDiscoverList

    private val _recommendV2UIData = MutableStateFlow<List<RecommendV2UIData>?>(null)
    val recommendV2UIData: StateFlow<List<RecommendV2UIData>?> = _recommendV2UIData

    init {
        load()
    }

    fun onSwipeRefresh() {
        _swipeRefreshing.value = true
        load()
    }

    private fun load() {
        viewModelScope.launch {
            val rows = mutableListOf<RecommendV2UIData>()
            for (ruleGenre in listOf(RecommendV2ViewType.MANUAL.type, RecommendV2ViewType.AUTO.type)) {
                when (val result = loadRecommendDiscoverListUseCase(ruleGenre)) {
                    is Result.Success -> result.data.forEach { rows.addAll(it.create(ruleGenre)) }
                    is Result.Error -> {
                        _recommendDiscoverList.value = result
                        _swipeRefreshing.value = false
                        return@launch
                    }
                    else -> {}
                }
            }
            _recommendV2UIData.value = rows
            _recommendDiscoverList.value = Result.Success(rows)
            _swipeRefreshing.value = false
        }
    }
}
