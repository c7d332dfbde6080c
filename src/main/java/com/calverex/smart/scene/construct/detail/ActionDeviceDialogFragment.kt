/*
 * Shows the device-action choices for a scene being edited: controlling one device or batch
 * control. onViewCreated reads the operate scheme from the arguments and builds the scene detail
 * view model in the host activity's store. Each tap turns into an ActionItem whose key depends on
 * whether the current family is a space type, and that item goes to clickActionType. While the
 * view is started, targets emitted on navigationOnActionClick are navigated to with the same
 * scheme and the dialog is then dismissed.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.MultiOptionsDeviceDialogFragmentBinding
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ActionDeviceDialogFragment : Hilt_ActionDeviceDialogFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: NormalSceneDetailViewModel
    lateinit var operateSceneScheme: OperateSceneSchemeEnum
    private lateinit var binding: MultiOptionsDeviceDialogFragmentBinding

    companion object {
        private const val TAG = "EditScene_CreateDeviceAction"

        /**
         * Key under which newInstance stores the scheme and onViewCreated reads it back.
         */
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): ActionDeviceDialogFragment {
            val fragment = ActionDeviceDialogFragment()

            val bundle = Bundle()
            bundle.putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)

            fragment.arguments = bundle
            return fragment
        }
    }

    // On a landscape pad the dialog is shown as a half-height popup that closes on outside touch.
    private fun fitPad() {
        // fitPad calls requireActivity and dialog, both of which need the fragment to be attached.
        if (!isAdded) {
            return
        }
        if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
            val lp = binding.llContainer.layoutParams
            // A screen height of 2000 gives 1000 for the container; a reported height of 0 falls
            // back to WRAP_CONTENT instead of a zero-height popup.
            val height = if (UIUtil.getScreenHeight(requireActivity()) != 0) {
                UIUtil.getScreenHeight(requireActivity()) / 2
            } else {
                WindowManager.LayoutParams.WRAP_CONTENT
            }
            lp.height = height
            L.d(TAG, "height: ${lp.height}")
            // Only the first entry of the pad popup size spec is used, as the width.
            lp.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            binding.llContainer.layoutParams = lp
            dialog!!.setCanceledOnTouchOutside(true)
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
        binding = MultiOptionsDeviceDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to SCHEMA_NORMAL; the cast fails if something other than the
        // enum was stored under the key.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Built from the activity's store, not this fragment's, so the view model outlives this
        // dialog's dismissal.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        // Must run after onCreateView, because it changes the inflated container's layout params.
        fitPad()

        // A tap on the root view, outside any child that handles its own clicks, closes the
        // dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.ivBack.setOnClickListener {
            // Opens the previous action menu with the same scheme before this dialog closes.
            ActionDialogFragment.newInstance(operateSceneScheme)
                .show(requireActivity().supportFragmentManager, ActionDialogFragment::class.java.name)
            dismiss()
        }

        binding.tvMultiDev.also {
            it.setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            it.setOnClickListener {
                // The third argument is spaceBatchControl in a space-type family and
                // standardBatchControl otherwise. The last argument is true only when the scene
                // detail is loaded and the scene is manual, so a null detail gives false.
                val actionItem = if (RelationUtil.isCurFamilySpaceType()) {
                    ActionItem(
                        com.calverex.smart.scene.business.R.drawable.scene_ic_action_device,
                        R.string.scene_action_device_batch_control,
                        "spaceBatchControl",
                        viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
                    )
                } else {
                    ActionItem(
                        com.calverex.smart.scene.business.R.drawable.scene_ic_action_device,
                        R.string.scene_action_device_batch_control,
                        "standardBatchControl",
                        viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
                    )
                }
                viewModel.clickActionType(actionItem)
            }
        }

        binding.tvDev.also {
            it.setFillColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
            it.setOnClickListener {
                // The single-device key is spaceControl in a space-type family and dpIssue
                // otherwise; the manual flag is computed the same way as for batch control.
                val actionItem = if (RelationUtil.isCurFamilySpaceType()) {
                    ActionItem(
                        com.calverex.smart.scene.business.R.drawable.scene_ic_action_device,
                        R.string.scene_action_device_control,
                        "spaceControl",
                        viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
                    )
                } else {
                    ActionItem(
                        com.calverex.smart.scene.business.R.drawable.scene_ic_action_device,
                        R.string.scene_action_device_control,
                        "dpIssue",
                        viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
                    )
                }

                viewModel.clickActionType(actionItem)
            }
        }

        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels at
        // STOPPED, so a stopped view receives no navigation events.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "navigationOnActionClick when OnStart")
                viewModel.navigationOnActionClick.collect {
                    L.d(TAG, "${it::class.java.name} navigate")
                    // Navigation uses the activity, so it still works after this dialog is
                    // dismissed on the next line.
                    it.navigate(requireActivity(), operateSceneScheme)
                    dismiss()
                }
            }
        }
    }
}
