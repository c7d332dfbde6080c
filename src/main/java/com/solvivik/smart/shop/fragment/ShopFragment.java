/*
 * Builds a shop screen for a selected country: a banner carousel, a list of at most two flash-sale
 * items, and a tabbed pager with one page per category, all fetched through ShopModel. Loading
 * waits until the fragment is visible and its viewModel exists. setUserVisibleHint and init each
 * can queue setupBanner, setupObservers and observeCategories 500 ms later, and dataLoaded and
 * initDeferred decide which path does it. Each LiveData observer marks its section as empty, and
 * updateContentVisibility shows the empty layout only when all three are empty. An AppBarLayout
 * offset listener switches the search bar style, and a time-zone receiver reloads the flash sale.
 */
package com.solvivik.smart.shop.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.solvivik.smart.adapter.CommonBannerAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.bean.ShopClassifyBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseFragmentMultiRecyclerView;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.activity.LimitShopActivity;
import com.solvivik.smart.shop.activity.ShopSearchActivity;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.databinding.FragmentShopBinding;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.TextUtil;
import com.solvivik.smart.view.RoundLinesIndicator2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * The type arguments are the view binding, the view model and the item type shown by the
 * flash-sale list.
 */
public class ShopFragment extends BaseFragmentMultiRecyclerView<FragmentShopBinding, ShopModel, SeckillDtoBean> {

    /**
     * Created in createAdapter and used again by the observers, the receiver and refreshData to
     * cancel countdown timers.
     */
    public LimitBuyAdapter limitBuyAdapter;

    public CommonBannerAdapter bannerAdapter;
    /**
     * Index into the parallel country name and flag arrays in initListener; the bottom dialog gets
     * it as the current selection.
     */
    public int selectedIndex = 0;
    /**
     * Passed to every load call and sent to the launched activities as the "shop_nation" extra.
     */
    public String country;
    /**
     * Starts true; setUserVisibleHint clears it when the fragment becomes visible before viewModel
     * exists, so that init queues the load instead.
     */
    public boolean initDeferred = true;
    /**
     * Set by whichever path queues the load, so the three setup methods are queued at most once by
     * these two paths.
     */
    public boolean dataLoaded = false;
    /**
     * collapsed and searchStyled let the offset listener apply each style once per transition
     * rather than on every scroll event.
     */
    public boolean collapsed;
    public boolean hasBanners;
    public boolean searchStyled;
    /**
     * Stays 0 until the fragment is first shown; setUserVisibleHint uses it to time how long the
     * page stayed visible.
     */
    public long visibleTimestamp;
    public boolean userVisible;

    /**
     * Banner layout height in pixels, 0 until measureHeaderHeight runs; while it is 0 the offset
     * listener always takes the collapsed branch.
     */
    public int headerHeight = 0;
    // 控制内容显示的标志位
    public boolean bannerReady = false;
    /**
     * Despite the name, this is set only when the flash-sale response is empty, in the same way
     * bannerReady is set only for an empty banner list.
     */
    public boolean seckillReady = false;
    public boolean classifyEmpty = false;  // 分类列表为空
    public static final String TIMEZONE_ACTION = "android.intent.action.TIMEZONE_CHANGED"; // 时区改变的广播action

