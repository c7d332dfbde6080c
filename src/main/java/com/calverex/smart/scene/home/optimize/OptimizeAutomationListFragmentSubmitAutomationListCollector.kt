/*
 * Spreads each emitted automation list across the fragment's adapters. An empty list shows the
 * plug API's empty background and clears the label. A non-empty list clears the empty state and
 * shows the automatic label. Both cases then submit the scenes and refresh the filter bar, then
 * post HideSkeletonModel for automation. Adapters that are null are skipped.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.automation.DiffNormalScene
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk

import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeAutomationListFragmentSubmitAutomationListCollector(
    private val fragment: OptimizeAutomationListFragment,
) : FlowCollector<List<NormalScene>?> {

    override suspend fun emit(value: List<NormalScene>?) {
        fragment.run {
            L.d("OptimizeAutomationListFragment_", "combineSelectionNormalAutomationList on collect, data id: ${value.hashCodeHexStr()}")

            // A null emission submits nothing and posts no HideSkeletonModel.
            value?.let {
                if (it.isEmpty()) {
                    (SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabEmptyContainer.result as ISceneTabEmptyContainer)
                        .tabEmptyImageResV2(SceneViewPagerFragment.homeEmptyResConfigV2)
                        ?.get(2)?.let {map ->
                            val emptyBgResId = map["resEmptyBgId"] as? Int
                            // Each of these skips the submit: a missing entry 2, a missing or
                            // non-Int resEmptyBgId, or an id of 0. In those cases the empty
                            // adapter keeps its previous content.
                            emptyBgResId?.let { resid ->
                                if (resid != 0) {
                                    emptyAdapter?.submitList(listOf(resid)) {
                                        L.i("OptimizeAutomationListFragment_", "EmptyAdapter submit data suc.")
                                    }

                                    L.i("OptimizeAutomationListFragment_-submit", "emptyAdapter submit resId: $resid.")
                                }
                            }
                        }

                    // The label header is cleared so no automatic label sits above the empty
                    // state.
                    editLabelAdapter?.submitList(null)

                    L.i("OptimizeAutomationListFragment_-submit", "editLabelAdapter submit null to clear.")
                } else {
                    // Clearing the empty adapter removes the background once automations exist.
                    emptyAdapter?.submitList(null) {
                        L.i("OptimizeAutomationListFragment_", "EmptyAdapter submit null suc.")
                    }

                    L.i("OptimizeAutomationListFragment_-submit", "emptyAdapter submit null to clear.")

                    editLabelAdapter?.submitList(listOf(R.string.thing_automatic))

                    L.i("OptimizeAutomationListFragment_-submit", "editLabelAdapter submit resId: ${R.string.thing_automatic}.")
                }

                // Each scene is wrapped with its sceneStatusType() as computed at submit time.
                normalAutomationAdapter?.submitList(it.map {item ->
                    DiffNormalScene(item, item.sceneStatusType())
                }) {
                    L.i("OptimizeAutomationListFragment_", "NormalAutomationAdapter submit data suc.")
                }

                L.i("OptimizeAutomationListFragment_-submit", "normalAutomationAdapter submit automationSize: ${it.size}.")

                // The filter bar holds one FilterBean with the current conditions and this list's
                // size; five automations give a count of 5.
                filterAdapter?.submitList(
                    arrayListOf(
                        FilterBean(
                            viewModel.selectedConditionsBean.value,
                            it.size,
                        )
                    )
                )

                L.i("OptimizeAutomationListFragment_-submit", "filterAdapter submit conditionCount-2: ${viewModel.selectedConditionsBean.value?.conditionCount}")

                // Posted for empty lists too, so the skeleton is hidden once any non-null result
                // arrives.
                ThingSdk.getEventBus().post(HideSkeletonModel(SceneType.SCENE_TYPE_AUTOMATION))
            }
        }
    }
}
