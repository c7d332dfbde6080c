package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.automation.AutomationListViewModel
import com.calverex.smart.scene.home.automation.NormalAutomationAdapter
import com.calverex.smart.scene.home.automation.OnAutomationClickListener
import com.calverex.smart.scene.home.automation.OnAutomationLongClickListener
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The automation list of the smart tab, the twin of [OptimizeManualListFragment]: automation cards
 * with their enable switch, room chips, the device filter, the invalid-automations tip, the edit
 * label and the empty state. A card opens the automation in the editor; a long press sorts.
 */
@AndroidEntryPoint
class OptimizeAutomationListFragment : Hilt_OptimizeAutomationListFragment() {

    companion object {
        const val TAG = "OptimizeAutomationListFragment_"

        const val TAG_SUBMIT = "${TAG}-submit"
    }

    internal val viewModel: AutomationListViewModel by activityViewModels()

    @Deprecated("Deprecated in Scenario 2.0, always null now.")
    internal var filterAdapter: LinkageFilterAdapter? = null

    internal lateinit var binding: OptimizeLinkageListFragmentBinding

    internal var normalAutomationAdapter: NormalAutomationAdapter? = null
    internal var emptyAdapter: EmptyAdapter? = null
    internal var invalidTipAdapter: InvalidTipAdapter? = null
    internal var editLabelAdapter: EditLabelAdapter? = null
    internal var roomFilterAdapter: RoomFilterAdapter? = null

    private var sceneHomePageExt: ISceneHomePageExt? = null

    /**
     * This is looked up lazily and may be null. Every use goes through a safe call.
     */
    private val recommendService: SceneRecommendService? by lazy {
        MicroContext.findServiceByInterface(
            SceneRecommendService::class.java.name
        ) as SceneRecommendService?
    }

    private var isSupportWholeHouse = false

    private var showCollectView = false
    private var showRecommendView = false

    private lateinit var listener: ISafeSizeScreenOnChangeListener

    private val wholeHouseService = MicroContext.findServiceByInterface(
        AbsWholeHouseService::class.java.name
    ) as AbsWholeHouseService?