    @Override
    public void init() {
        // setUserVisibleHint 在 viewModel 初始化前已触发时，在这里延迟加载数据
        if (!initDeferred) {
            // Runs only when setUserVisibleHint saw the fragment become visible before viewModel
            // existed and cleared initDeferred. The 500 ms delay matches the other load path in
            // setUserVisibleHint.
            // Both paths set dataLoaded when the load is queued, so setUserVisibleHint does not
            // queue it a second time.
            dataLoaded = true;
            new Handler().postDelayed(() -> {
                setupBanner();
                setupObservers();
                observeCategories();
            }, 500);
        }
        // Pull-to-refresh is enabled only at offset 0, so a swipe down on a partly scrolled app
        // bar scrolls it instead of starting a refresh.
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            binding.refreshLayout.setEnabled(verticalOffset == 0);
            // When Constants.COUNTER_START is 11, the search bar keeps its current style and
            // dispatchShopCallback is not called from here.
            if (Constants.COUNTER_START == 11) {
                return;
            }
            if(hasBanners){
                // verticalOffset 是负值，用 abs() 后与 headerHeight 比较
                if (Math.abs(verticalOffset) < headerHeight && headerHeight > 0) {
                    // Example: headerHeight 450 and verticalOffset -200 give 200 < 450, so the
                    // expanded style is applied once; at -450 the else branch applies the
                    // collapsed style once.
                    if (!searchStyled) {
                        searchStyled = true;
                        viewModel.dispatchShopCallback(true, (BaseActivity) getActivity());
                        applySearchStyle(true);
                    }
                    collapsed = false;
                } else {
                    if (!collapsed) {
                        viewModel.dispatchShopCallback(false, (BaseActivity)getActivity());
                        // 完全折叠时才更新其他UI
                        applySearchStyle(false);
                        collapsed = true;
                    }
                    searchStyled = false;
                }
            }else {
                if (!collapsed) {
                    viewModel.dispatchShopCallback(false, (BaseActivity)getActivity());
                    applySearchStyle(false);
                    collapsed = true;
                }
                searchStyled = false;
            }
        });

        // initListener sets the starting country here, and the queued loads read it when they run
        // 500 ms later.
        registerTimeZoneReceiver();
        initListener();
    }

    private void initListener() {
        // When Constants.COUNTER_START is 8, the country is fixed, the selector arrow is hidden
        // and no click listener is set, so the country cannot change.
        if (Constants.COUNTER_START == 8) {
            country = "China";
            binding.selectNationImage.setVisibility(View.GONE);
            ImageLoader.getInstance().bindImageResource(R.drawable.icon_china, binding.nationImage);
        } else {
            country = "United States";
            String[] strings = new String[]{"United States", "Germany", "United Kingdom", "Canada", "France", "Italy", "Spain"};
            int[] drawables = new int[]{
                    R.drawable.icon_united_states,
                    R.drawable.icon_germany,
                    R.drawable.icon_united_kingdom,
                    R.drawable.icon_canada,
                    R.drawable.icon_france,
                    R.drawable.icon_italy,
                    R.drawable.icon_spain
            };
            ImageLoader.getInstance().bindImageResource(drawables[0], binding.nationImage);
            // The dialog's position indexes both arrays, so the flag and the country name stay
            // matched; picking a country resets paging and reloads every section.
            binding.selectNationLayout.setOnClickListener(v -> {
                DialogUtil.showBottomSelectedDialog(getActivity(), strings, drawables, R.drawable.icon_home_selected, selectedIndex, (position, content) -> {
                    ImageLoader.getInstance().bindImageResource(drawables[position], binding.nationImage);
                    selectedIndex = position;
                    country = content;
                    pageInfo.resetPage();
                    refreshData();
                });
            });
        }

        binding.limitText.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), LimitShopActivity.class);
            intent.putExtra("shop_nation", country);
            startActivity(intent);
        });

        binding.searchText.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ShopSearchActivity.class);
            intent.putExtra("shop_nation", country);
            startActivity(intent);
        });
    }

    private void initRecyclerView() {
        initLayout(1);
        initRefreshLayout();//下拉刷新
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setNestedScrollingEnabled(true);
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setFocusable(false);
    }

    /**
     * Sets the type of the first two items to 1 in place and returns only those items. A list of
     * five gives items 0 and 1, a list of one gives that single item, and an empty list gives an
     * empty result.
     */
    private List<SeckillDtoBean> takeTopTwo(List<SeckillDtoBean> list) {
        List<SeckillDtoBean> topTwo = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i < 2) {
                list.get(i).setType(1);
                topTwo.add(list.get(i));
            }
        }
        return topTwo;
    }

    @SuppressLint("SetTextI18n")
    private void setupObservers() {
        viewModel.loadSeckill(country);
        initRecyclerView();
        // When a countdown ends, the flash sale is fetched again and the old timers are cancelled
        // so that they stop ticking.
        limitBuyAdapter.setTimerFinishListener(isFinish -> {
            if (isFinish) {
                viewModel.loadSeckill(country);
                if (limitBuyAdapter != null) {
                    limitBuyAdapter.cancelTimers();
                }
            }
        });

        viewModel.getPurchRestrictionLiveData().observe(this, purchRestrictionBean -> {
            // Each response ends any refresh spinner, whether it was started by a pull or by
            // refreshData.
            binding.refreshLayout.setRefreshing(false);

            if (purchRestrictionBean == null ||
                    purchRestrictionBean.getSeckillDtoList() == null ||
                    purchRestrictionBean.getSeckillDtoList().isEmpty()) {
                // An empty or missing response hides the header and the list, and counts this
                // section as empty for updateContentVisibility.
                seckillReady = true;
                binding.limitText.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            } else {
                binding.limitText.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                setData(takeTopTwo(purchRestrictionBean.getSeckillDtoList()));
                limitBuyAdapter.setCurrentTime(purchRestrictionBean.getCurrentTime());
            }
            updateContentVisibility();
        });
        limitBuyAdapter.setOnItemClickListener((adapter, view, position) -> {
            SeckillDtoBean restrictionBean = (SeckillDtoBean) adapter.getData().get(position);
            if (restrictionBean == null) {
                return;
            }
            AppUtil.openUrl(getContext(), restrictionBean.getLink());
            // Records the click by sending the item's id as a string with the "productHits" event.
            viewModel.reportDash(restrictionBean.getId() + "", "productHits");
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Remove an existing item decoration
        if (binding.recyclerView.getItemDecorationCount() > 0) {
            binding.recyclerView.removeItemDecorationAt(0);
        }
        binding.recyclerView.setAdapter(limitBuyAdapter);
    }

    /**
     * Clears the three empty flags before reloading, so the empty layout depends only on the new
     * responses.
     */
    private void refreshData() {
        classifyEmpty = false;
        seckillReady = false;
        bannerReady = false;
        binding.refreshLayout.setRefreshing(false);
        viewModel.loadCarousel(country);
        viewModel.loadSeckill(country);
        // Timers from the old list are cancelled before the new flash-sale data arrives.
        if (limitBuyAdapter != null) limitBuyAdapter.cancelTimers();
        viewModel.loadClassify(country);
    }
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    public BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        limitBuyAdapter = new LimitBuyAdapter(null);
        // Stable ids let the RecyclerView match items between updates; LimitBuyAdapter has to
        // provide matching item ids.
        limitBuyAdapter.setHasStableIds(true);
        return limitBuyAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void onLoadMore() {}

    /**
     * The listener removes itself on the first layout pass, so each call records the banner height
     * once, after the banner has been laid out and has a real size.
     */
    public final void measureHeaderHeight() {
        ViewTreeObserver viewTreeObserver = binding.bannerLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                headerHeight = binding.bannerLayout.getHeight();
            }
        });
    }

    @Override
    public FragmentShopBinding inflateBinding(LayoutInflater inflater) {
        return FragmentShopBinding.inflate(inflater);
    }

    /**
     * Places the banner 150 dp tall, with 15 dp side margins, below the search row before it
     * starts loading its data.
     */
    public final void setupBanner() {
        // 1) 拿到LayoutParams
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DpUtils.dpToPx(150)
        );
        layoutParams.leftMargin = DpUtils.dpToPx(15);
        layoutParams.rightMargin = DpUtils.dpToPx(15);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_search);
        // 2) 更新Banner视图属性
        binding.banner.setLayoutParams(layoutParams);
        viewModel.loadCarousel(country);
        bannerAdapter = new CommonBannerAdapter(null, getContext(), 1);
        // On each emission the observer shows or hides the banner, updates the adapter data and
        // records whether any banners exist.
        viewModel.getBannerLiveData().observe(this, bannerBeans -> {
            binding.refreshLayout.setRefreshing(false);
            boolean isEmpty = bannerBeans == null || bannerBeans.isEmpty();
            binding.banner.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            bannerAdapter.setDatas(bannerBeans);
            bannerAdapter.notifyDataSetChanged();
            hasBanners = !isEmpty;
            // 仅有 banner 时才测量头部高度
            if (!isEmpty) measureHeaderHeight();
            else bannerReady = true;
            updateContentVisibility();
            // The activity is told whether banners exist unless Constants.COUNTER_START is 11,
            // which matches the guard in the offset listener.
            if (Constants.COUNTER_START != 11) {
                viewModel.dispatchShopCallback(hasBanners, (BaseActivity) getActivity());
            }
        });
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(bannerAdapter)
                .setIndicator(new RoundLinesIndicator2(getActivity()))
                .setIndicatorWidth(DpUtils.dpToPx(7), DpUtils.dpToPx(14))
                .setIndicatorNormalColor(Color.parseColor("#FFD8D8D8"))
                .setIndicatorSpace(DpUtils.dpToPx(5))
                .setBannerRound(DpUtils.dpToPx(10))
                .setIndicatorSelectedColor(getResources().getColor(R.color.white));
    }

    /**
     * The expanded style uses light text and a tinted top background that shows over the banner;
     * the collapsed style switches to a white background and the summary color.
     */
    public final void applySearchStyle(boolean expanded) {
        if (expanded) {
            binding.searchText.setBackgroundResource(R.drawable.shape_shop_search);
            binding.searchText.setTextColor(getResources().getColor(R.color.white_60));
            binding.bannerLayout.setBackgroundResource(R.drawable.shape_shop_top_bg);
            binding.selectNationImage.setColorFilter(getResources().getColor(R.color.white));
            TextUtil.setLeftDrawable(getContext(), R.drawable.icon_shop_search, binding.searchText);
        } else {
            binding.searchText.setBackgroundResource(R.drawable.shape_f0f2f4_solid);
            binding.searchText.setTextColor(getResources().getColor(R.color.summaryColor));
            binding.bannerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            binding.selectNationImage.setColorFilter(getResources().getColor(R.color.summaryColor));
            TextUtil.setLeftDrawable(getContext(), R.drawable.icon_search, binding.searchText);
        }
    }

    private DateTimeReceiver timeZoneReceiver;

    public final void registerTimeZoneReceiver() {
        // Unregistering first keeps repeated calls from leaving two receivers attached to the
        // activity.
        unregisterTimeZoneReceiver();
        DateTimeReceiver receiver = new DateTimeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TIMEZONE_ACTION);
        getActivity().registerReceiver(receiver, filter);
        timeZoneReceiver = receiver;
    }

    private void unregisterTimeZoneReceiver() {
        if (timeZoneReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(timeZoneReceiver);
        }
        timeZoneReceiver = null;
    }

    public class DateTimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Time-zone changes move the local clock, so the countdowns are cancelled and the
            // flash sale is fetched again.
            if (TIMEZONE_ACTION.equals(intent.getAction())) {
                if (limitBuyAdapter != null) {
                    limitBuyAdapter.cancelTimers();
                }
                viewModel.loadSeckill(country);
            }
        }
    }

    public final void observeCategories() {
        viewModel.loadClassify(country);
        // Each emission runs setupViewPager, which rebuilds all the category pages and tabs.
        viewModel.getClassifyLiveData().observe(this, this::setupViewPager);
    }

    public final void updateContentVisibility() {
        // The empty layout appears only when the banner, the flash sale and the categories are all
        // empty; any non-empty section keeps it hidden.
        if (bannerReady && seckillReady && classifyEmpty) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // The 220 dp top margin places the empty layout lower on the screen.
            params.topMargin = DpUtils.dpToPx(220);
            binding.shopEmptyBinding.emptyLayout.setLayoutParams(params);
            binding.shopEmptyBinding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.shopEmptyBinding.emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void setupViewPager(List<ShopClassifyBean> shopClassifyBeans) {
        List<ShopClassifyBean> beanList = new ArrayList<>();
        // Puts an "all" entry with id -1 in front of the categories, so three categories give four
        // tabs. An empty or null list gives zero pages and sets classifyEmpty.
        if (shopClassifyBeans != null && !shopClassifyBeans.isEmpty()) {
            // 添加"全部"分类
            ShopClassifyBean allCategory = new ShopClassifyBean();
            allCategory.setName(getResources().getString(R.string.shop_type_all));
            allCategory.setId(-1L);
            beanList.add(allCategory);
            beanList.addAll(shopClassifyBeans);
        } else {
            // 分类为空，交由 updateContentVisibility() 判断是否显示空布局
            classifyEmpty = true;
        }

        updateContentVisibility();

        List<Fragment> fragments = new ArrayList<>();
        List<String> beans = new ArrayList<>();
        // 创建Fragment列表
        for (int i = 0; i < beanList.size(); i++) {
            // Each page gets its category id and the country as it is now, so a later country
            // change takes effect on the next category emission.
            fragments.add(ShopTypeFragment.newInstance(beanList.get(i).getId(), country));
            beans.add(beanList.get(i).getName());
        }

        // 设置适配器
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, beans);
        binding.viewPager.setAdapter(adapter);
        binding.tabIndicator.setNavigator(viewModel.createTitleNavigator(binding.viewPager, beans));
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager);
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps the receiver from outliving the fragment, since it was
        // registered with the activity.
        unregisterTimeZoneReceiver();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        pageInfo.resetPage();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // The first time the fragment becomes visible, the load is queued here if viewModel
        // exists, or init is left to queue it.
        if (!dataLoaded && isVisibleToUser) {
            if (viewModel != null) {
                // viewModel 已初始化，延迟加载数据
                dataLoaded = true;
                new Handler().postDelayed(() -> {
                    setupBanner();
                    setupObservers();
                    observeCategories();
                }, 500);
            } else {
                // viewModel 尚未初始化，交由 init() 加载
                initDeferred = false;
            }
        }
        if (isVisibleToUser) {
            visibleTimestamp = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            // 停留超过30秒才上报
            if (now - visibleTimestamp > 30 * 1000 && visibleTimestamp != 0) {
                if (viewModel != null) {
                    viewModel.reportDash("", "mallViews");
                }
            }
        }
    }
}
