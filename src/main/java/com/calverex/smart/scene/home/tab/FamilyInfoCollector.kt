/*
 * Forwards each collected pair of a Long and a String straight to the fragment's updateFamilyInfo.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

class FamilyInfoCollector(
    private val fragment: SceneViewPagerFragment,
) : FlowCollector<Pair<Long, String>> {
    override suspend fun emit(value: Pair<Long, String>) = fragment.updateFamilyInfo(value)
}
