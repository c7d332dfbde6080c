/*
 * Shows a bottom-sheet dialog that lists invalid scenes: either manual and one-click scenes or
 * automations, chosen by a boolean that newInstance stores in the arguments. onCreateView inflates
 * the layout and wires the delete-all and done buttons. onViewCreated then calls initFlowScope,
 * which picks the adapter, the grid span key and the view-model flows to collect. Each list flow
 * dismisses the dialog once it emits an empty list, and otherwise submits the list to the adapter;
 * delete results become toasts. onStart forces the sheet to full height and expanded, and
 * dismisses it as soon as it collapses or hides.
 */
package com.calverex.smart.scene.home.invalid

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.SceneFragmentInvalidListBinding
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * @[InvalidAutomationAdapter] 规则失效列表
 * @[InvalidManualAdapter] 手动以及一键化失效列表
 */
@AndroidEntryPoint
class SceneInvalidFragment : Hilt_SceneInvalidFragment() {

    companion object {

        @JvmStatic
        fun newInstance(isManual: Boolean) = SceneInvalidFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_IS_MANUAL, isManual)
            }
        }

        const val TAG = "SceneInvalidFragment"

        private const val EXTRA_IS_MANUAL = "extra_is_manual"
    }

    /**
     * Scoped to this fragment through viewModels(), so the lists and delete results it exposes
     * belong to this dialog and outlive configuration changes.
     */
    private val viewModel: InvalidSceneViewModel by viewModels()

    /**
     * Assigned in onCreateView; initFlowScope reads it, so it must run after onCreateView, which
     * calling it from onViewCreated ensures.
     */
    private lateinit var binding: SceneFragmentInvalidListBinding

    /**
     * Sets start and end margins to the theme's P4 dimension converted to pixels, but only when
     * the view sits in a RelativeLayout; other parameter types are reassigned unchanged.
     */
    private fun resizeContainerMargin(view: View) {
        val layoutParams = view.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.marginStart = ThingThemeUtil.dp2px(view.context, ThingTheme.getDimen(DimenType.P4))
            layoutParams.marginEnd = ThingThemeUtil.dp2px(view.context, ThingTheme.getDimen(DimenType.P4))
        }
        view.layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, which onCreate guarantees because the dialog is
        // created later in the lifecycle.
        setStyle(STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        L.i(
            TAG,
            "onCreateView, hash: ${this.hashCodeHexStr()}, savedInstanceState is null? ${savedInstanceState == null}"
        )
        // Inflates with the fragment's own layoutInflater and no parent, so the container argument
        // is not used.
        binding = SceneFragmentInvalidListBinding.inflate(layoutInflater)

        binding.run {
            resizeContainerMargin(rvSceneInvalid)
            tvDeleteAll.setOnClickListener {
                // The admin restriction check gates the confirm dialog; on confirm, the manual
                // flag tells the view model which kind of scenes to batch-delete.
                RelationUtil.adminWithRestrictionCheck(requireActivity()) {
                    UIUtil.showConfirmDialog(
                        requireActivity(),
                        getString(com.calverex.smart.scene.business.R.string.thing_scene_delete_title),
                        getString(com.calverex.smart.scene.business.R.string.thing_scene_delete_tip),
                        confirm = {
                            viewModel.deleteBatchScene(
                                    arguments?.getBoolean(EXTRA_IS_MANUAL, false) ?: false,
                                    requireActivity()
                            )
                        }
                    )
                }
            }
            tvDone.setOnClickListener {
                // The allowing-state-loss variant avoids an exception if the click arrives after
                // the instance state was saved.
                dismissAllowingStateLoss()
            }
        }


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then.
        fitPad()

        dialog?.run {
            // Outside taps do not close the sheet; it closes only through Done, dragging down or
            // an empty list.
            setCanceledOnTouchOutside(false)
            window?.setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonDialogBottomAnimation)
            if (this is BottomSheetDialog) {
                // Stretches the sheet's frame to the full window height.
                findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

                behavior.run {

                    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        // Collapsed or hidden both dismiss the dialog, so dragging the sheet down
                        // closes it instead of leaving it parked.
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            L.d(TAG, "newState: $newState")
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED
                                || newState == BottomSheetBehavior.STATE_HIDDEN
                            ) {
                                dismissAllowingStateLoss()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            L.d(TAG, "offset: $slideOffset")
                        }
                    })
                    // With a peek height of 0, the collapsed state shows nothing, which the
                    // callback above turns into a dismissal.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = 0
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFlowScope()
    }

    /**
     * A fragment already registered under the same tag but not added is removed first. An
     * IllegalStateException from super.show is caught and printed, so the caller does not crash.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val oldFragment = manager.findFragmentByTag(tag)
        if (oldFragment != null && !oldFragment.isAdded) {
            manager.beginTransaction().apply {
                remove(oldFragment)
                commitAllowingStateLoss()
            }
        }
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun fitPad() {
        dialog?.window?.let {
            val params = it.attributes
            // Only a normal pad in landscape gets the width from the first element of the pad
            // popup size spec; otherwise the attributes are written back unchanged.
            if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
                params.width = PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
            }
            it.attributes = params
        }
    }

    private fun initFlowScope() {
        // A missing flag means false, so the automation branch runs.
        val isManual = arguments?.getBoolean(EXTRA_IS_MANUAL, false) ?: false
        if (isManual) {
            val adapter = InvalidManualAdapter(object : OnInvalidManualClickListener {
                override fun launchManualDetail(normalScene: NormalScene) {
                    RelationUtil.adminWithRestrictionCheck(requireActivity()) {
                        MicroServiceUtil.getConstructService()
                            ?.launchSceneDetailActivity(
                                requireActivity(),
                                normalScene.id
                            )
                    }
                }
            })

            binding.rvSceneInvalid.run {
                // No item animator, so resubmitted lists redraw without change animations.
                itemAnimator = null
                this.adapter = adapter
                // The last argument is a key that differs between the branches: one-click span
                // count here, auto card span count for automations.
                val spanCount = PadSceneUtil.getSpanCount(
                    PadWrapperUtil.showAsPadLandScape(),
                    requireActivity(),
                    false,
                    "homepage_scene_one_click_span_count"
                )
                layoutManager = GridLayoutManager(requireActivity(), spanCount)
                // Item spacing is 20 dp in pad landscape and 10 dp otherwise.
                addItemDecoration(
                    SceneGridItemDecoration(
                        requireActivity(),
                        UIUtil.dp2px(
                            requireActivity(),
                            if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f
                        )
                    )
                )
            }


            // Collection pauses while the fragment is below STARTED. A null emission is ignored,
            // while an empty list closes the dialog, for example after the last invalid scene is
            // deleted.
            lifecycleScope.launchWhenStarted {
                viewModel.invalidManualList.collect { manualList ->
                    manualList?.run {
                        if (isEmpty()) {
                            dismissAllowingStateLoss()
                        } else {
                            adapter.submitList(this)
                        }
                    }
                }
            }
        } else {
            val adapter = InvalidAutomationAdapter(object : OnInvalidAutomationClickListener {
                override fun launchAutomationDetail(sceneId: String) {
                    // The click carries only an id, so the scene is looked up in the flow's
                    // current value to reach its conditions. If there is no value or no match, the
                    // click does nothing. Otherwise the admin check and the geofence validation
                    // must both pass before the detail screen opens.
                    viewModel.invalidAutomationList.value?.firstOrNull { it.id == sceneId }?.let {
                        RelationUtil.adminWithRestrictionCheck(requireActivity()) {
                                if (validateGeoFencing(it.conditions, requireActivity())) {
                                    MicroServiceUtil.getConstructService()
                                        ?.launchSceneDetailActivity(
                                            requireActivity(),
                                            sceneId
                                        )
                                }
                        }
                    }
                }
            })

            binding.rvSceneInvalid.run {
                itemAnimator = null
                this.adapter = adapter
                val spanCount = PadSceneUtil.getSpanCount(
                    PadWrapperUtil.showAsPadLandScape(),
                    requireActivity(),
                    false,
                    "homepage_scene_auto_card_span_count"
                )
                layoutManager = GridLayoutManager(requireActivity(), spanCount)
                addItemDecoration(
                    SceneGridItemDecoration(
                        requireActivity(),
                        UIUtil.dp2px(
                            requireActivity(),
                            if (PadWrapperUtil.showAsPadLandScape()) 20f else 10f
                        )
                    )
                )
            }

            lifecycleScope.launchWhenStarted {
                viewModel.invalidAutomationList.collect { scenes ->
                    scenes?.run {
                        if (isEmpty()) {
                            dismissAllowingStateLoss()
                        } else {
                            adapter.submitList(this)
                        }
                    }
                }
            }

            // Each emission lists geofence scenes that the batch delete left in place, and is
            // shown as a numbered dialog.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    L.d(TAG, "inOpGeofenceConfirmDialog subscribe when OnStart")
                    viewModel.inOpGeofenceConfirmDialog.collect { inOpGeofenceScenes ->
                        val msg = StringBuilder()
                        // For scenes named A and B this builds "1. A\n2. B\n", trimmed below to
                        // "1. A\n2. B", and the title is formatted with the count 2.
                        inOpGeofenceScenes.forEachIndexed { index, scene ->
                            msg.append("${index + 1}. ")
                                .append("${scene.name}\n")
                        }
                        // 弹窗信息去掉最后一个换行符
                        var message = msg.toString()
                        if (message.endsWith("\n")) {
                            message = message.substring(0, message.length - 1)
                        }
                        L.i(TAG, "Not delete geofence scene: $message")
                        // Start gravity keeps the numbered lines left-aligned.
                        UIUtil.showTintDialog(
                            requireActivity(),
                            message,
                            getString(
                                R.string.selected_geofence_scene_not_support_batch_delete,
                                inOpGeofenceScenes.size
                            ),
                            com.calverex.smart.scene.business.R.string.got_it,
                            gravity = Gravity.START
                        )
                    }
                }
            }
        }

        // Collected in both modes. An Error shows its exception message, a Success shows the
        // success toast, and Loading shows nothing.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "deleteResult subscribe when OnStart")
                viewModel.deleteResult.collect { result ->
                    when (result) {
                        is Result.Error -> ThingToast.show(requireActivity(), result.exception.message)
                        is Result.Success -> UIUtil.showToast(
                            requireActivity(),
                            getString(com.calverex.smart.scene.business.R.string.thing_del_scene_succ),
                            ThingCommonToastStyleEnum.SUCCESS
                        )
                        Result.Loading -> {}
                    }
                }
            }
        }
    }
}
