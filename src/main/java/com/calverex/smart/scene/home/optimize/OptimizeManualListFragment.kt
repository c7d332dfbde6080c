/*
 * Displays the manual scene list as a grid backed by one ConcatAdapter. The adapter chains the
 * scene cards, an empty-state row, an invalid-scene tip row, an optional edit-label row and any
 * rows the scene home-page extension adds. Flows from the activity-scoped ManualListViewModel are
 * collected while the view exists, and each emission is submitted to the matching adapter.
 * SpanCountResolverM works out which positions are full-width rows from the current adapter sizes,
 * so it must keep the same order as the ConcatAdapter. The room strip and the device filter dialog
 * send the user's choices back to the view model. Layout changes are followed by a global layout
 * observer in split mode, or otherwise by a safe-size listener that is registered per view and
 * released in onDestroyView.
 */
package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.Gravity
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
import androidx.recyclerview.widget.RecyclerView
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
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OptimizeOnItemExposeExtListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.generateBuryingPointData
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.manual.DiffNormalScene
import com.calverex.smart.scene.home.manual.ManualListViewModel
import com.calverex.smart.scene.home.manual.NormalManualAdapter
import com.calverex.smart.scene.home.manual.NormalManualViewHolder
import com.calverex.smart.scene.home.manual.OnManualClickListenerEx
import com.calverex.smart.scene.home.manual.OnManualLongClickListener
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.DropdownMenuDataV2
import com.calverex.smart.scene.home.widget.DropdownMenuTypeV2
import com.calverex.smart.scene.home.widget.FloatMenuV2
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt injects this fragment through the generated Hilt_OptimizeManualListFragment base class, so
 * this class must keep extending it for the annotation to work.
 */
@AndroidEntryPoint
class OptimizeManualListFragment : Hilt_OptimizeManualListFragment() {

    /**
     * TAG is used both as the log tag and as the page name returned by getPageName; TAG_SUBMIT
     * tags the logs written when collected lists reach the adapters.
     */
    companion object {
        const val TAG = "OptimizeManualListFragment_"

        const val TAG_SUBMIT = "${TAG}-submit"
    }

    /**
     * Scoped to the hosting activity, so the scene lists, filters and navigation events outlive
     * this fragment's view and are shared with any other fragment of that activity that asks for
     * the same view model.
     */
    internal val viewModel: ManualListViewModel by activityViewModels()

    /**
     * When non-null and whole-house is supported, this adapter is inserted at index 0 of the
     * ConcatAdapter, so the span lookup and resizePadding shift every other row by one.
     */
    @Deprecated("Deprecated in Scenario 2.0, always null now.")
    private var filterAdapter: LinkageFilterAdapter? = null

    /**
     * Assigned in onCreateView; initPad, the adapter observers and every collector started in
     * onViewCreated read it, so none of them may run before the view is inflated.
     */
    internal lateinit var binding: OptimizeLinkageListFragmentBinding

    /**
     * The scene card adapter, always the first child of the ConcatAdapter unless the filter row is
     * inserted before it; its currentList size drives the span lookup.
     */
    private var normalManualAdapter: NormalManualAdapter? = null
    /**
     * Always the child that follows the scene cards; resizePadding reads its itemCount before
     * adjusting the empty-state padding.
     */
    private var emptyAdapter: EmptyAdapter? = null
    private var invalidTipAdapter: InvalidTipAdapter? = null
    /**
     * Unlike the other adapters this one is replaced at runtime by the recommendManualList
     * collector. It lives on the fragment, so it survives a destroyed view.
     */
    private var editLabelAdapter: EditLabelAdapter? = null
    /**
     * Created together with the room strip in onViewCreated and left internal so other code in
     * this module can reach the current instance.
     */
    internal var roomFilterAdapter: RoomFilterAdapter? = null

