/*
 * Shows a dialog that runs one manual scene and lists the result of each of its actions. The scene
 * id comes from the fragment arguments. The view model is asked to collect results and to report
 * whether a second confirmation is needed. If no confirmation is needed, or the scene has a
 * time-only condition, the scene runs at once through executeManualOnce; otherwise it waits for
 * the confirm button. The hasExecuted flag survives recreation so those automatic paths do not run
 * again, and dismissing the dialog releases the view model's device monitor.
 */
package com.calverex.smart.scene.home.execute

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ExecuteResultFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt supplies the view model's dependencies through the generated base class, which must stay
 * the superclass.
 */
@AndroidEntryPoint
class ExecuteResultFragment : Hilt_ExecuteResultFragment() {

    /**
     * Scoped to this fragment, so the same view model and its flows outlive configuration changes.
     */
    private val viewModel by viewModels<ExecuteResultViewModel>()
    /**
     * Assigned in onCreateView; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: ExecuteResultFragmentBinding
    /**
     * Set in onCreateView from the arguments, falling back to an empty string when the argument is
     * missing.
     */
    private lateinit var sceneId: String
    /**
     * Toggled by the checkbox row and not saved, so it starts unticked after recreation.
     */
    private var isCheckSecondConfirm = false
    /**
     * Guards executeManualOnce and is restored in onCreate, so a recreated dialog does not start
     * the scene a second time by itself.
     */
    private var hasExecuted = false
    companion object {
        @JvmStatic
        fun newInstance(sceneId: String) = ExecuteResultFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_MANUAL_ID, sceneId)
            }
        }

        private const val EXTRA_MANUAL_ID = "extra_manual_id"
        /**
         * Key under which hasExecuted is written to and read from the saved state bundle.
         */
        private const val EXTRA_HAS_EXECUTED = "extra_has_executed"

        const val TAG = "ExecuteResult_Fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i(TAG, "onCreate, hash: ${this.hashCodeHexStr()}, savedInstanceState is null? ${savedInstanceState == null}")
        // A null bundle means a fresh start, and a missing key also reads as false.
        hasExecuted = savedInstanceState?.getBoolean(EXTRA_HAS_EXECUTED) ?: false
        // Back presses and outside taps do nothing, so only the buttons close the dialog.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.DialogActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sceneId = arguments?.getString(EXTRA_MANUAL_ID) ?: ""
        binding = ExecuteResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_HAS_EXECUTED, hasExecuted)
    }

    /**
     * Both the time-only check and the no-confirmation branch call this. If both fire, for example
     * a time-only scene whose confirmation flag is also false, only the first call reaches
     * executeManual.
     */
    private fun executeManualOnce() {
        if (hasExecuted) return
        hasExecuted = true
        viewModel.executeManual(sceneId)
    }

    /**
     * Released before super so the monitor stops whenever the dialog closes, by any button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.releaseDeviceMonitor()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        L.i(TAG, "onResume, hash: ${this.hashCodeHexStr()}")
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start rather than once, so the pad width is applied again each time the
        // dialog becomes visible.
        resetContentLayoutWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val executeResultAdapter = ExecuteResultAdapter()
        // Caps the list height so a long result list scrolls inside the dialog.
        binding.rvExecuteResult.maxHeight = resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_300)
        binding.rvExecuteResult.adapter = executeResultAdapter
        //首次初始化时，显示预览二次弹窗的按钮UI
        //点击确定（tv_execute_ok）、取消（tv_execute_cancel）按钮
        binding.tvExecuteOk.apply {
            // The OK button stays hidden until the scene has been confirmed or started.
            visibility = View.GONE
            setOnClickListener {
                dismiss()
            }
        }
        binding.llExecuteResultPreviewOperate.visibility = View.VISIBLE
        binding.viewVerticalDivider.visibility = View.VISIBLE
        binding.tvExecuteCancel.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                dismiss()
            }
        }
        binding.tvExecuteConfirm.apply {
            visibility = View.VISIBLE
            // Calls executeManual directly instead of executeManualOnce, and sets hasExecuted so
            // that later automatic triggers skip the run.
            setOnClickListener {
                //隐藏二次弹窗按钮。显示“确定”按钮
                binding.llExecuteResultPreviewOperate.visibility = View.GONE
                binding.viewVerticalDivider.visibility = View.GONE
                binding.tvExecuteCancel.visibility = View.GONE
                binding.tvExecuteConfirm.visibility = View.GONE
                binding.tvExecuteOk.visibility = View.VISIBLE
                binding.llSecondConfirmCheck.visibility = View.GONE
                //执行手动场景
                if (isCheckSecondConfirm){
                    viewModel.setNotSecondConfirm()
                }
                hasExecuted = true
                viewModel.executeManual(sceneId)
            }
        }
        binding.llExecuteResultRetryOperate.visibility = View.GONE
        //重试与取消按钮
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        //切换显示UI
        binding.tvRetry.setOnClickListener {
            binding.llExecuteResultRetryOperate.visibility = View.GONE
            binding.viewVerticalDivider.visibility = View.GONE
            binding.tvExecuteCancel.visibility = View.GONE
            binding.tvExecuteConfirm.visibility = View.GONE
            //显示预览弹窗的确定按钮
            binding.tvExecuteOk.visibility = View.VISIBLE
            viewModel.executeManual(sceneId)
        }
        //监听执行结果
        viewModel.collectExecuteResult(sceneId)
        // Starts the check whose answer arrives through isSecondConfirm below.
        viewModel.checkIsSecondConfirm()
        // Collection pauses while the fragment is stopped and resumes on start.
        lifecycleScope.launchWhenStarted {
            //监听执行结果
            viewModel.executeResultsWithRoomTag.collectLatest { data ->
                val hashId = data.hashCodeHexStr()
                L.i(TAG, "executeResultsWithRoomTag on collect, data@${hashId}: $data")
                if (data == null) {
                    return@collectLatest
                }
                // 延迟50ms后再提交列表
                delay(50)
                // Empty lists are skipped, so the adapter keeps showing the last non-empty result.
                if (data.isNotEmpty()) {
                    L.i(
                        TAG,
                        "executeResultList on collect #4, after delay(50) to submit size: ${data.size}, hashId: $hashId"
                    )
                    executeResultAdapter.submitList(data)
                    L.i(
                        TAG,
                        "executeResultAdapter submitList commited, size: ${data.size}, hashId: $hashId"
                    )
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.manualScene.collect {
                // A null scene is ignored until a loaded scene is emitted.
                it?.let {
                    // A scene with a time-only condition skips the confirm buttons. An empty
                    // condition list makes any() false, so the buttons stay.
                    if (it.conditions.any { item ->
                            item.isOnlyTime
                        }) {
                        binding.llExecuteResultPreviewOperate.visibility = View.GONE
                        binding.viewVerticalDivider.visibility = View.GONE
                        binding.tvExecuteCancel.visibility = View.GONE
                        binding.tvExecuteConfirm.visibility = View.GONE
                        binding.tvExecuteOk.visibility = View.VISIBLE
                        executeManualOnce()
                    }
                }
            }
        }

        //是否显示二次确认的checkbox
        lifecycleScope.launchWhenStarted {
            viewModel.isSecondConfirm.collect{
                L.d(TAG, "collect isSecondConfirm: ${it}")
                // A null value takes the else branch, the same as false, and starts the scene.
                if (it!= null && it) {
                    setSecondConfirmCheckbox(isCheckSecondConfirm, binding.ivCheckbox)
                    binding.llSecondConfirmCheck.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            // Flips the local flag and redraws the icon. The choice only reaches
                            // the view model when confirm is pressed.
                            isCheckSecondConfirm = !isCheckSecondConfirm
                            setSecondConfirmCheckbox(isCheckSecondConfirm, binding.ivCheckbox)
                        }
                    }
                }else{
                    //隐藏二次弹窗按钮。显示“确定”按钮
                    binding.llExecuteResultPreviewOperate.visibility = View.GONE
                    binding.viewVerticalDivider.visibility = View.GONE
                    binding.tvExecuteCancel.visibility = View.GONE
                    binding.tvExecuteConfirm.visibility = View.GONE
                    binding.tvExecuteOk.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.visibility = View.GONE
                    //执行手动场景
                    executeManualOnce()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.executeState.collectLatest {
                L.i(TAG,"collect state: ${it}")
                // Only a push failure changes the layout here: the retry row replaces every other
                // button row. Other states only log.
                if (it == ExecuteStatus.EXECUTE_PUSH_FAIL){
                    binding.llExecuteResultRetryOperate.visibility = View.VISIBLE
                    binding.llSecondConfirmCheck.visibility = View.GONE
                    binding.llExecuteResultPreviewOperate.visibility = View.GONE
                    binding.tvExecuteOk.visibility = View.GONE
                }
            }
        }
        // Reports this page to the tracking service if one is available.
        serviceOf<AutoPageTrackService>()?.event(this, true)
    }

    /**
     * The icon and its tint change together, using the theme colour when ticked and the grey one
     * when unticked.
     */
    private fun setSecondConfirmCheckbox(isCheck: Boolean, iv_checkbox: ImageView){
        if (isCheck){
            iv_checkbox.setImageResource(R.drawable.scene_ic_select_checkbox)
            iv_checkbox.setColorFilter(ContextCompat.getColor(iv_checkbox.context, com.calverex.smart.theme.R.color.thing_theme_color_m1))
        }else{
            iv_checkbox.setImageResource(R.drawable.scene_ic_unselect_checkbox)
            iv_checkbox.setColorFilter(ContextCompat.getColor(iv_checkbox.context, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2))
        }
    }

    private fun resetContentLayoutWidth() {
        val contentParams = binding.clContent.layoutParams
        // On devices that are not shown as a normal pad, the layout keeps its own width.
        if (PadWrapperUtil.showAsNormalPad()) {
            // Only the first size in the spec is used as the width. An empty spec leaves the width
            // unchanged.
            PadWrapperUtil.getPadPopupSizeSpec(requireActivity()).firstOrNull()?.let {
                contentParams.width = it
                binding.clContent.layoutParams = contentParams
                L.d(TAG, "width = $it, screen width = ${UIUtil.getScreenWidth(requireActivity())}")
            }
        }
    }
}
