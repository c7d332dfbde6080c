/*
 * Shows recommendation cards in a two-column grid inside a pull-to-refresh container, fed by three
 * flows from HomeRecommendDiscoverViewModel. onCreateView inflates the binding. onViewCreated then
 * inflates a separate content layout and sets up its RecyclerView with the adapter, grid manager,
 * span lookup and spacing. It adds that content to the swipe layout and only then starts
 * collecting. A pull calls the view model, whose swipeRefreshing flow turns the spinner back off,
 * so the spinner state lives in the view model.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.databinding.Recommendv2FragmentBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.utils.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * 优化版主页第二版推荐列表
 */
@AndroidEntryPoint
class OptimizeHomeRecommendV2ListFragment : HomeRecommendV2BaseFragment() {

    companion object {
        const val TAG = "HomeRecommendDiscover_OptimizeHomeRecommendV2ListFragment"
        fun newInstance() = OptimizeHomeRecommendV2ListFragment()
    }

    /**
     * The page name is the tag followed by a trailing space.
     */
    override fun getPageName() =
        "$TAG "

    /**
     * viewModels() scopes the view model to this fragment, so its flows and their current values
     * outlive a recreated view.
     */
    private val homeRecommendDiscoverViewModel: HomeRecommendDiscoverViewModel by viewModels()

    /**
     * binding is set in onCreateView and swipeRefreshLayout in onViewCreated. initUIDataCollect
     * must run after both, because its collectors write to swipeRefreshLayout.
     */
    private lateinit var binding: Recommendv2FragmentBinding
    private lateinit var swipeRefreshLayout: SwipeToLoadLayout
    /**
     * Stays null if the content layout has no view with this id. The adapter is then never
     * created, and submitList calls do nothing.
     */
    private var recommendDiscoverRv: RecyclerView? = null
    private var homeRecommendV2Adapter: HomeRecommendV2Adapter? = null
    private var emptyView: View? = null

    /**
     * 创建推荐列表的网格布局装饰
     * @param isPadMode 是否为平板模式
     * @return 推荐列表[RecyclerView]的[DiscoverGridItemDecoration]
     */
    private fun createItemDecoration(isPadMode: Boolean): DiscoverGridItemDecoration {
        // Pad landscape uses a fixed 20dp gap. Phones read the theme dimension "P3" and convert it
        // from dp to pixels with the activity's density.
        val sizeRes =
            if (isPadMode) {
                // 平板模式20dP 留白
                UIUtil.dp2px(requireActivity(), 20f)
            } else {
                // 手机模式
                UIUtil.dp2px(
                    requireActivity(),
                    ThingTheme.getDimen("P3").toFloat()
                )
            }
        return DiscoverGridItemDecoration(
            requireActivity(),
            sizeRes
        )
    }

    /**
     * 创建推荐列表的跨列规则
     * @param spanCount 期望的跨列数量
     * @return 适用该跨列数量的[GridLayoutManager.SpanSizeLookup]
     */
    private fun createSpanCountResolver(spanCount: Int) = SpanCountResolverM(spanCount)