    /**
     * Set once in onCreate from the recommend service and possibly null; every call through it is
     * null-safe, so a missing extension only drops the extra rows and span rules.
     */
    private var sceneHomePageExt: ISceneHomePageExt? = null

    /**
     * Looked up lazily by interface name on first access; the nullable cast keeps a null lookup
     * result as null instead of failing.
     */
    private val recommendService: SceneRecommendService? by lazy {
        MicroContext.findServiceByInterface(
            SceneRecommendService::class.java.name
        ) as SceneRecommendService?
    }

    /**
     * Read once in onCreate; it stays false when the whole-house service cannot be found.
     */
    private var isSupportWholeHouse = false

    /**
     * The edit-label state last applied by resizePadding. The recommend collector compares against
     * it to skip rebuilding, and the empty row's attach listener passes it back to resizePadding.
     */
    private var showCollectView = false
    private var showRecommendView = false

    /**
     * Only assigned in non-split mode, so any read must go through isListenerInit first.
     */
    private lateinit var listener: ISafeSizeScreenOnChangeListener

    /**
     * Looked up eagerly when the fragment is constructed, unlike recommendService, which waits for
     * first use.
     */
    private val wholeHouseService = MicroContext.findServiceByInterface(
        AbsWholeHouseService::class.java.name
    ) as AbsWholeHouseService?

    inner class SpanCountResolverM(private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        // Full-width rows are located by position, assuming the concat order filter, scenes,
        // empty, tip, edit label. For example, with no filter, 5 scenes, invalid scenes present
        // and an edit-label adapter, the tip is at 5 and the edit label at 6; both span the whole
        // grid. Every other position is left to the extension, or gets a span of 1.
        override fun getSpanSize(position: Int): Int {
            // 若当前支持全屋，并且筛选条件不为 null，则 filter 存在。
            val showFilter = isSupportWholeHouse && filterAdapter != null
            // The sizes are re-read on each call, so the computed positions always follow the
            // lists most recently submitted to the adapters.
            val manualListSize = normalManualAdapter?.currentList?.size ?: 0
            val invalidManualListSize = viewModel.refreshInvalidManualCount.value?.size ?: 0
            val invalidTipListSize = invalidTipAdapter?.currentList?.size ?: 0
            val invalidManualItemExist = invalidTipListSize > 0

            var invalidTipPos: Int? = null
            var emptyPos: Int? = null
            var filterPos: Int? = null
            var editLabelPos: Int? = null
            // An empty row position is only assumed when there are no scene cards; it sits at 0,
            // or at 1 behind the filter row.
            if (manualListSize == 0) {
                if (showFilter) {
                    emptyPos = 1
                } else {
                    emptyPos = 0
                }
            }
            // The filter row, when present, is always the very first position.
            if (showFilter) {
                filterPos = 0
            }
            if (invalidManualItemExist) {
                if (manualListSize > 0) {
                    // With no scene cards the empty row takes one slot before the tip, so the tip
                    // lands at 1, or at 2 with the filter row; otherwise it follows the last card.
                    invalidTipPos = if (showFilter) manualListSize + 1 else manualListSize
                } else {
                    invalidTipPos = if (showFilter) 2 else 1
                }
                // The edit-label row is only counted when there are scene cards, and it comes
                // directly after the tip row.
                if (editLabelAdapter != null && manualListSize > 0) {
                    editLabelPos = invalidTipPos + 1
                }
            } else {
                if (editLabelAdapter != null && manualListSize > 0) {
                    // With no tip row the edit label follows the last card, e.g. 4 cards and a
                    // filter row put it at 5.
                    editLabelPos = if (showFilter) manualListSize + 1 else manualListSize
                }
            }
            // Rows found above return (true, spanCount). Every other position asks the extension,
            // which gets the sizes and positions so it can place its own rows.
            val spanCountPair = if (position == editLabelPos || position == invalidTipPos
                || position == emptyPos || position == filterPos
            ) {
                true to spanCount
            } else {
                sceneHomePageExt?.onSpaceSpanSizeLookupPair(
                    position, spanCount, manualListSize, invalidManualListSize, filterPos,
                    editLabelPos
                )
            }
            // A pair whose first value is false, or no pair at all when the extension is missing,
            // gives a span of 1; for example (true, 2) gives 2 and (false, 4) gives 1.
            val result = spanCountPair?.run {
                if (first) second else 1
            } ?: 1
            L.d(
                TAG, "getSpanSize, position: $position, spanCount: $result. " +
                        "invalidTipPos: $invalidTipPos, emptyPos: $emptyPos, filterPos: $filterPos. " +
                        "manualListSize: $manualListSize, invalidManualListSize: $invalidManualListSize, " +
                        "invalidManualItemExist: $invalidManualItemExist"
            )
            return result
        }
    }

