/*
 * Passes the guide banner list from each collected BannerList to the fragment's banner layer.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.ext.BannerList
import kotlinx.coroutines.flow.FlowCollector

class GuideBannerCollector(private val fragment: SceneViewPagerFragment) :
    FlowCollector<BannerList?> {
    override suspend fun emit(value: BannerList?) {
        // Only a null BannerList or a null bannerLeadList skips the call, and an empty list
        // reaches showGuideBannerLayer just as a non-empty one does.
        value?.bannerLeadList?.let {
            when {
                it.isNotEmpty() -> {
                    fragment.showGuideBannerLayer(it)
                }

                else -> fragment.showGuideBannerLayer(it)
            }
        }
    }
}
