/*
 * Lists goods for one category, or for a whole nation when the category id is -1, in a
 * RecyclerView whose LimitBuyAdapter is held by ShopModel. init reads the id and nation from the
 * arguments that newInstance writes. It then resets paging, installs the adapter, starts the first
 * load and observes the seckill LiveData, passing each list through prepareSeckillList to setData.
 * Load-more repeats loadGoods with the view model's page number, and a click opens the item's link
 * and reports a productHits event.
 */
package com.solvivik.smart.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.page.BaseFragmentMultiRecyclerView;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.shop.viewmodel.ShopModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.tuya.databinding.FragmentShopTypeBinding;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeFragment extends BaseFragmentMultiRecyclerView<FragmentShopTypeBinding, ShopModel, SeckillDtoBean> {
    public long shopTypeId;
    public String nation;

    private void initListener() {
        viewModel.getSeckillLiveData().observe(this, list -> setData(prepareSeckillList(list)));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A null entry at the clicked position ends the click with no navigation and no
            // report.
            SeckillDtoBean entity = (SeckillDtoBean) adapter1.getData().get(position);
            if (entity == null) {
                return;
            }
            AppUtil.openUrl(getContext(), entity.getLink());
            viewModel.reportDash(String.valueOf(entity.getId()), "productHits");
        });
    }

    private void initRecyclerView() {
        initLayout(2);
        initLoadMore();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public BaseMultiAdapter<SeckillDtoBean> createAdapter() {
        return viewModel.getAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void onLoadMore() {
        // pageInfo is pushed to the view model first because loadGoods reads the page number back
        // from the view model.
        viewModel.setPageInfo(pageInfo);
        loadGoods(shopTypeId);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Page size is fixed at 10, so page 3 of category 7 becomes loadGoodsByCategory(7, 3, 10).
     */
    public void loadGoods(long shopTypeId){
        if (viewModel!=null){
            // -1 loads all goods of the nation instead of one category
            if (shopTypeId==-1){
                viewModel.loadAllGoods(viewModel.getPageInfo().getPageNumber(),10,nation,"");
            }else {
                viewModel.loadGoodsByCategory(shopTypeId,viewModel.getPageInfo().getPageNumber(),10);
            }

        }

    }

    public static ShopTypeFragment newInstance(long id,String nation){
        ShopTypeFragment shopTypeFragment = new ShopTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopTypeId",id);
        bundle.putString("nation",nation);
        shopTypeFragment.setArguments(bundle);
        return shopTypeFragment;
    }

    @Override
    public FragmentShopTypeBinding inflateBinding(LayoutInflater inflater) {
        return FragmentShopTypeBinding.inflate(inflater);
    }



    @Override
    public void init() {
       viewModel= (ShopModel) createAndroidViewModel(ShopModel.class);
       // Without arguments only the view model is created, with no adapter, no load and no
       // observer.
       if (getArguments()==null){
           return;
       }
       shopTypeId = getArguments().getLong("shopTypeId");
       nation = getArguments().getString("nation");
       pageInfo.resetPage();
       viewModel.setPageInfo(pageInfo);
       viewModel.setAdapter(new LimitBuyAdapter(null));
       initRecyclerView();
       loadGoods(shopTypeId);
        initListener();
    }

    /**
     * Null or empty input becomes a new empty list, so setData never gets null. Otherwise each
     * record is tagged with type 2 in place and the same list is returned.
     */
    private List<SeckillDtoBean> prepareSeckillList(List<SeckillDtoBean> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        for (SeckillDtoBean item : list) {
            item.setType(2);
        }

        return list;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check also covers a fragment whose init returned early for lack of arguments.
        if (viewModel.getAdapter()!=null){
            viewModel.getAdapter().setOnItemClickListener(null);
            viewModel.setAdapter(null);
        }
    }
}
