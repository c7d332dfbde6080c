/*
 * Shows a bottom dialog where the user picks a scene delay in hours and minutes, either on two
 * number pickers or from a grid of quick options, and saves it for the scene whose id is passed in
 * the arguments. Picker changes, option taps and saved data all go through
 * DelayExecutionViewModel; the fragment watches three of its flows and copies them back into the
 * view. onViewCreated must call initView before initFlowCollect, because the collectors use
 * binding and the adapter. A Success save result shows a toast and closes the dialog.
 */
package com.calverex.smart.scene.home.manual

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.SceneDelayJobSettingBinding
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

/**
 * 延迟设置功能
 */
@AndroidEntryPoint
class DelayExecutionSettingDialogFragment : Hilt_DelayExecutionSettingDialogFragment() {
    /**
     * The view model is scoped to this fragment, so it lives only as long as this dialog instance.
     */
    private val viewModel: DelayExecutionViewModel by viewModels()

    /**
     * Delegates.notNull throws if this is read before initView assigns it, so no collector may
     * touch it before then.
     */
    private var delayOptionsAdapter by Delegates.notNull<DelayOptionsAdapter>()
    /**
     * This is null when no arguments were set, and then Save does nothing.
     */
    private val sceneId by lazy { arguments?.getString(EXTRA_OPERATE_SCENE_ID) }

    private lateinit var binding: SceneDelayJobSettingBinding

    private fun fitPad() {
        if (isAdded.not()) return
        // The double negations reduce to showAsNormalPad() && isLandscape(context). Only in that
        // case does the container take the first element of the pad popup size spec as its width,
        // with the dialog at the bottom and closing on an outside tap.
        if (!PadWrapperUtil.showAsNormalPad().not() && !DisplayUtil.isLandscape(context)
                .not()
        ) {
            val lp = binding.scvContainer.layoutParams
            lp.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.scvContainer.layoutParams = lp
            dialog?.run {
                setCanceledOnTouchOutside(true)
                window?.setGravity(Gravity.BOTTOM)
            }
        }
    }

