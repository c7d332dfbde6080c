package com.calverex.smart.scene.device.datapoint

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The model of a device's action data-point list: whether the edit dialog of the chosen data point
 * opens by itself once the list has loaded.
 */
class ActionDatapointListViewModel : ViewModel() {
    private val autoShowEditDialogChannel = Channel<Boolean>(Channel.CONFLATED)
    val autoShowEditDialog: Flow<Boolean> = autoShowEditDialogChannel.receiveAsFlow()

    fun sendAutoShowEditDialogChannel(show: Boolean) {
        autoShowEditDialogChannel.trySend(show)
    }
}
