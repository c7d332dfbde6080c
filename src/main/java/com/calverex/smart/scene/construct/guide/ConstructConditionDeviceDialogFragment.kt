/*
 * A full-screen dialog offers two device condition choices and hands the chosen one to the
 * activity-scoped ConstructGuideViewModel. Tapping either choice sends a ConditionItem through
 * clickConditionType and closes the dialog. While the view is started, each navigation emitted by
 * navigationOnConditionClick is run against the hosting activity, and then the dialog is
 * dismissed. While the dialog is resumed, it watches editScene and closes once the scene has
 * conditions but no actions. onCreateView must inflate binding before onViewCreated calls fitPad.
 */
package com.calverex.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.MultiOptionsDeviceDialogFragmentBinding
import com.calverex.smart.scene.construct.detail.setFillColor
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConstructConditionDeviceDialogFragment : Hilt_ConstructConditionDeviceDialogFragment() {

    /**
     * This is assigned in onCreateView, and every later use of it runs from onViewCreated onward.
     */
    private lateinit var binding: MultiOptionsDeviceDialogFragmentBinding

    /**
     * This is scoped to the hosting activity, so the clicks sent here reach state that lives
     * beyond this dialog.
     */
    private val viewModel: ConstructGuideViewModel by activityViewModels()

    companion object {
        private const val TAG = "EditScene_ConstructConditionDevice"
        @JvmStatic
        fun newInstance(): ConstructConditionDeviceDialogFragment {
            return ConstructConditionDeviceDialogFragment()
        }
    }

    /**
     * This resizes the container only for a normal pad in landscape. For example, a screen height
     * of 2000 gives a height of 1000, and a height of 0 falls back to WRAP_CONTENT. The width is
     * the first element of the pad popup size spec.
     */
    private fun fitPad() {
        // requireActivity throws once the fragment is detached, so a detached fragment returns
        // here before reaching it.
        if (!isAdded) return
        if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val layoutParams = binding.llContainer.layoutParams
            layoutParams.height = if (UIUtil.getScreenHeight(requireActivity()) != 0)
                UIUtil.getScreenHeight(requireActivity()) / 2 else
                ViewGroup.LayoutParams.WRAP_CONTENT
            L.d(TAG, "height: " + layoutParams.height)
            layoutParams.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = layoutParams
        }
    }

    override fun getTheme(): Int {
        return com.calverex.smart.scene.business.R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MultiOptionsDeviceDialogFragmentBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fitPad()

        // A tap that no child view handles lands on the root and closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.ivBack.apply {
            // The back icon is hidden but still keeps its dismiss listener.
            isVisible = false
            setOnClickListener { dismiss() }
        }

        binding.tvMultiDev.apply {
            setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            setOnClickListener {
                // This item matches the one tvDev sends except for its last argument, 16386 here
                // and 1 there.
                viewModel.clickConditionType(
                    ConditionItem(
                        com.calverex.smart.scene.business.R.drawable.scene_ic_device,
                        com.calverex.smart.scene.business.R.string.scene_device_status_change,
                        com.calverex.smart.scene.business.R.string.thing_scene_create_tip_device_status_change,
                        16386
                    )
                )
                dismiss()
            }
        }
        binding.tvDev.apply {
            setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            setOnClickListener {
                viewModel.clickConditionType(
                    ConditionItem(
                        com.calverex.smart.scene.business.R.drawable.scene_ic_device,
                        com.calverex.smart.scene.business.R.string.scene_device_status_change,
                        com.calverex.smart.scene.business.R.string.thing_scene_create_tip_device_status_change,
                        1
                    )
                )
                dismiss()
            }
        }

        // repeatOnLifecycle cancels the collection when the view falls below STARTED and restarts
        // it on return.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnConditionClick when OnStart")
                viewModel.navigationOnConditionClick.collect {
                    L.i(TAG, "${it::class.java.name} navigate")
                    it.navigate(requireActivity())
                    dismiss()
                }
            }
        }


        // launchWhenResumed suspends the collection whenever the fragment is not resumed, and a
        // null scene is skipped.
        lifecycleScope.launchWhenResumed {
            viewModel.editScene.collect {
                L.d(TAG, "editScene collect, ${JSON.toJSONString(it)}")
                if (it == null) return@collect

                // The dialog closes only when there are no actions and at least one condition. For
                // example, one condition and no actions closes it, while any action keeps it open.
                if (it.actions.isNullOrEmpty()){
                    if (!it.conditions.isNullOrEmpty()){
                        dismiss()
                    }
                }
            }
        }
    }

}