    /**
     * All three collectors run in the view lifecycle scope. They end when the view is destroyed
     * and are launched again for each new view.
     */
    private fun initUIDataCollect() {
        // The spinner follows the view model from STARTED on, so a pull started while visible is
        // reflected right away.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            homeRecommendDiscoverViewModel.swipeRefreshing.collect {
                L.d(TAG, "swipeRefreshing on collect, it -> $it")
                swipeRefreshLayout.isRefreshing = it
            }
        }
        // Loading shows the in-page progress view. Success and Error both hide it, and Error also
        // toasts the exception message, or "error" when the message is null.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeRecommendDiscoverViewModel.recommendDiscoverList.collect { it ->
                L.d(TAG, "recommendDiscoverList on collect, javaClass -> ${it.javaClass.simpleName}")
                when (it) {
                    is Result.Success -> {
                        ProgressUtils.hideLoadingViewInPage()
                    }
                    is Result.Error -> {
                        ProgressUtils.hideLoadingViewInPage()
                        ThingToast.show(requireActivity(), it.exception.message ?: "error")
                    }
                    Result.Loading -> {
                        ProgressUtils.showLoadViewInPage(requireActivity())
                    }
                }
            }
        }
        // The collector receives the full current list each time and does not compute a diff.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            homeRecommendDiscoverViewModel.recommendV2UIData.collect { it ->
                L.i(
                    TAG,
                    "recommendV2UIData on collect, data@${it.hashCodeHexStr()}, update list."
                )
                // 仅在列表已加载且为空时显示空视图
                emptyView?.visibility =
                    if (it != null && it.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Null and empty lists are both submitted as null, which clears the adapter.
                homeRecommendV2Adapter?.submitList(
                    if (it.isNullOrEmpty()) {
                        null
                    } else {
                        it
                    }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化UI布局
        binding = Recommendv2FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The swipe container is found by a shared uispecs id inside the binding root, not through
        // a generated binding field.
        swipeRefreshLayout = binding.root.findViewById(com.calverex.smart.uispecs.R.id.swipe_layout_container)
        // Inflated with no parent, so its root layout params are not applied until addView below
        // attaches it.
        val recommendFragmentContent = View.inflate(
            requireContext(),
            R.layout.recommendv2_fragment_content,
            null
        )
        recommendDiscoverRv = recommendFragmentContent.findViewById<RecyclerView>(R.id.rv_recommend_discover)?.apply {
            // 初始化发现列表的适配器
            homeRecommendV2Adapter =
                HomeRecommendV2Adapter(object : OnRecommendV2ClickListener {
                    override fun onCardClick(id: String, ruleGenre: Int, smartRoomRoundRecom: Boolean) {
                        L.d(TAG, "onCardClick, id -> $id, ruleGenre -> $ruleGenre, filterRoom -> $smartRoomRoundRecom")
                        // The flag picks the mini-page. True opens the mode index page and false
                        // opens the mode detail page.
                        val isOverload = smartRoomRoundRecom
                        val miniPagePath =
                            if (isOverload) "/pages/mode/index" else "/pages/mode/detail/index"
                        val bundle = Bundle().apply {
                            // The card id is parsed as a decimal number string into the recomId
                            // long.
                            putLong("recomId", id.toLong())
                        }
                        UrlRouter.execute(
                            requireActivity(),
                            SceneUtil.getScenarioV2MiniJumpUrl(),
                            bundle.apply {
                                putString("miniPagePath", miniPagePath)
                                // The current time in milliseconds gives each jump its own
                                // specificId value.
                                putString("specificId", System.currentTimeMillis().toString())
                            }
                        )
                    }

                    override fun onSectionAllClick(sectionCode: String, ruleGenre: Int) {
                        // Only the rule genre is sent to the more-recommendations screen, under
                        // the key extra_key_rule_genre.
                        ActivityUtils.startActivity(
                            requireActivity(),
                            Intent(requireActivity(), MoreRecommendV2ListActivity::class.java).apply {
                                putExtra("extra_key_rule_genre", ruleGenre)
                            },
                            0,
                            false
                        )
                    }

                })

            // 设置适配器
            adapter = homeRecommendV2Adapter

            // 配置RecyclerView
            val gridLayoutManager = GridLayoutManager(requireActivity(), 2)
            // The manager's span count of 2 is the full width for the lookup. Items that are not
            // manual take both columns.
            gridLayoutManager.spanSizeLookup = createSpanCountResolver(gridLayoutManager.spanCount)
            layoutManager = gridLayoutManager

            // 添加装饰
            addItemDecoration(
                createItemDecoration(
                    isPadMode = PadWrapperUtil.showAsPadLandScape()
                )
            )
        }
        emptyView = recommendFragmentContent.findViewById(R.id.tv_empty)

        swipeRefreshLayout.addView(
            recommendFragmentContent
        )
        // The content view is made the target so the pull gesture checks that view's scroll
        // position before refreshing.
        swipeRefreshLayout.setTargetView(recommendFragmentContent)
        swipeRefreshLayout.isLoadMoreEnabled = false
        swipeRefreshLayout.setRefreshFinalDragOffset(300)
        swipeRefreshLayout.setOnRefreshListener {
            // A pull only asks the view model to refresh. The spinner stops when swipeRefreshing
            // emits false.
            homeRecommendDiscoverViewModel.onSwipeRefresh()
        }
        // Collection starts only after the swipe layout, adapter and empty view are assigned, so
        // the first emission finds them ready.
        initUIDataCollect()
        // 应用主题
        HomeThemeUtil.getStyleService()?.applyTheme(
            recommendFragmentContent,
            "home_recommend_discover_list"
        )

        // serviceOf may return null, and the safe call then skips page tracking.
        serviceOf<AutoPageTrackService>()?.event(this, true)
    }

    /**
     * Gives single-column width only to MANUAL items that lie between the first and last MANUAL
     * entries of the view model's current list. Every other position takes spanCount.
     */
    inner class SpanCountResolverM(private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The lookup reads the view model's value at layout time, not the adapter's list. It
            // rescans that list on every call.
            val recommendV2UIData = homeRecommendDiscoverViewModel.recommendV2UIData.value
            val startIndex1 = recommendV2UIData?.find { it.viewType == RecommendV2ViewType.MANUAL }
                ?.let { recommendV2UIData.indexOf(it) } ?: -1
            val endIndex1 = recommendV2UIData?.findLast { it.viewType == RecommendV2ViewType.MANUAL }
                ?.let { recommendV2UIData.indexOf(it) } ?: -1
            // 处理手动模式（3型）的情况
            if (endIndex1 >= startIndex1) {
                // Example: for [header, MANUAL, MANUAL, section, MANUAL], start is 1 and end is 4.
                // Position 2 returns 1. Position 3 is inside the range but is a section, so it
                // returns 2.
                if (startIndex1 <= position && position <= endIndex1 &&
                    recommendV2UIData?.getOrNull(position)?.viewType == RecommendV2ViewType.MANUAL
                ) {
                    return 1
                }
            }
            return spanCount
        }
    }
}
