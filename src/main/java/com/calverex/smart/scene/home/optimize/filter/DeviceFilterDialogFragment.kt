/*
 * A full-width dialog that lets the user pick one device to filter the manual or automation scene
 * list by. newInstance packs the scene type and the preselected device IDs into arguments.
 * onCreate reads the type, and onViewCreated picks the matching activity-scoped view model, asks
 * it to load initial data and room tags, then collects its comprehensiveDeviceFilterDatas flow
 * into a two-column grid. A device click or the reset action writes back to that same view model
 * and dismisses. onStart styles the window, and onDismiss sets the activity status bar back to
 * transparent.
 */
package com.calverex.smart.scene.home.optimize.filter

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.scene.business.util.Api35E2EUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.automation.AutomationListViewModel
import com.calverex.smart.scene.home.databinding.FragmentDeviceFilterBinding
import com.calverex.smart.scene.home.manual.ManualListViewModel
import com.calverex.smart.scene.home.optimize.DeviceFilterAdapter
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType
import com.calverex.smart.scene.home.optimize.OnDeviceClickListener
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

class DeviceFilterDialogFragment : DialogFragment() {
    /**
     * Null until onCreate; becomes -1 only when arguments is null, while present arguments without
     * the key yield getInt's default of 0.
     */
    private var sceneType: Int? = null

    /**
     * Both view models are shared with the host activity, so filter changes made here reach the
     * lists there; only the one matching sceneType is ever used.
     */
    private val manualViewModel: ManualListViewModel by activityViewModels()
    private val autoViewModel: AutomationListViewModel by activityViewModels()

    private lateinit var binding: FragmentDeviceFilterBinding
    private lateinit var deviceFilterAdapter: DeviceFilterAdapter

    /**
     * Called with the layout manager's own spanCount, so full-row items span exactly the grid
     * width.
     */
    private fun createSpanCountResolver(spanCount: Int): SpanCountResolverM {
        return SpanCountResolverM(spanCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, com.calverex.smart.scene.business.R.style.FilterDialog)
        // Must run before onViewCreated, since every getViewModel call depends on sceneType.
        sceneType = arguments?.getInt(EXTRA_KEY_SCENE_TYPE) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceFilterBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including the close, reset, outside-tap and device-click
        // actions, which all call dismissAllowingStateLoss.
        ThingBarUtils.transparentStatusBar(requireActivity())
    }

