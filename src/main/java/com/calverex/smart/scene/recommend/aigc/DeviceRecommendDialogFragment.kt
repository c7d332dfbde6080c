/*
 * Shows a bottom-anchored, non-cancellable dialog that lists recommended scenes for one device and
 * lets the user add one, add all, or close it. newInstance packs the device id and recommendation
 * list into the arguments. onViewCreated hands the list to DeviceRecommendViewModel and then
 * collects its display list, single-add results and batch-add results while the view is at least
 * STARTED. Single-add results either evict the item or route to a payment page. The recommendation
 * id recorded before that jump is checked, and then cleared, each time the view resumes. deviceId
 * and dialogInitialHeight are the fragment's own shared state; the list and the pending-activation
 * id live in the view model.
 */
package com.calverex.smart.scene.recommend.aigc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.databinding.DeviceRecommendDialogFragmentBinding
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_DeviceRecommendDialogFragment base class, which injects dependencies
 * such as the view model's, so the fragment must stay annotated for the base class to exist.
 */
@AndroidEntryPoint
class DeviceRecommendDialogFragment : Hilt_DeviceRecommendDialogFragment() {

    companion object {
        private const val TAG = "DeviceRecommendDialogFragment"
        private const val KEY_RECOMMEND_DATA = "recommendData"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val RESULT_EXTRA_RECOMMEND_STRING_ID = "extra_recommend_string_id"

        /**
         * The list is stored as a Serializable under KEY_RECOMMEND_DATA and read back under the
         * same key in onViewCreated with an unchecked cast to a list of RecommendSceneData.
         */
        fun newInstance(
            devId: String,
            recommendSceneList: List<AIGCRecommendScene.RecommendSceneData>,
        ): DeviceRecommendDialogFragment {
            return DeviceRecommendDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_RECOMMEND_DATA, recommendSceneList as Serializable)
                    putString(KEY_DEVICE_ID, devId)
                }
            }
        }
    }

    /**
     * Filled in onCreateView from the arguments, with an empty string when the key is missing, so
     * the later non-null assertions hold once the view has been created.
     */
    private var deviceId: String? = null

    private val viewModel: DeviceRecommendViewModel by viewModels()

    private lateinit var binding: DeviceRecommendDialogFragmentBinding

    private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    /**
     * A value of -1 means not yet measured. The first non-empty list sets it, and the guard in the
     * list collector then stops later emissions, such as a list shrunk by eviction, from resizing
     * the dialog again.
     */
    private var dialogInitialHeight: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the no-title style and
        // theme to apply.
        setStyle(STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        deviceId = arguments?.getString(KEY_DEVICE_ID) ?: ""
        binding = DeviceRecommendDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        L.d(TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        L.d(TAG, "OnStart")
        // The dialog and its window may be null here, in which case no window layout is applied.
        val d = this.dialog ?: return
        val window = d.window ?: return
        val params = window.attributes.apply {
            gravity = Gravity.BOTTOM
        }
        // On pads the width comes from the first entry of the popup size spec and the window keeps
        // 20dp of bottom padding. Phones get the full width with no padding.
        if (PadWrapperUtil.showAsNormalPad()) {
            params.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0]
            window.decorView.setPadding(
                0,
                0,
                0,
                UIUtil.dp2px(requireContext(), 20f)
            )
        } else {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            window.decorView.setPadding(
                0,
                0,
                0,
                0
            )
        }
        window.attributes = params
        // With both cancel paths off, the dialog only closes via the "later" button, an emptied
        // list or a successful batch add.
        d.setCanceledOnTouchOutside(false)
        d.setCancelable(false)
        window.setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonDialogBottomAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.drawable.scene_dev_recommend_dialog_bg)
        }
        // Register activity result launcher
        startActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                // Only RESULT_OK or RESULT_FIRST_USER with a returned id evicts that
                // recommendation; other result codes, or a missing extra, are ignored.
                Activity.RESULT_OK, Activity.RESULT_FIRST_USER -> {
                    val returnedId = result.data?.getStringExtra(RESULT_EXTRA_RECOMMEND_STRING_ID)
                    if (returnedId != null) {
                        viewModel.evictDisplayedRecommend(returnedId)
                    }
                }
            }
        }
        // initView must run before initWithData so the adapter is attached when displayList first
        // emits; otherwise the collector returns early on a null adapter.
        initView()

        // Init recommend data
        val recommendList =
            arguments?.getSerializable(KEY_RECOMMEND_DATA) as? List<AIGCRecommendScene.RecommendSceneData>
        // A missing argument or a failed cast gives null, which is passed through unchanged.
        viewModel.initWithData(recommendList)

        // This block reruns on every resume, for example after returning from the payment page. If
        // an id was recorded before the jump, the status-check dialog appears once and the id is
        // erased so it does not show again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                L.d(TAG, "activating status check when OnResume")
                if (viewModel.activatingRecommendId != null) {
                    UIUtil.showTintDialog(
                        requireContext(),
                        getString(R.string.dev_scene_recommend_activate_status_check),
                        null,
                        com.calverex.smart.scene.business.R.string.got_it
                    )
                    viewModel.eraseActivatingRecommend()
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "recommend list collect when OnStart")
                // A null list means the view model has no data yet and is skipped. An empty list
                // means everything was added or evicted, so the dialog closes.
                viewModel.displayList.collect { list ->
                    list ?: return@collect
                    L.d(TAG, "collect recommend list: $list")
                    if (list.isEmpty()) {
                        dismissAllowingStateLoss()
                        return@collect
                    }
                    // Any paid item hides "add all". When the button is visible, the end of the
                    // "later" button attaches to the centre guideline with a 6dp margin so the two
                    // sit side by side. Otherwise it stretches to the parent's end.
                    val containsPayment = list.any { it.payment == true }
                    binding.tvAddAll.isVisible = !containsPayment
                    if (binding.tvAddAll.isVisible) {
                        val set = ConstraintSet()
                        set.clone(binding.clOperate)
                        set.connect(
                            R.id.tv_later,
                            ConstraintSet.END,
                            R.id.gl_vertical_center,
                            ConstraintSet.END,
                            resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_6)
                        )
                        set.applyTo(binding.clOperate)
                    } else {
                        val set = ConstraintSet()
                        set.clone(binding.clOperate)
                        set.connect(
                            R.id.tv_later,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                            0
                        )
                        set.applyTo(binding.clOperate)
                    }
                    val rv = binding.rvRecommendList
                    // The adapter set in initView is always an AIGCRecommendAdapter, so the cast
                    // matches. Without an adapter the update is skipped.
                    val adapter = rv.adapter ?: return@collect
                    val uiList = list.mapToUIDataList()
                    (adapter as AIGCRecommendAdapter).submitList(uiList)
                    // The height is computed only once, after the first submitted list has been
                    // laid out; rv.post waits for that layout so the measured heights are real.
                    if (dialogInitialHeight > 0) return@collect
                    rv.post {
                        // Fewer than three rows are padded to the height of three. For example, rv
                        // height 400 with 2 items gives 200 per item, and a root height of 900
                        // becomes 900 + 200 × 1 = 1100. With three or more items the measured root
                        // height is kept.
                        val calculateHeight = if (uiList.size < 3) {
                            val rvHeight = rv.height
                            L.d(TAG, "rvRecommendList.height: $rvHeight")
                            val eachItemHeight = rvHeight / uiList.size
                            val oriDialogHeight = binding.root.height
                            val dialogHeight =
                                oriDialogHeight + eachItemHeight * (3 - uiList.size)
                            L.d(TAG, "dialog.calculateHeight:$dialogHeight")
                            dialogHeight
                        } else {
                            val oriDialogHeight = binding.root.height
                            L.d(TAG, "dialog.oriHeight: $oriDialogHeight")
                            oriDialogHeight
                        }
                        dialogInitialHeight = calculateHeight
                        val attributes = dialog?.window?.attributes
                        if (attributes == null) return@post
                        // The window is only rewritten when the new height is positive and differs
                        // from the current one.
                        if (dialogInitialHeight > 0 && attributes.height != dialogInitialHeight) {
                            attributes.height = dialogInitialHeight
                            dialog?.window?.attributes = attributes
                            L.i(TAG, "reset dialog height: $dialogInitialHeight")
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "add result collect when OnStart")
                // Each emission pairs the recommendation id that was added with its Result, so
                // eviction and activation tracking target the right item.
                viewModel.addRet.collect { (id, result) ->
                    L.d(
                        TAG,
                        "collect add result pair: ${id to result}, result.javaClass? ${result::class.java.simpleName}."
                    )
                    when (result) {
                        is Result.Success -> {
                            // A non-empty ruleId means the scene was created, so the item leaves
                            // the list. A credentialStatus of false instead asks the user to pay
                            // before activating.
                            if (!result.data?.ruleId.isNullOrEmpty()) {
                                UIUtil.showTextToast(
                                    requireContext(),
                                    getString(R.string.dev_scene_recommend_activated)
                                )
                                viewModel.evictDisplayedRecommend(id)
                            } else if (result.data?.credentialStatus == false) {
                                // Paid recommendation: jump to payment page
                                UIUtil.showConfirmDialog(
                                    requireContext(),
                                    getString(R.string.dev_scene_recommend_paid_desc),
                                    null,
                                    R.string.dev_scene_recommend_go_activate,
                                    doSomething = {
                                        result.data?.jumpUrl?.let { jumpUrl ->
                                            viewModel.recordActivatingRecommend(id)
                                            // The id was recorded just before this call so that
                                            // the RESUMED block shows the status check when the
                                            // user comes back.
                                            RouterManager.launchUrlInUnified(
                                                requireActivity(),
                                                jumpUrl
                                            )
                                        }
                                    }
                                )
                            }
                        }

                        is Result.Error -> {
                            // Errors without a message show no toast.
                            result.exception.message?.let {
                                UIUtil.showToast(
                                    requireContext(),
                                    it,
                                    ThingCommonToastStyleEnum.ERROR
                                )
                            }
                        }

                        is Result.Loading -> {}
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "batch add result collect when OnStart")
                viewModel.batchAddRet.collect { result ->
                    L.d(TAG, "collect batch add result: $result")
                    // Success closes the dialog after the toast. Failure shows a generic system
                    // error and leaves the dialog open so the user can retry or close it.
                    if (result) {
                        UIUtil.showTextToast(
                            requireContext(),
                            getString(R.string.dev_scene_recommend_batch_activating)
                        )
                        dismissAllowingStateLoss()
                    } else {
                        UIUtil.showToast(
                            requireContext(),
                            requireContext().getString(com.calverex.smart.base.R.string.system_error),
                            ThingCommonToastStyleEnum.ERROR
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets up the vertical list and the two bottom buttons. All three hand their work to the view
     * model, and the results come back through the flows collected in onViewCreated.
     */
    private fun initView() {
        // Setup RecyclerView
        binding.rvRecommendList.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
                reverseLayout = false
            }
            adapter = AIGCRecommendAdapter(
                onAIGCClickListener = object : OnAIGCClickListener {
                    override fun onAdd(
                        index: Int,
                        data: AIGCComprehensiveUIItemData
                    ) {
                        // Sends the device id and the tapped item's recommendId to the view model.
                        // The outcome arrives through addRet, keyed by that same recommendId.
                        viewModel.add(deviceId!!, data.aigcNormalData?.recommendId!!)
                    }

                    // Plain taps, "change next", filter and add-device callbacks do nothing in
                    // this dialog.
                    override fun onClick(index: Int, data: AIGCComprehensiveUIItemData) {}

                    override fun onChangeNext() {
                    }

                    override fun onFilter() {
                    }

                    override fun onAddDevice() {
                    }
                }
            )
        }

        binding.tvLater.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.tvAddAll.setOnClickListener {
            viewModel.displayList.value?.let { recommendList ->
                val deviceId = deviceId!!
                // "Add all" sends the template ids of the currently displayed items rather than
                // their recommend ids. The result comes back as a boolean on batchAddRet.
                val templateIdList = ArrayList(recommendList.map { it.templateId })
                viewModel.batchAdd(deviceId, templateIdList)
            }
        }
    }

    /**
     * Any fragment already registered under the same tag is removed first so that repeated calls
     * do not stack dialogs.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // avoid crash when show
        manager.findFragmentByTag(tag)?.let { fragment ->
            manager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
        // An IllegalStateException from showing, for example after the host has saved its state,
        // is logged and swallowed, so the dialog simply does not appear.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            L.e(TAG, e.message, e)
        }
    }
}