    /**
     * Span sizes of the list: the filter row, the empty row, the invalid tip and the edit label
     * take the full width; automation cards take one cell unless the extension says otherwise.
     * Positions follow the adapter order of the ConcatAdapter built in onViewCreated.
     */
    inner class SpanCountResolver(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val showFilter = isSupportWholeHouse && filterAdapter != null
            val automationListSize = normalAutomationAdapter?.currentList?.size ?: 0
            val invalidListSize = viewModel.refreshInvalidAutomationCount.value?.size ?: 0
            val invalidTipExist = (invalidTipAdapter?.currentList?.size ?: 0) > 0
            val emptyExist = (emptyAdapter?.currentList?.size ?: 0) > 0

            val filterPos: Int? = if (showFilter) 0 else null
            val firstAfterList = (if (showFilter) 1 else 0) + automationListSize
            val emptyPos: Int? = if (emptyExist) firstAfterList else null
            val invalidTipPos: Int? = if (invalidTipExist) firstAfterList + (if (emptyExist) 1 else 0) else null
            val editLabelSize = editLabelAdapter?.currentList?.size ?: 0
            val editLabelPos: Int? = if (editLabelSize > 0) {
                firstAfterList + (if (emptyExist) 1 else 0) + (if (invalidTipExist) 1 else 0)
            } else null

            val spanCountPair = if (position == editLabelPos || position == invalidTipPos
                || position == emptyPos || position == filterPos
            ) {
                true to spanCount
            } else {
                sceneHomePageExt?.onSpaceSpanSizeLookupPair(
                    position, spanCount, automationListSize, invalidListSize, filterPos, editLabelPos
                )
            }
            return spanCountPair?.run { if (first) second else 1 } ?: 1
        }
    }

    internal fun createSpanCountResolver(spanCount: Int) = SpanCountResolver(spanCount)

    internal fun createItemDecoration(isPadMode: Boolean): SceneGridItemDecoration {
        // Pad mode uses a fixed 20dp item spacing. Otherwise the spacing comes from the theme's P3
        // dimension.
        return SceneGridItemDecoration(
            requireActivity(),
            UIUtil.dp2px(
                requireActivity(),
                if (isPadMode) 20f else ThingTheme.getDimen(DimenType.P3)
            )
        )
    }

    private fun initPad() {
        val isLandScapeMode = ThingPadUtil.isPadLandScapeMode()
        val statusHeight = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_34)
        val tabBarHeight = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_49)
        binding.layoutRoomFilter.clRoomFilter.layoutParams.height = if (isLandScapeMode) tabBarHeight else statusHeight
    }

    private fun isListenerInit(): Boolean {
        return ::listener.isInitialized
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sceneHomePageExt = recommendService?.provideSceneHomePageImplV2()?.apply {
            onInit(this@OptimizeAutomationListFragment, SceneType.SCENE_TYPE_AUTOMATION.type)
        }
        (sceneHomePageExt as? DefaultLifecycleObserver)?.let {
            lifecycle.addObserver(it)
        }
        this.sceneHomePageExt = sceneHomePageExt

        isSupportWholeHouse = wholeHouseService?.isSupportWholeHouse == true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)
        sceneHomePageExt?.onListRvCreate(binding.rvNormalLinkage)
        initPad()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (sceneHomePageExt is DefaultLifecycleObserver) {
            lifecycle.removeObserver(sceneHomePageExt as DefaultLifecycleObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isListenerInit()) {
            LargeScreen.unregisterSafeSizeOnChange(listener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sceneHomePageExt?.onViewCreated(view, savedInstanceState)

        val automationAdapter = NormalAutomationAdapter(
            object : OnAutomationClickListener {
                override fun launchAutomationDetail(sceneId: String) {
                    L.i(TAG, "launchAutomationDetail, sceneId: $sceneId")
                    viewModel.launchSceneDetail(sceneId)
                }

                override fun switchEnable(sceneId: String) {
                    L.i(TAG, "switchEnable, sceneId: $sceneId")
                    viewModel.switchEnable(sceneId)
                }
            },
            object : OnAutomationLongClickListener {
                override fun onAutomationLongClick(sceneId: String, pos: Int, absPos: Int) {
                    L.i(TAG, "onAutomationLongClick, sceneId: $sceneId, pos: $pos, absPos: $absPos.")
                    // A long press opens sorting for automations, positioned at the pressed one.
                    SceneSortActivity.launchSceneSort(requireActivity(), SceneType.SCENE_TYPE_AUTOMATION, sceneId)
                }
            }
        )
        normalAutomationAdapter = automationAdapter
        emptyAdapter = EmptyAdapter(
            SceneType.SCENE_TYPE_AUTOMATION.type, object : OnSceneAddClickListener {
                override fun launchAddScene() {
                    val clickParams = linkedMapOf(
                        Pair("tab_from", "4"),
                        Pair("homeId", RelationUtil.currentRelationId().toString()),
                        Pair("position", "mainButton")
                    )
                    AnalysisUtil.eventMap("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", clickParams)
                    MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(requireContext())
                }
            }, object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    resizePadding(showCollectView, showRecommendView)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
        )
        invalidTipAdapter = InvalidTipAdapter(
            SceneType.SCENE_TYPE_AUTOMATION.type, object : OnInvalidTipClickListener {
                override fun launchSceneInvalidDialogActivity() {
                    SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(activity, false)
                }
            }
        )
        showCollectView = !RelationUtil.isPublicRelation()
        if (showCollectView) {
            editLabelAdapter = EditLabelAdapter(SceneType.SCENE_TYPE_AUTOMATION.type, object : OnEditLabelClickListener {
                override fun onClick(sceneType: SceneType) {
                    SceneSortActivity.launchSceneSort(requireActivity(), sceneType, null)
                }
            })
        }

        // This adapter order is what SpanCountResolver uses to compute positions.
        val concatAdapter = ConcatAdapter(automationAdapter, emptyAdapter!!, invalidTipAdapter!!)
        editLabelAdapter?.let {
            concatAdapter.addAdapter(it)
        }
        if (isSupportWholeHouse) {
            filterAdapter?.let {
                concatAdapter.addAdapter(0, it)
            }
        }
        sceneHomePageExt?.onListRvConfig(binding.rvNormalLinkage)?.forEach {
            concatAdapter.addAdapter(it)
        }

        binding.layoutRoomFilter.rvRoomFilter.apply {
            adapter = RoomFilterAdapter(SceneType.SCENE_TYPE_AUTOMATION.type,
                object : OnRoomClickListener {
                    override fun onClick(roomId: Long, position: Int) {
                        viewModel.updateRoomFilter(roomId, position)
                    }
                }).also {
                this@OptimizeAutomationListFragment.roomFilterAdapter = it
            }
            addItemDecoration(HorizontalItemDecoration(binding.root.context))
        }

        binding.layoutRoomFilter.ivDeviceFilter.setOnClickListener {
            val devFiltersV2 = viewModel.selectedConditionsBeanV2.value?.checkedDeviceIds?.toList()
            DeviceFilterDialogFragment.newInstance(SceneType.SCENE_TYPE_AUTOMATION, devFiltersV2).show(
                requireActivity().supportFragmentManager,
                DeviceFilterDialogFragment::class.java.name
            )
        }

        val spanCount = PadSceneUtil.getSpanCount(
            PadWrapperUtil.showAsPadLandScape(),
            requireActivity(),
            false,
            "homepage_scene_automation_span_count"
        )
        binding.rvNormalLinkage.apply {
            itemAnimator = null
            layoutManager = GridLayoutManager(requireActivity(), spanCount).also {
                it.spanSizeLookup = createSpanCountResolver(spanCount)
            }
            addItemDecoration(createItemDecoration(PadWrapperUtil.showAsPadLandScape()))
            adapter = concatAdapter
            if (PadWrapperUtil.isSplitMode(requireContext())) {
                viewTreeObserver.addOnGlobalLayoutListener(
                    SplitLayoutObserver(
                        requireActivity(), this, "homepage_scene_automation_span_count",
                        OptimizeAutomationListFragmentSplitSpanCountResolver(this@OptimizeAutomationListFragment)::invoke
                    )
                )
            } else {
                L.d(TAG, "onViewCreated. frag: ${hashCodeHexStr()}")
                listener = FoldingScreenLayoutObserver(
                    requireActivity(), this, "homepage_scene_automation_span_count",
                    OptimizeAutomationListFragmentFoldingSpanCountResolver(this@OptimizeAutomationListFragment)::invoke,
                    OptimizeAutomationListFragmentFoldingItemDecoration(this@OptimizeAutomationListFragment)::invoke
                )
                LargeScreen.registerSafeSizeOnChange(listener)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshInvalidAutomationCount.collect(OptimizeAutomationListFragmentSubmitEmptyListCollector(this@OptimizeAutomationListFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.combineSelectionNormalAutomationList.collect(OptimizeAutomationListFragmentSubmitAutomationListCollector(this@OptimizeAutomationListFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.selectedConditionsBean.collect(OptimizeAutomationListFragmentSelectedConditionsCollector(this@OptimizeAutomationListFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.deviceChooseList.collect(OptimizeAutomationListFragmentDeviceFilterCollector(this@OptimizeAutomationListFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.roomFilterDatas.collect(RoomFilterCollector(this@OptimizeAutomationListFragment))
        }
        lifecycleScope.launch {
            // Navigation actions (detail page, warnings) are handled while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                L.d(TAG, "Navigation subscribe when OnStart")
                viewModel.navigationActions.collect(AutomationNavigationActionCollector(this@OptimizeAutomationListFragment))
            }
        }

        val autoService = serviceOf<AutoPageTrackService>()
        autoService?.event(this, true)
    }

    internal fun resizePadding(showCollectView: Boolean = false, hasRecommend: Boolean = false) {
        val showFilter = isSupportWholeHouse && filterAdapter != null
        val editLabelChange = showCollectView || hasRecommend
        val editLabelExist = this.showCollectView || this.showRecommendView
        this.showCollectView = showCollectView
        this.showRecommendView = hasRecommend
        if (!editLabelChange && editLabelExist) {
            return
        }
        val itemCount = emptyAdapter?.itemCount ?: 0
        if (itemCount == 0) {
            return
        }
        // The empty view follows the optional filter row; no automation precedes it, because it
        // only has items when the list is empty.
        val position = if (showFilter) 1 else 0
        val viewHolder = binding.rvNormalLinkage.findViewHolderForAdapterPosition(position)
        val emptyView = (viewHolder as? EmptyViewHolder)?.itemView as? LinearLayout
        if (emptyView != null) {
            if (emptyView.measuredHeight <= 0) {
                ResizeEmptyHListener(this, emptyView, editLabelChange, showFilter).registerListener()
            } else if (isAdded) {
                ViewUtil.resizePadding(requireActivity(), emptyView, editLabelChange, showFilter)
            }
        }
    }
}