    override fun onStart() {
        super.onStart()
        L.d(TAG, "OnStart")
        // Outside touches do not cancel the dialog; dismissal on outside taps comes from the
        // touch_outside view's click listener below.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ThingTheme.b3
            // Example: if b3 is light, the light-status-bar flag is OR-ed in so icons turn dark;
            // otherwise the flag is masked out with and-inv while all other flags are kept.
            var systemUiVisibility = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (ThingTheme.isLightColor(ThingTheme.b3)) {
                systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setWindowAnimations(R.style.filterDialogT2BAnimation)
            // Uses dismissAllowingStateLoss so a tap after the activity saved its state does not
            // throw.
            dialog?.findViewById<View>(R.id.touch_outside)?.setOnClickListener {
                dismissAllowingStateLoss()
            }
            dialog?.findViewById<View>(R.id.cl_root)?.apply{
                // The content panel gets 75% of the screen height, e.g. a 2000 px screen gives
                // cl_root 1500 px; the rest stays visible as the touch_outside area.
                layoutParams.height = (UIUtil.getScreenHeight(requireActivity()) * 0.75).toInt()
            }
            val layoutParams = attributes
            layoutParams.gravity = Gravity.TOP
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            // Clearing decor padding lets the content reach the window edges; the modified
            // attributes must be assigned back before the window applies them.
            decorView.setPadding(0, 0, 0, 0)
            attributes = layoutParams
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application
        // In forced edge-to-edge mode the content would draw under the status bar, so the top
        // inset of system bars plus display cutout is measured and applied by hand.
        if (Api35E2EUtil.forceEdge2Edge(application)) {
            L.d(TAG, "forceEdge2Edge, so ${DeviceFilterDialogFragment::class.java.simpleName} fitsSystemWindows.")
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                L.d(TAG, "device filter root OnApplyWindowInsetsListener, t: ${bars.top}")

                binding.fakeStatusBar.apply {
                    // -1 is MATCH_PARENT width; height equals the inset, e.g. a 96 px top inset
                    // gives a 96 px strip painted in b3.
                    layoutParams = FrameLayout.LayoutParams(-1, bars.top)
                    setBackgroundColor(ThingTheme.b3)
                    visibility = View.VISIBLE
                }
                (binding.touchOutside.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    L.d(TAG, "touch_outside set marginTop with statusBarHeight: ${bars.top}")
                    // Both the outside area and the panel are pushed down by the same inset so
                    // they start below the fake status bar.
                    setMargins(0, bars.top, 0, 0)
                }
                (binding.clRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    L.d(TAG, "cl_root set marginTop with statusBarHeight: ${bars.top}")
                    setMargins(0, bars.top, 0, 0)
                }
                // Consuming the insets stops them being dispatched further into the child views.
                WindowInsetsCompat.CONSUMED
            }
        }

        setupToolbar()
        binding.rvDevice.apply {
            deviceFilterAdapter = DeviceFilterAdapter(sceneType ?: -1, object : OnDeviceClickListener {
                override fun onClick(deviceId: String, position: Int) {
                    // If sceneType maps to neither manual nor automation, getViewModel returns
                    // null and the click only dismisses.
                    getViewModel(SceneType.getByValue(sceneType))?.updateDeviceFilter(deviceId, position)
                    dismissAllowingStateLoss()
                }
            })
            adapter = deviceFilterAdapter
            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = createSpanCountResolver(spanCount)

            }
            // Two columns matching the layout manager, with 8 dp of spacing converted to pixels.
            addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    UIUtil.dp2px(requireContext(), 8f),
                    false
                )
            )
        }
        // Loading and the room-tag refresh are requested first; the collector only begins once the
        // lifecycle reaches STARTED.
        loadDeviceData()
        refreshRoomTagsData()
        initDeviceDataFlowCollect()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // 检查是否已存在相同标签的 Fragment，避免重复弹出
        val existingFragment = manager.findFragmentByTag(tag)
        // Removing an existing fragment with the same tag keeps two filter dialogs from stacking
        // when show is called again.
        if (existingFragment != null) {
            // 如果已存在，先移除
            val transaction = manager.beginTransaction()
            transaction.remove(existingFragment)
            transaction.commitAllowingStateLoss()
        }
        
        try {
            // An IllegalStateException from a show after state saving is logged instead of
            // crashing.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // 捕获状态异常，避免崩溃
            L.e(TAG, e.message, e)
        }
    }

    /**
     * 初始化Toolbar
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId,
                    View.OnClickListener {
                        dismissAllowingStateLoss()
                    }
                )
            )
            addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    R.string.home_adv_filter_reset,
                    View.OnClickListener {
                        // Reset clears the view model's device filter and closes without a
                        // selection.
                        getViewModel(SceneType.getByValue(sceneType))?.resetDeviceFilter()
                        dismissAllowingStateLoss()
                    }
                )
            )
            setTitle(getString(R.string.scene_filter_for_device)).hideTitleBarLine()
        }

        // Gives the activity's system bar the same b3 color as the dialog, with light-bar icons
        // chosen by its brightness.
        CommonUtil.initSystemBarColor(activity, ThingTheme.b3, true, ThingTheme.isLightColor(
            ThingTheme.b3))
    }

    /**
     * Returns null for any other or unknown type, which is why every caller uses a safe call.
     */
    private fun getViewModel(sceneType: SceneType?): DeviceFilter? {
        return when (sceneType) {
            SceneType.SCENE_TYPE_MANUAL -> {
                manualViewModel
            }
            SceneType.SCENE_TYPE_AUTOMATION -> {
                autoViewModel
            }
            else -> null
        }
    }

    private fun loadDeviceData() {
        // A missing or null list becomes empty; toSet also drops duplicate IDs before they reach
        // the view model.
        val selectedDeviceIds = arguments?.getStringArrayList(EXTRA_KEY_SELECTED_DEVS) ?: arrayListOf()
        L.d(TAG, "${EXTRA_KEY_SELECTED_DEVS} -> ${selectedDeviceIds}")
        getViewModel(SceneType.getByValue(sceneType))?.loadInitData(selectedDeviceIds.toSet())
    }

    private fun refreshRoomTagsData() {
        L.d(TAG, "refreshRoomTagsData -> sceneTYpe: $sceneType, relationId: ${RelationUtil.currentRelationId()}")
        getViewModel(SceneType.getByValue(sceneType))?.refreshRoomTags(RelationUtil.currentRelationId())
    }

    private fun initDeviceDataFlowCollect() {
        lifecycleScope.launchWhenStarted {
            getViewModel(SceneType.getByValue(sceneType))?.comprehensiveDeviceFilterDatas?.collect {
                L.d(TAG, "comprehensiveDeviceFilterDatas on collect: ${it?.size}")
                // Null leaves the current list untouched and hides the empty text, whereas an
                // empty list clears the grid and shows it.
                if(it == null) {
                    binding.tvEmpty.visibility = View.GONE
                    return@collect
                }
                if (it.isEmpty()) {
                    deviceFilterAdapter.submitList(null)
                    binding.tvEmpty.visibility = View.VISIBLE
                } else {
                    deviceFilterAdapter.submitList(it)
                    binding.tvEmpty.visibility = View.GONE
                }
            }
        }
    }

    inner class SpanCountResolverM(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        //room data items take the full row, other items take 1 span; without room data items every item takes the full row
        override fun getSpanSize(position: Int): Int {
            // Recomputed on every call from the flow's current value, so the spans follow the
            // latest submitted data.
            val filteredDataIndexList = getViewModel(SceneType.getByValue(sceneType))
                ?.comprehensiveDeviceFilterDatas
                ?.value
                ?.let { data ->
                    data.filter { it.viewType == DeviceFilterViewType.ROOM_DATA }
                        .map { data.indexOf(it) }
                }
            // Example with spanCount 2 and data [ROOM, dev, dev, ROOM, dev]: the list is [0, 3],
            // so positions 0 and 3 return 2 and the others return 1; with no room items, or no
            // data yet, every position returns 2.
            return if (filteredDataIndexList.isNullOrEmpty()) {
                spanCount
            } else {
                if (filteredDataIndexList.contains(position)) spanCount else 1
            }
        }
    }

    companion object {
        private const val TAG = "DeviceFilterDialogFragment"
        private const val EXTRA_KEY_SELECTED_DEVS = "extra_selected_devs"
        private const val EXTRA_KEY_SCENE_TYPE = "extra_scene_type"
        fun newInstance(sceneType: SceneType, checkedDeviceIds: List<String>?): DeviceFilterDialogFragment {
            return DeviceFilterDialogFragment().apply {
                arguments = Bundle().apply {
                    // A null checkedDeviceIds stores null under the key, which loadDeviceData
                    // reads as an empty list.
                    putStringArrayList(EXTRA_KEY_SELECTED_DEVS, checkedDeviceIds?.toMutableList() as? java.util.ArrayList<String>)
                    // Stored as the raw int and turned back into a SceneType with
                    // SceneType.getByValue wherever a view model is needed.
                    putInt(EXTRA_KEY_SCENE_TYPE, sceneType.type)
                }
            }
        }
    }
}