    private fun initFlowCollect() {
        // Each collector runs only while the view lifecycle is at least STARTED. It stops on stop
        // and subscribes again on the next start.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "addJobResult subscribe when OnStart")
                viewModel.addJobResult.collect { result ->
                    L.d(TAG, "${result::class.java.name} on collect, data: ${result.getData()}")
                    when (result) {
                        is Result.Error -> {
                            UIUtil.showToast(
                                requireActivity(),
                                requireActivity().getString(R.string.scene_add_delay_fail),
                                ThingCommonToastStyleEnum.ERROR
                            )
                        }

                        // Loading changes nothing in the view.
                        Result.Loading -> {
                        }

                        is Result.Success -> {
                            UIUtil.showToast(
                                requireActivity(),
                                requireActivity().getString(R.string.scene_add_delay_success),
                                ThingCommonToastStyleEnum.SUCCESS
                            )
                            dismiss()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "delayData subscribe when OnStart")
                viewModel.delayData.collect { data ->
                    L.i(TAG, "delayData on collect: ${data}")
                    // Values that came from the pickers themselves are not written back. Only
                    // values set from elsewhere, such as a quick option or loaded data, move the
                    // wheels.
                    val (isFromPicker, currentHour, currentMinute) = data
                    if (!isFromPicker) {
                        // The minute range is reset before the values are set, so a minute is not
                        // clamped by the 0-only range left from hour 24; at hour 24 it is still 0.
                        tryResetMinutePicker(currentHour)
                        binding.pickerHour.value = currentHour
                        binding.pickerMinute.value = currentMinute
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "delayOptions subscribe when OnStart")
                viewModel.delayOptions.collect { list ->
                    L.i(TAG, "delayOptions on collect: ${list}")
                    // An empty list is ignored, so the last submitted options stay on screen.
                    if (list.isEmpty().not()) {
                        delayOptionsAdapter.submitList(list)
                    }
                }
            }
        }
    }

    private fun initView() {
        // A tap on the root, outside the inner content, closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.toolbar.setTitle(com.calverex.smart.scene.business.R.string.scene_add_delay).hideTitleBarLine().addLeftAction(
            ToolbarBean(
                ToolbarActionType.Text, com.calverex.smart.scene.business.R.string.cancel
            ) {
                dismiss()
            }
        )
        UIUtil.preventRepeatedClick(binding.btnSave) {
            // A 0 h 0 min delay is refused with a toast and not saved.
            if (binding.pickerHour.value == 0 && binding.pickerMinute.value == 0) {
                UIUtil.showToast(requireActivity(), getString(com.calverex.smart.scene.business.R.string.scene_delay_not_zero))
                return@preventRepeatedClick
            }
            sceneId?.let {
                viewModel.saveDelayExecution(
                    it,
                    binding.pickerHour.value,
                    binding.pickerMinute.value
                )
            }
        }
        delayOptionsAdapter = DelayOptionsAdapter(object : OnOptionSelectListener {
            override fun onSelect(index: Int, optionSeconds: Int) {
                L.d(TAG, "onSelect index: ${index}, optionSeconds: ${optionSeconds}")
                // The seconds are split into whole hours and leftover minutes, and any seconds
                // left below a minute are dropped. For example, 5400 gives 1 h 30 min and 90 gives
                // 0 h 1 min. These values reach the pickers through delayData, because
                // isFromPicker is false.
                val optionHour = optionSeconds / 3600
                val optionMin = optionSeconds / 60 % 60
                viewModel.updateDelayOptionSelection(index)
                viewModel.updateDelayData(false, optionHour, optionMin)
            }
        })
        binding.rvQuickOptions.apply {
            // With no item animator, rows do not animate when the selection changes the list.
            itemAnimator = null
            adapter = delayOptionsAdapter
            layoutManager = GridLayoutManager(requireActivity(), 2)
            val gridSpace = requireContext().resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3)
            val verticalSpace = requireContext().run { UIUtil.dp2px(this, 5F) }
            addItemDecoration(DelayGridSpacingItemDecoration(2, gridSpace, verticalSpace, false))
        }
        binding.pickerHour.apply {
            // The hour runs from 0 to 24. Hour 24 is allowed only with 0 minutes, which
            // tryResetMinutePicker enforces.
            maxValue = 24
            minValue = 0
            wrapSelectorWheel = true
            setFormatter { value -> String.format(Locale.US, "%02d", value) }
            setOnValueChangedListener { _, _, newVal ->
                recordHourPicker(newVal, true)
            }
        }
        binding.pickerMinute.apply {
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true
            setFormatter { value -> String.format(Locale.US, "%02d", value) }
            setOnValueChangedListener { _, _, newVal ->
                recordMinutePicker(newVal, true)
            }
        }
        fitPad()
    }

    private fun recordHourPicker(currentHour: Int, isFromPicker: Boolean = false) {
        // The minute range is fixed before the minute is read. Going from 23:45 to 24 sends (true,
        // 24, 0) rather than 45.
        tryResetMinutePicker(currentHour)
        viewModel.updateDelayData(isFromPicker, currentHour, binding.pickerMinute.value)
    }

    private fun recordMinutePicker(currentMinute: Int, isFromPicker: Boolean = false) {
        // The hour is read from the hour picker, so the pair always matches what the wheels show.
        viewModel.updateDelayData(isFromPicker, binding.pickerHour.value, currentMinute)
    }

    private fun tryResetMinutePicker(currentHour: Int) {
        // 当时间为24时，重置分钟设置器只可选择0分钟
        if (currentHour == 24) {
            binding.pickerMinute.apply {
                // The value is set to 0 before the range shrinks to 0..0, so the wheel is never
                // left outside its new range.
                value = 0
                maxValue = 0
                minValue = 0
                wrapSelectorWheel = false
            }
        } else {
            // Leaving hour 24 opens the range to 0..59 again but keeps the current value, which is
            // 0 after an hour-24 state.
            binding.pickerMinute.apply {
                maxValue = 59
                minValue = 0
                wrapSelectorWheel = true
            }
        }
    }

    override fun getTheme(): Int {
        return com.calverex.smart.scene.business.R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the dialog fragment adds the root itself.
        // binding is usable only from here on.
        binding = SceneDelayJobSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initFlowCollect()
        // Asks the view model to load the last delay data. The collectors started above show the
        // result once the view is STARTED.
        viewModel.loadLastDelayData()
    }

    companion object {
        private const val TAG = "DelayExecutionSetting"
        private const val EXTRA_OPERATE_SCENE_ID = "extra_operate_scene_id"

        @JvmStatic
        fun newInstance(sceneId: String): DelayExecutionSettingDialogFragment {
            return DelayExecutionSettingDialogFragment().apply {
                arguments = Bundle().apply {
                    // The id is stored with putSerializable and read back through getString by
                    // sceneId, under the same key.
                    putSerializable(EXTRA_OPERATE_SCENE_ID, sceneId)
                }
            }
        }
    }
}
