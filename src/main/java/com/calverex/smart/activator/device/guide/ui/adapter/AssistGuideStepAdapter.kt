package com.calverex.smart.activator.device.guide.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.ui.fragment.AssistGuideStepFragment

/**
 * One page per guide step.
 */
class AssistGuideStepAdapter(
    activity: FragmentActivity,
    private val guideList: List<GuideListItemBean>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = guideList.size

    override fun createFragment(position: Int): Fragment =
        AssistGuideStepFragment.newInstance(guideList[position], position + 1)
}