    /**
     * Builds a lookup tied to this fragment's adapters for the given column count; it must be
     * given the same count as the GridLayoutManager that uses it.
     */
    internal fun createSpanCountResolver(spanCount: Int) = SpanCountResolverM(spanCount)

    /**
     * Item spacing is 20dp in pad landscape mode, otherwise the theme's P3 dimension, converted to
     * pixels for the current activity.
     */
    internal fun createItemDecoration(isPadMode: Boolean): SceneGridItemDecoration {
        return SceneGridItemDecoration(
            requireActivity(),
            UIUtil.dp2px(
                requireActivity(),
                if (isPadMode) 20f else ThingTheme.getDimen(DimenType.P3)
            )
        )
    }

    /**
     * Sizes the room filter bar: the thing_dp_49 dimension in pad landscape mode, otherwise the
     * thing_dp_34 dimension. It needs binding, so it runs after inflation.
     */
    private fun initPad() {
        val isLandScapeMode = ThingPadUtil.isPadLandScapeMode()
        val statusHeight = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_34)
        val tabBarHeight = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_49)
        binding.layoutRoomFilter.clRoomFilter.layoutParams.height = if (isLandScapeMode) tabBarHeight else statusHeight
    }

    /**
     * Reading an unset lateinit property throws, and in split mode listener is never assigned, so
     * teardown checks this first.
     */
    private fun isListenerInit(): Boolean {
        return ::listener.isInitialized
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * The extension is created and initialised with this fragment and the manual scene type. If it
     * is a DefaultLifecycleObserver it follows the fragment lifecycle until onDestroy removes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sceneHomePageExt = recommendService?.provideSceneHomePageImplV2()?.apply {
            onInit(this@OptimizeManualListFragment, SceneType.SCENE_TYPE_MANUAL.type)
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
        // The RecyclerView is handed to the extension right after inflation, before onViewCreated
        // sets its layout manager and adapters.
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)
        sceneHomePageExt?.onListRvCreate(binding.rvNormalLinkage)
        initPad()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in onCreate, so the extension stops getting lifecycle
        // events once the fragment is destroyed.
        if (sceneHomePageExt is DefaultLifecycleObserver) {
            lifecycle.removeObserver(sceneHomePageExt as DefaultLifecycleObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated registers a new safe-size listener for each view, so the listener is
        // released here to keep only the live view's listener registered.
        if (isListenerInit()) {
            LargeScreen.unregisterSafeSizeOnChange(listener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sceneHomePageExt?.onViewCreated(view, savedInstanceState)

        val onManualClickEx = object : OnManualClickListenerEx {
            // A linear search finds the scene and its index in the combined list for the analytics
            // event. If no scene matches, the event is skipped but the scene is still clicked.
            override fun executeManual(sceneId: String) {
                val manualList = viewModel.combineSelectionNormalManualList.value
                var normalScene: NormalScene? = null
                var index = 0
                if (manualList != null) {
                    for ((idx, scene) in manualList.withIndex()) {
                        if (scene.id == sceneId) {
                            normalScene = scene
                            index = idx
                            break
                        }
                    }
                }
                normalScene?.let {
                    AnalysisUtil.eventMap(
                        "thing_30yzvtxylnfse4b1iyojsnni17enkbxz", it.generateBuryingPointData(index)
                    )
                }
                viewModel.clickScene(requireActivity(), sceneId, "smart")
            }

            // Builds a popup for the tapped scene with two options: delay or cancel delay,
            // depending on whether the scene already has a timer, and edit details. The popup is
            // offset 5dp when the sceneOneClick template is style 6, and nothing opens when the ID
            // is no longer in the list.
            override fun onRightTopIconClick(sceneId: String, view: View, pos: Int, absPos: Int) {
                L.i(
                    TAG, "onRightTopIconClick, sceneId: $sceneId" +
                            ", pos: $pos, absPos: $absPos."
                )
                val manualList = viewModel.combineSelectionNormalManualList.value
                val normalScene = manualList?.firstOrNull { it.id == sceneId }
                L.i(TAG, "right icon click sceneId=$sceneId found? ${normalScene != null}")
                normalScene ?: return

                val hasTimer = normalScene.isHasTimer
                FloatMenuV2(requireActivity(), sceneId, DropdownMenuDataV2(
                    mapOf(
                        (if (hasTimer) DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION else
                            DropdownMenuTypeV2.DELAY_EXECUTION) to
                                DelayExecutionOption(this@OptimizeManualListFragment, hasTimer),
                        DropdownMenuTypeV2.EDIT_SCENE_DETAIL to
                            EditSceneDetailOption(this@OptimizeManualListFragment)
                    )
                ), view).show(
                    Gravity.START,
                    if (TemplateUtils.getTemplateNo(requireActivity(), "sceneOneClick") ==
                        UiBizComponentsStyle.STYLE_6.no
                    ) UIUtil.dp2px(view.context, 5f) else 0)
            }
        }
        val manualAdapter = NormalManualAdapter(
            onManualClickEx,
            object : OnManualLongClickListener {
                // A long press opens the sort screen for manual scenes with the pressed scene
                // passed in.
                override fun onManualLongClick(sceneId: String, pos: Int, absPos: Int) {
                    L.i(
                        TAG, "onManualLongClick, sceneId: $sceneId" +
                                ", pos: $pos, absPos: $absPos."
                    )
                    SceneSortActivity.launchSceneSort(requireActivity(), SceneType.SCENE_TYPE_MANUAL, sceneId)
                }
            }
        ).apply {
            registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    // After a bulk insert (more than one card) the list jumps to the top at once;
                    // a single new card makes it scroll there smoothly.
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        L.d(
                            TAG, "NormalManualAdapter onItemRangeInserted" +
                                    ", posStart: $positionStart" +
                                    ", itemCount: $itemCount."
                        )
                        if (itemCount > 1) {
                            binding.rvNormalLinkage.scrollToPosition(0)
                        } else {
                            binding.rvNormalLinkage.smoothScrollToPosition(0)
                        }
                    }
                }
            )
        }
        this.normalManualAdapter = manualAdapter
        // Tapping add logs a click event with the tab, current relation ID and button position,
        // then opens the construct guide when that service exists. Each time the empty row is
        // attached, resizePadding runs again with the stored edit-label flags.
        emptyAdapter = EmptyAdapter(
            SceneType.SCENE_TYPE_MANUAL.type, object: OnSceneAddClickListener {
                override fun launchAddScene() {
                    val clickParams = linkedMapOf(
                        Pair("tab_from", "4"),
                        Pair("homeId", RelationUtil.currentRelationId().toString()),
                        Pair("position", "mainButton")
                    )
                    AnalysisUtil.eventMap("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", clickParams)
                    MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(
                        requireContext()
                    )
                }
            }, object: View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    resizePadding(showCollectView, showRecommendView)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
        )
        // Tapping the invalid-scene tip opens the invalid scene dialog activity.
        invalidTipAdapter = InvalidTipAdapter(
            SceneType.SCENE_TYPE_MANUAL.type, object: OnInvalidTipClickListener {
                override fun launchSceneInvalidDialogActivity() {
                    SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(activity, true)
                }
            }
        )

        // Scenes, empty row and tip are added in this fixed order, which SpanCountResolverM relies
        // on; the non-null assertions hold because both adapters were just assigned.
        val concatAdapter =
            ConcatAdapter(manualAdapter, emptyAdapter!!, invalidTipAdapter!!)

        // On a recreated view this re-attaches the edit-label adapter built for the previous view,
        // since the field outlives the view.
        editLabelAdapter?.let {
            concatAdapter.addAdapter(it)
        }

        // Inserted at index 0 so the filter row comes before every other row, matching filterPos =
        // 0 in the span lookup.
        if (isSupportWholeHouse) {
            filterAdapter?.let {
                concatAdapter.addAdapter(0, it)
            }
        }
        // Extension rows go after all built-in rows, and the span lookup leaves their positions to
        // the extension.
        sceneHomePageExt?.onListRvConfig(binding.rvNormalLinkage)?.forEach {
            concatAdapter.addAdapter(it)
        }

        // 初始化户型筛选器适配器
        binding.layoutRoomFilter.rvRoomFilter.apply {
            // Room chip taps update the view model's room filter; the adapter is kept in
            // roomFilterAdapter for later use.
            adapter = RoomFilterAdapter(SceneType.SCENE_TYPE_MANUAL.type,
                object: OnRoomClickListener {
                    override fun onClick(roomId: Long, position: Int) {
                        viewModel.updateRoomFilter(roomId, position)
                    }
                }).also {
                    this@OptimizeManualListFragment.roomFilterAdapter = it
                }
            addItemDecoration(HorizontalItemDecoration(binding.root.context))
        }

        binding.layoutRoomFilter.ivDeviceFilter.setOnClickListener {
            // The dialog opens with the device IDs already checked in the V2 conditions, or null
            // when none are selected yet.
            val devFiltersV2 = viewModel.selectedConditionsBeanV2.value?.checkedDeviceIds?.toList()
            val deviceFilterDialog =
                DeviceFilterDialogFragment.newInstance(SceneType.SCENE_TYPE_MANUAL, devFiltersV2)
            deviceFilterDialog.show(
                requireActivity().supportFragmentManager,
                DeviceFilterDialogFragment::class.java.name
            )
        }

        // The column count depends on whether the pad is shown in landscape and on the
        // homepage_scene_one_click_span_count key; the same key is passed to the layout observers
        // below.
        val spanCount = PadSceneUtil.getSpanCount(
            PadWrapperUtil.showAsPadLandScape(),
            requireActivity(),
            true,
            "homepage_scene_one_click_span_count"
        )
        binding.rvNormalLinkage.apply {
            // Without an item animator, resubmitted lists redraw without change animations.
            itemAnimator = null
            layoutManager = GridLayoutManager(
                requireActivity(), spanCount
            ).also {
                // The lookup gets the same span count as the layout manager, so full-width rows
                // fill exactly one grid row.
                it.spanSizeLookup = createSpanCountResolver(spanCount)
            }
            addItemDecoration(createItemDecoration(PadWrapperUtil.showAsPadLandScape()))
            adapter = concatAdapter
            // Split mode follows layout changes through a global layout listener. Otherwise a
            // safe-size listener is registered for each created view, and it is unregistered in
            // onDestroyView.
            if (PadWrapperUtil.isSplitMode(requireContext())) {
                viewTreeObserver.addOnGlobalLayoutListener(
                    SplitLayoutObserver(
                        requireActivity(),
                        this, "homepage_scene_one_click_span_count",
                        SplitLayoutCallback(this@OptimizeManualListFragment)
                    )
                )
            } else {
                L.d(TAG, "onViewCreated. frag: ${hashCodeHexStr()}")
                L.d(TAG, "registerSafeSizeOnChange when onViewCreated.")
                listener = FoldingScreenLayoutObserver(
                    requireActivity(),
                    this, "homepage_scene_one_click_span_count",
                    FoldingLayoutCallback(this@OptimizeManualListFragment),
                    FoldingSizeCallback(this@OptimizeManualListFragment)
                )
                LargeScreen.registerSafeSizeOnChange(listener)
            }
        }
        ExposeUtil().setRecyclerItemExposeListener(
            binding.rvNormalLinkage, object : OptimizeOnItemExposeExtListener {
                // Only scene cards are reported. bindingAdapterPosition is relative to the scene
                // adapter, not the concat, so it indexes currentList directly. Stale or unbound
                // positions, such as -1, fall outside the list indices and are skipped.
                override fun onItemViewVisibleExt(logicVisible: Boolean, position: Int, visibleView: View) {
                    val viewHolder = binding.rvNormalLinkage.getChildViewHolder(visibleView)
                    if (viewHolder is NormalManualViewHolder) {
                        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                        L.d(
                            TAG, "position: $position viewHolder is NormalManualViewHolder" +
                                    ", and bindingAdapterPosition: $bindingAdapterPosition" +
                                    ", absoluteAdapterPosition: ${viewHolder.absoluteAdapterPosition}"
                        )
                        val manualList = normalManualAdapter?.currentList
                        if (manualList.isNullOrEmpty() ||
                            bindingAdapterPosition !in manualList.indices) {
                            return
                        }
                        val normalScene = (manualList[bindingAdapterPosition]
                                as DiffNormalScene).normalScene
                        AnalysisUtil.eventMap(
                            "thing_f9grd52o3xis1ppvnixe526ydk1mu1ce",
                            normalScene.generateBuryingPointData(bindingAdapterPosition)
                        )
                    }
                }
            }
        )

        // Started in the view's lifecycle scope, so the collector ends with the view and a
        // recreated view starts a new one.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshInvalidManualCount.collect {
                L.i(TAG, "refreshInvalidManualCount: $it")
                // Each emission submits an empty list to emptyAdapter, and the number of invalid
                // scenes to the tip row (no row when there are none).
                emptyAdapter?.submitList(arrayListOf<Int>())
                invalidTipAdapter?.submitList(if (it.isNullOrEmpty()) emptyList() else listOf(it.size))
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.combineSelectionNormalManualList.collect {
                L.d(TAG_SUBMIT, "submitList normal scene filter call back")
                // The collector and the submit both run in the view's scope, so they are
                // cancelled once the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    normalManualAdapter?.submitList(it)
                }
            }
        }
        // Selected filter conditions go to the filter adapter; with no filter adapter the emission
        // is only logged.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.selectedConditionsBean.collect {
                L.d(TAG_SUBMIT, "submitList selectedConditionsBean call back")
                viewLifecycleOwner.lifecycleScope.launch {
                    filterAdapter?.updateSelectedConditions(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The device filter icon uses the scene_filter_device_earemark drawable when the
            // device list is empty, and scene_filter_device otherwise.
            viewModel.deviceDataList.collect {
                binding.layoutRoomFilter.ivDeviceFilter.setImageResource(
                    if (it.isEmpty())
                        R.drawable.scene_filter_device_earemark
                    else
                        R.drawable.scene_filter_device
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // An empty room list swaps the room chips for the device selection entry.
            viewModel.roomFilterDatas.collect(RoomFilterDataCollector(this@OptimizeManualListFragment))
        }

        lifecycleScope.launch {
            // Navigation actions (run result, delay dialog, ...) are handled while the view is
            // started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                subscribeNavigation(this@OptimizeManualListFragment)
            }
        }

        // Only logs each V2 condition emission while the view is started; the device dialog reads
        // the current value on click instead.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedConditionsBeanV2.collect {
                    L.d(TAG_SUBMIT, "selectedConditionsBeanV2 call back")
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The edit-label row is rebuilt only when the recommend state or the collect state
            // changes. Collect shows when the current relation is not public. The old adapter is
            // removed first, and a new one is built when either option is on. It is moved to the
            // end of the concat only when recommendations exist, then the empty row padding is
            // recomputed.
            viewModel.recommendManualList.collect {
                L.d(TAG, "[mRecommendSceneService] recommendManualList call back, $it")
                val showRecommend: Boolean = it.isNotEmpty()
                val showCollect: Boolean = !RelationUtil.isPublicRelation()
                if (showCollect != showCollectView || showRecommend != showRecommendView) {
                    editLabelAdapter?.let { old ->
                        (binding.rvNormalLinkage.adapter as ConcatAdapter).removeAdapter(old)
                    }
                    editLabelAdapter = if (showCollect || showRecommend) {
                        EditLabelAdapter(SceneType.SCENE_TYPE_MANUAL.type, object : OnEditLabelClickListener {
                            override fun onClick(sceneType: SceneType) {
                                SceneSortActivity.launchSceneSort(requireActivity(), sceneType, null)
                            }
                        }).apply {
                            submitList(listOf(R.string.thing_one_click))
                        }
                    } else {
                        null
                    }

                    // 注册进去
                    if (it.isNotEmpty()) {
                        editLabelAdapter?.apply {
                            // Removing before adding keeps a single copy of the adapter at the end
                            // of the concat, after any extension rows.
                            with(binding.rvNormalLinkage) {
                                (adapter as ConcatAdapter).removeAdapter(this@apply)
                                (adapter as ConcatAdapter).addAdapter(this@apply)
                            }
                        }
                    }

                    // 重新计算padding
                    resizePadding(
                        showCollect,
                        showRecommend
                    )
                }
            }
        }

        // 监听页面，自动生成 PV 和 PD 数据。
        val autoService = serviceOf<AutoPageTrackService>()
        // Hands this fragment to the auto page track service so page view data is recorded for it.
        autoService?.event(this, true)
    }

    /**
     * The new edit-label flags are stored first. The call then stops early when both flags are off
     * but an edit label was shown before, or when the empty adapter has no rows. The empty row is
     * looked up at position 0, or 1 behind the filter row. An unmeasured row defers the work to
     * ResizeEmptyHListener, and a detached fragment skips it.
     */
    internal fun resizePadding(showCollectView: Boolean = false, showRecommendView: Boolean = false) {
        val showFilter = isSupportWholeHouse && filterAdapter != null
        val editLabelChange = showCollectView || showRecommendView
        val editLabelExist = this.showCollectView || this.showRecommendView
        this.showCollectView = showCollectView
        this.showRecommendView = showRecommendView
        if (!editLabelChange && editLabelExist) {
            return
        }
        val itemCount = emptyAdapter?.itemCount ?: 0
        if (itemCount == 0) {
            return
        }
        val position = if (showFilter) 1 else 0
        val viewHolder = binding.rvNormalLinkage.findViewHolderForAdapterPosition(position)
        val emptyView = (viewHolder as? EmptyViewHolder)?.itemView as? LinearLayout
        if (emptyView != null) {
            L.d(TAG, "emptyView.h: ${emptyView.measuredHeight}")
            // Height not measured yet: defer the resize to a layout listener.
            if (emptyView.measuredHeight <= 0) {
                ResizeEmptyHListener(this, emptyView, editLabelChange, showFilter).registerListener()
            } else {
                if (isAdded) {
                    ViewUtil.resizePadding(requireActivity(), emptyView, editLabelChange, showFilter)
                } else {
                    L.w(TAG, "resizePadding, fragment is not added, skip resize.")
                }
            }
        }
    }

}
