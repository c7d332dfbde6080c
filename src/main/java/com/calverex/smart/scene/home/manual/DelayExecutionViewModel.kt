package com.calverex.smart.scene.home.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The delayed-run dialog's state: the picked hours and minutes, the quick options (fixed presets,
 * then the last delay set, if any) and the answer of saving the delay.
 */
@HiltViewModel
class DelayExecutionViewModel @Inject constructor(
    private val loadLastExecutionDelayTimeConfig: LoadLastExecutionDelayTimeConfig,
    private val writeExecutionDelayTimeConfig: WriteExecutionDelayTimeConfig,
    private val operateDelayExecutionUseCase: OperateDelayExecutionUseCase
) : ViewModel() {

    private val _delayData = MutableStateFlow(DelayData(false, 0, 0))
    val delayData: StateFlow<DelayData> = _delayData

    private val _delayOptions = MutableStateFlow<List<DelayOption>>(emptyList())
    val delayOptions: StateFlow<List<DelayOption>> = _delayOptions

    private val _addJobResult = Channel<Result<Boolean>>(Channel.CONFLATED)
    val addJobResult: Flow<Result<Boolean>> = _addJobResult.receiveAsFlow()

    /** Builds the quick options and puts the last delay, if any, on the pickers. */
    fun loadLastDelayData() {
        viewModelScope.launch {
            val last = loadLastExecutionDelayTimeConfig(Unit).getData() ?: 0
            val options = PRESET_SECONDS.map { DelayOption(it, lastSelection = false, selecting = false) }.toMutableList()
            if (last > 0) {
                options.add(DelayOption(last, lastSelection = true, selecting = false))
                _delayData.value = DelayData(false, last / 3600, last / 60 % 60)
            }
            _delayOptions.value = options
        }
    }

    /** Marks the option at index as the one chosen; the others are cleared. */
    fun updateDelayOptionSelection(index: Int) {
        _delayOptions.value = _delayOptions.value.mapIndexed { i, option -> option.copy(selecting = i == index) }
    }

    fun updateDelayData(fromPicker: Boolean, hours: Int, minutes: Int) {
        _delayData.value = DelayData(fromPicker, hours, minutes)
    }

    /**
     * Sets the scene to run after hours:minutes and, once the cloud took it, remembers the delay
     * and has the tap-to-run lists read their scenes again.
     */
    fun saveDelayExecution(sceneId: String, hours: Int, minutes: Int) {
        val seconds = hours * 3600 + minutes * 60
        viewModelScope.launch {
            val result = operateDelayExecutionUseCase(sceneId to seconds)
            if (result is Result.Success) {
                writeExecutionDelayTimeConfig(seconds)
                SceneOperateViewModelDelegate.delayExecutionChanged.emit(sceneId)
            }
            _addJobResult.send(result)
        }
    }

    companion object {
        /** The fixed quick options: 5, 15 and 30 minutes, 1 hour. */
        val PRESET_SECONDS = listOf(300, 900, 1800, 3600)
    }
}
