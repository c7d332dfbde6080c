/*
 * Collects each result of the device action detail list flow and tells the parent view model
 * whether to auto-show the edit dialog. A succeeded result sends true and a Result.Error sends
 * false.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

/**
 * 设备动作数据收集器
 *
 * 用于收集设备动作详情列表的 Flow 结果，控制是否自动显示编辑对话框
 *
 * @property viewModel 父 ViewModel
 */
internal class DeviceActionDataCollector(
    private val viewModel: ActionDatapointListViewModel
) : FlowCollector<Result<List<DeviceActionDetailBean>>> {

    override suspend fun emit(value: Result<List<DeviceActionDetailBean>>) {
        L.d(
            TAG,
            "deviceActionDataList on collect, result.javaClass ? ${value.javaClass.simpleName}."
        )
        // The checks run in order, so the succeeded branch is tried first. A result that matches
        // neither branch sends nothing.
        when {
            value.succeeded -> {
                viewModel.sendAutoShowEditDialogChannel(true)
            }

            value is Result.Error -> {
                viewModel.sendAutoShowEditDialogChannel(false)
            }
        }
    }

    companion object {
        private const val TAG = "EditScene_ActionDatapointListViewModel"
    }
}
