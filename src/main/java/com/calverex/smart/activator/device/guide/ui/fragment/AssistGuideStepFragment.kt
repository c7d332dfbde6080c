package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.R

/**
 * One step of the assist guide: its number and title, its text and its picture (the picture's
 * address is kept on the image view as its content description; no image is loaded here).
 */
class AssistGuideStepFragment : Fragment() {

    companion object {
        private const val KEY_STEP = "step"
        private const val KEY_NUMBER = "number"

        fun newInstance(step: GuideListItemBean, number: Int) = AssistGuideStepFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_STEP, step)
                putInt(KEY_NUMBER, number)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_fragment_assist_guide_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val step = arguments?.getSerializable(KEY_STEP) as? GuideListItemBean ?: return
        val number = arguments?.getInt(KEY_NUMBER) ?: 1
        view.findViewById<TextView>(R.id.tv_step_title).text = "$number. ${step.title ?: ""}"
        view.findViewById<TextView>(R.id.tv_step_content).text = step.content
        view.findViewById<ImageView>(R.id.mStepIv).contentDescription = step.imageUrl
    }
}
