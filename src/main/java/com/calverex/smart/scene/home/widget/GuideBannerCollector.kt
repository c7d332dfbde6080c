package com.calverex.smart.scene.home.widget

import com.calverex.smart.scene.model.ext.GuideBanner
import kotlinx.coroutines.flow.FlowCollector

/** Shows each guide banner list in the guide dialog's pager. */
class GuideBannerCollector(
    private val fragment: GuideDialogFragment,
    private val adapter: GuideAdapter,
) : FlowCollector<List<GuideBanner>> {
    override suspend fun emit(value: List<GuideBanner>) {
        fragment.bannerList = value
        adapter.submitList(value)
    }
}
