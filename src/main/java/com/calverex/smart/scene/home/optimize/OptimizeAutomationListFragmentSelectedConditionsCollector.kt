/*
 * Responds to each change in the selected search conditions by rebuilding the filter bar as one
 * FilterBean. It does this only while the combined automation list is null or empty. Once that
 * list has items, the automation list collector submits the filter bar instead and reads
 * selectedConditionsBean from the view model itself.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.extensions.hashCodeHexStr

import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeAutomationListFragmentSelectedConditionsCollector(
    private val fragment: OptimizeAutomationListFragment,
) : FlowCollector<DeviceSearchConditionsBean?> {

    override suspend fun emit(value: DeviceSearchConditionsBean?) = fragment.run {
        L.d("OptimizeAutomationListFragment_", "selectedConditionsBean on collect, conditionCount: ${value?.conditionCount}@${value.hashCodeHexStr()}")

        // Inside this branch the list is null or empty, so the count passed to FilterBean is
        // always 0.
        if (viewModel.combineSelectionNormalAutomationList.value.isNullOrEmpty()) {
            filterAdapter?.submitList(
                arrayListOf(
                    FilterBean(
                        value,
                        viewModel.combineSelectionNormalAutomationList.value?.size ?: 0,
                    )
                )
            )
            L.i("OptimizeAutomationListFragment_-submit", "filterAdapter submit conditionCount-1: ${viewModel.selectedConditionsBean.value?.conditionCount}")
        }
    }
}
