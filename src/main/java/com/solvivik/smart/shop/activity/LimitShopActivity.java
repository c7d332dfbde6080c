/*
 * Shows a list of time-limited sale items for the nation passed in the "shop_nation" intent extra.
 * init reads that extra and calls setupContent, which asks the view model for data, sets up the
 * list, and registers the listeners. Each result from the purchase-restriction LiveData stops the
 * refresh spinner, tags every item with type 1, hands the items to setData, and passes the
 * result's current time to the adapter. When the adapter reports that a countdown has ended, the
 * data is requested again and the adapter's timers are cancelled. Pull-to-refresh resets the page
 * and reloads, and load-more does nothing.
 */
package com.solvivik.smart.shop.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.page.BaseMultiRecyclerView;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.databinding.ActivityLimitShopBinding;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;

import java.util.List;

public class LimitShopActivity extends BaseMultiRecyclerView<ActivityLimitShopBinding, ShopModel, SeckillDtoBean> {

    public String shopNation;
    public LimitBuyAdapter limitBuyAdapter;


    @Override
    public String getToolbarTitle() {
        return getString(R.string.shop_limit_time);
    }


    @Override
    public void init() {
        shopNation = getIntent().getStringExtra("shop_nation");

        setupContent();

    }

    private void initRecyclerView() {
        initLayout(1);
        initRefreshLayout();
    }

    @SuppressLint("SetTextI18n")
    public final void setupContent() {
        viewModel.loadSeckill(shopNation);
        initRecyclerView();
        // reload the list once a countdown has run out
        limitBuyAdapter.setTimerFinishListener(isFinished -> {
            // A false value is ignored. Timers are cancelled only after the new request has been
            // sent.
            if (isFinished) {
                viewModel.loadSeckill(shopNation);
                if (limitBuyAdapter != null) {
                    limitBuyAdapter.cancelTimers();
                }
            }
        });

        viewModel.getPurchRestrictionLiveData().observe(this, purchRestrictionBean -> {

            // This stops the spinner on every result, whether it came from the first load, a
            // pull-to-refresh or a finished countdown.
            binding.swipeRefreshLayout.setRefreshing(false);

            List<SeckillDtoBean> seckillDtoList = purchRestrictionBean.getSeckillDtoList();

            List<SeckillDtoBean> seckillDtoBeans = tagItemsWithType(seckillDtoList);

            setData(seckillDtoBeans);

            // The current time is set after setData, so the adapter receives it for the list it
            // now holds.
            limitBuyAdapter.setCurrentTime(purchRestrictionBean.getCurrentTime());
        });

        limitBuyAdapter.setOnItemClickListener((adapter, view, position) -> {

            SeckillDtoBean item = (SeckillDtoBean) adapter.getData().get(position);
            if (item == null) return;

            AppUtil.openUrl(LimitShopActivity.this, item.getLink());

            String id = String.valueOf(item.getId());

            viewModel.reportDash(id, "productHits");


        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only the decoration at index 0 is removed, and only if one exists. This avoids an
        // out-of-range index.
        if (binding.recyclerView.getItemDecorationCount() > 0) {
            binding.recyclerView.removeItemDecorationAt(0);
        }
        binding.recyclerView.setAdapter(limitBuyAdapter);

    }

    /**
     * Changes the items in place and returns the same list. An empty list comes back unchanged,
     * and a null list would throw here.
     */
    public final List<SeckillDtoBean> tagItemsWithType(List<SeckillDtoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            SeckillDtoBean seckillDtoBean = list.get(i);
            seckillDtoBean.setType(1);
        }
        return list;
    }

    @Override
    public ActivityLimitShopBinding inflateBinding(LayoutInflater inflater) {
        return ActivityLimitShopBinding.inflate(inflater);
    }


    @Override
    public BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        limitBuyAdapter = new LimitBuyAdapter(null);
        return limitBuyAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return binding.swipeRefreshLayout;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        pageInfo.resetPage();
        viewModel.loadSeckill(shopNation);
    }

}
