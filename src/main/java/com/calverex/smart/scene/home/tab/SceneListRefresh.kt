/*
 * Rebuilds the scene ViewPager for a relation id: it rewires the page listener and tab delegate,
 * keeps the selected page where it is still valid, and swaps the exposure observer on the
 * fragment's lifecycle.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.exposure.SceneListExposureLifecycleObserver
import kotlinx.coroutines.delay

internal suspend fun SceneViewPagerFragment.refreshSceneList(
    relationId: Long,
    restore: Boolean,
) {
    L.i(
        "SceneViewPagerFragment",
        "relationId collect: $relationId, " +
            "homeType: ${RelationUtil.toolBarFamilyService?.getCurrentHomeType(relationId)}"
    )
    delay(10)
    L.i("SceneViewPagerFragment", "relationId collect: $relationId, restore? $restore, reset viewpager adapter.")
    // Ids of zero or below stop here, after the delay and logging but before any view work.
    if (relationId <= 0) {
        return
    }
    dealToolbarSceneLogDisplay()
    binding.vpSceneList.let { viewpager ->
        val currentSelect = viewpager.currentItem
        // When restore is true, the existing adapter is kept; otherwise a new ScenePagerAdapter
        // replaces it.
        if (!restore) {
            viewpager.adapter = ScenePagerAdapter(this)
        }
        // Clearing first keeps exactly one ScenePageChangeListener attached, however often this
        // runs.
        viewpager.clearOnPageChangeListeners()
        viewpager.addOnPageChangeListener(ScenePageChangeListener(this, viewpager))
        delegateSceneTabI?.setViewPager(viewpager)
        // currentSelect is read before the adapter swap and is set back only if it still indexes
        // tabIndexList, e.g. 2 with three tabs but not with two.
        if (currentSelect < tabIndexList.size) {
            viewpager.currentItem = currentSelect
        }
        // The old observer is removed before the new one is added, so only one exposure observer
        // watches the lifecycle.
        exposureObserver?.let {
            lifecycle.removeObserver(it)
            exposureObserver = null
        }
        exposureObserver = SceneListExposureLifecycleObserver(childFragmentManager, viewpager).also {
            lifecycle.addObserver(it)
        }
    }
}
