/*
 * Reacts to scene tab page selection. It maps the page position to a tab index through the
 * fragment's tabIndexList and stores that index in the view model. It then sends an analytics
 * event for automation or manual tabs, reports the page's fragment to the page-track service and
 * refreshes the tabs' more icon. Scroll callbacks are ignored.
 */
package com.calverex.smart.scene.home.tab

import androidx.viewpager.widget.ViewPager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.constant.SceneType

class ScenePageChangeListener(
    private val fragment: SceneViewPagerFragment,
    private val pager: ViewPager,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) = Unit

    override fun onPageSelected(position: Int) {
        L.d("SceneViewPagerFragment", "onPageSelected: $position")
        val tabIndexList = fragment.tabIndexList
        // Positions at or beyond the size of tabIndexList do nothing at all, not even the
        // more-icon refresh.
        if (position < tabIndexList.size) {
            val tabIndex = tabIndexList[position]
            fragment.viewModel.setTabIndexV2(tabIndex)

            // Tab indexes of any other type send no analytics event.
            when (tabIndex) {
                SceneType.SCENE_TYPE_AUTOMATION.type -> {
                    AnalysisUtil.eventMap("thing_fi0c6570euysr1ffzl9o0s1mz2pswy3m")
                }

                SceneType.SCENE_TYPE_MANUAL.type -> {
                    AnalysisUtil.eventMap("thing_b8btizvlkpgrgnp9fi57q9rmittwpp9x")
                }
            }
            // If the pager has no adapter, or one of another type, page tracking is skipped.
            val pagerAdapter = pager.adapter as? ScenePagerAdapter
            // This local fragment is the adapter's page and shadows the property only inside this
            // when block.
            when (val fragment = pagerAdapter?.getItem(position)) {
                null -> Unit
                else -> {
                    serviceOf(AutoPageTrackService::class)
                        ?.event(fragment, false)
                }
            }
            // Outside the when block, fragment again means the SceneViewPagerFragment.
            fragment.setSceneTabsMoreIcon()
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
