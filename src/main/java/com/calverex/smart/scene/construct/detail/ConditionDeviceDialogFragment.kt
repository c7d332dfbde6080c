/*
 * Shows a full-screen dialog with two device-condition options for a scene. It passes the chosen
 * option to a view model and closes once the view model emits a navigation. newInstance stores the
 * scene scheme and condition genre as arguments, and onViewCreated reads them before building the
 * view model. The genre also decides which picker the back button reopens. On a landscape pad
 * screen the content container is resized to a popup.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.MultiOptionsDeviceDialogFragmentBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConditionDeviceDialogFragment : Hilt_ConditionDeviceDialogFragment() {
    /**
     * Assigned in onViewCreated from the activity's view model store, factory and extras, so it
     * cannot be used before the view exists.
     */
    lateinit var viewModel: NormalSceneDetailViewModel
    private lateinit var binding: MultiOptionsDeviceDialogFragmentBinding
    private lateinit var operateSceneScheme: OperateSceneSchemeEnum
    /**
     * Delegates.notNull throws if this is read before onViewCreated assigns it.
     */
    private var conditionGenre by Delegates.notNull<Int>()

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MultiOptionsDeviceDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enum travels as a Serializable, and SCHEMA_NORMAL is used only when there are no
        // arguments at all.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // The CONDITION_STYLE_TRIGGER fallback applies only when arguments is null; a bundle that
        // lacks the key makes getInt return 0.
        conditionGenre = arguments?.getInt(EXTRA_CONDITION_GENRE) ?: CONDITION_STYLE_TRIGGER
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        fitPad()
        // A tap on the root that no child handles closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.ivBack.setOnClickListener {
            // Trigger conditions go back to ConditionDialogFragment and any other genre to
            // StatusConditionDialogFragment. Both are shown on the activity's fragment manager, so
            // they stay up after this dialog is dismissed.
            if (conditionGenre == CONDITION_STYLE_TRIGGER) {
                ConditionDialogFragment.newInstance(operateSceneScheme).show(
                    requireActivity().supportFragmentManager,
                    ConditionDialogFragment::class.java.name
                )
            } else {
                StatusConditionDialogFragment.newInstance(operateSceneScheme)
                    .show(
                        requireActivity().supportFragmentManager,
                        StatusConditionDialogFragment::class.java.name
                    )
            }
            dismiss()
        }
        binding.tvMultiDev.run {
            setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            // Both options send the same icon and texts, and they differ only in the last
            // ConditionItem argument, 16386 here and 1 for tvDev.
            setOnClickListener {
                viewModel.clickConditionType(
                    ConditionItem(
                        R.drawable.scene_ic_device,
                        R.string.scene_status_device_in,
                        R.string.scene_create_tip_device_status,
                        16386
                    ), conditionGenre
                )
            }
        }
        binding.tvDev.run {
            setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            setOnClickListener {
                viewModel.clickConditionType(
                    ConditionItem(
                        R.drawable.scene_ic_device,
                        R.string.scene_status_device_in,
                        R.string.scene_create_tip_device_status,
                        1
                    ), conditionGenre
                )
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnConditionClick when OnStart")
                // Collection runs only while the view is at least STARTED and restarts each time
                // it returns to STARTED, so no navigation is acted on while stopped. Each emission
                // navigates on the activity and then dismisses this dialog.
                viewModel.navigationOnConditionClick.collect { navigation: ConditionItemNavigation ->
                    L.d(TAG, "${navigation.javaClass.name} navigate")
                    navigation.navigate(requireActivity())
                    dismiss()
                }
            }
        }
    }

    /**
     * fit pad screen style
     */
    private fun fitPad() {
        // Returns early when the fragment is detached, because requireActivity below would throw.
        if (!isAdded) {
            return
        }
        if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val params = binding.llContainer.layoutParams
            // The height becomes half the screen height, so a 2000 px screen gives 1000. If the
            // screen height is reported as 0, WRAP_CONTENT is used instead.
            params.height = (if (UIUtil.getScreenHeight(requireActivity()) != 0)
                UIUtil.getScreenHeight(requireActivity()) / 2
            else
                ViewGroup.LayoutParams.WRAP_CONTENT)

            L.d(TAG, "height: ${params.height}")
            // Only the first element of the pad popup size spec is used, and it becomes the width.
            params.width =
                PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = params
            // On pads a tap outside the resized container dismisses the dialog.
            dialog!!.setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        private const val TAG = "EditScene_CreateDeviceCondition"

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"

        /**
         * Both values are put in the arguments bundle so they are restored with the fragment, and
         * the genre defaults to CONDITION_STYLE_TRIGGER.
         */
        @JvmStatic
        fun newInstance(
            operateSceneSchemeEnum: OperateSceneSchemeEnum,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ): ConditionDeviceDialogFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
            args.putInt(EXTRA_CONDITION_GENRE, conditionGenre)
            val fragment = ConditionDeviceDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
