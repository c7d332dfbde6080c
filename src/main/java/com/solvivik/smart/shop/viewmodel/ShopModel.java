/*
 * Backs the shop screens: each load method enqueues one Retrofit call from
 * RetrofitUtil.createDefaultApiService() and, in the callback, publishes the result to one of the
 * MutableLiveData fields that fragments observe. Retrofit runs these callbacks on the Android main
 * thread, which setValue requires. Both loadAllGoods and loadGoodsByCategory feed seckillLiveData,
 * so one observer receives the records of either query. The model also keeps the PageInfo and
 * LimitBuyAdapter a fragment hands it, builds the tab navigator for a ViewPager, looks up the mall
 * service for its flag and home URL, and forwards shop results to an activity callback.
 */
package com.solvivik.smart.shop.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingmall.api.ThingMallService;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.PurchRestrictionBean;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.bean.ShopBean;
import com.solvivik.smart.bean.ShopClassifyBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.adapter.LimitBuyAdapter;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopModel extends BaseViewModel {

    public final MutableLiveData<List<ShopBannerBean>> bannerLiveData = new MutableLiveData<>();
    public final MutableLiveData<PurchRestrictionBean> purchRestrictionLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ShopClassifyBean>> classifyLiveData = new MutableLiveData<>();
    /**
     * Each publish replaces the stored value with one page of records, and any merging of pages is
     * left to the observer.
     */
    public final MutableLiveData<List<SeckillDtoBean>> seckillLiveData = new MutableLiveData<>();
    public MutableLiveData<String> mallUrlLiveData = new MutableLiveData<>();
    /**
     * Set by the fragment through setPageInfo and null until then, so
     * getPageInfo().getPageNumber() requires that call first.
     */
    public PageInfo pageInfo;
    /**
     * Installed and cleared by the fragment, so it is null before setAdapter and after
     * ShopTypeFragment.onDestroy.
     */
    public LimitBuyAdapter adapter;

    public ShopModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ShopBannerBean>> getBannerLiveData() {
        return bannerLiveData;
    }

    /**
     * Nation-wide goods query. Unlike loadGoodsByCategory, it publishes a non-null data field even
     * when its records are null or empty, and network failures only show a toast with the
     * exception message.
     */
    public void loadAllGoods(int currentPage, int size, String nation, String category) {
        Call<BaseResponse<ShopBean>> carouselCall = RetrofitUtil.createDefaultApiService().getGoodsAll(currentPage, size, nation, category);
        carouselCall.enqueue(new Callback<BaseResponse<ShopBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Throwable t) {
                showToastShort(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Response<BaseResponse<ShopBean>> response) {
                // With no body the call is only logged and observers keep their previous value.
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                BaseResponse<ShopBean> body = response.body();
                if (body.getData() == null) {
                    LogUtils.e("onResponseException" + body.getMsg());
                    return;
                }
                ShopBean data = body.getData();
                // For example, a page past the end that returns an empty records list replaces the
                // previous value with that empty list, whereas the category query would keep the
                // old value.
                seckillLiveData.setValue(data.getRecords());
            }
        });
    }

    /**
     * Builds a tab strip with one title per entry of titles, read live through getCount, and a tap
     * on a title moves viewPager to that title's page.
     */
    public CommonNavigator createTitleNavigator(ViewPager viewPager, List<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // With MODE_EXACTLY the underline is exactly 12dp wide, converted to pixels.
                indicator.setLineWidth(DpUtils.dpToPx(12.0F));
                indicator.setColors(getColor(R.color.c_ff009cc5));
                // Only when COUNTER_START is 11 does this return the underline; every other value
                // gets null here, and the same check picks the title colors below.
                if (Constants.COUNTER_START == 11) {
                    return indicator;
                }
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ChangeSizePagerTitleView pagerTitleView = new ChangeSizePagerTitleView(context);
                if (Constants.COUNTER_START == 11) {
                    pagerTitleView.setNormalColor(getColor(R.color.c_88888A));
                    pagerTitleView.setSelectedColor(getColor(R.color.c_ED6D1E));
                } else {
                    pagerTitleView.setNormalColor(getColor(R.color.summaryColor));
                    pagerTitleView.setSelectedColor(getColor(R.color.main_theme_color));
                }

                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setNormalTextSize(15);
                pagerTitleView.setSelectedSize(17.0F);
                // index is captured per title view, so tapping title 2 calls setCurrentItem(2).
                pagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return pagerTitleView;
            }
        });
        return commonNavigator;
    }

    /**
     * Banner query for a placement string, published to bannerLiveData.
     */
    public void loadCarousel(String position) {
        Call<BaseResponse<List<ShopBannerBean>>> carouselCall = RetrofitUtil.createDefaultApiService().getCarousel(position);
        carouselCall.enqueue(new Callback<BaseResponse<List<ShopBannerBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ShopBannerBean>>> call, @NotNull Throwable t) {
                // A failure publishes an empty list. A response without a body publishes nothing,
                // and a null data field is published as null.
                bannerLiveData.setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ShopBannerBean>>> call, @NotNull Response<BaseResponse<List<ShopBannerBean>>> response) {
                if (response.body() == null) {
                    LogUtils.e("callBackException:" + response.message());
                    return;
                }
                BaseResponse<List<ShopBannerBean>> body = response.body();
                bannerLiveData.setValue(body.getData());
            }
        });
    }

    /**
     * Sends one click event with the id as attribute id and a count of 1, so three clicks make
     * three separate calls. A successful reply's data is only logged.
     */
    public void reportDash(String id, String type) {
        DashVo dashVo = new DashVo();
        dashVo.setAttributeId(id);
        dashVo.setNumber(1);
        dashVo.setType(type);

        Call<BaseResponse<String>> dashCall = RetrofitUtil.createDefaultApiService().dash(dashVo);
        dashCall.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToastShort(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                BaseResponse<String> body = response.body();
                if (body.getData() == null) {
                    LogUtils.e("onResponseException" + body.getMsg());
                    return;
                }
                Log.e("tag", body.getData());
            }
        });
    }

    /**
     * Category list query keyed by client id. Unlike the goods queries, a body whose data is null
     * is still published, as null.
     */
    public void loadClassify(String clientId) {
        Call<BaseResponse<List<ShopClassifyBean>>> carouselCall = RetrofitUtil.createDefaultApiService().getGoodsClassify(clientId);
        carouselCall.enqueue(new Callback<BaseResponse<List<ShopClassifyBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ShopClassifyBean>>> call, @NotNull Throwable t) {
                showToastShort(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ShopClassifyBean>>> call, @NotNull Response<BaseResponse<List<ShopClassifyBean>>> response) {
                if (response.body() == null) {
                    LogUtils.e("callBackException:" + response.message());
                    return;
                }
                BaseResponse<List<ShopClassifyBean>> body = response.body();
                classifyLiveData.setValue(body.getData());
            }
        });
    }

    /**
     * Category goods page whose records are published only when non-null and non-empty. An empty
     * page therefore leaves the previous list in place and does not call the observer again.
     */
    public void loadGoodsByCategory(long categoryId, int currentPage, int size) {
        Call<BaseResponse<ShopBean>> carouselCall = RetrofitUtil.createDefaultApiService().getGoodsListByCid(categoryId, currentPage, size);
        carouselCall.enqueue(new Callback<BaseResponse<ShopBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Throwable t) {
                showToastShort(t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<ShopBean>> call, @NotNull Response<BaseResponse<ShopBean>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                BaseResponse<ShopBean> body = response.body();
                if (body.getData() == null) {
                    LogUtils.e("onResponseException" + body.getMsg());
                    return;
                }
                ShopBean data = body.getData();
                if (data.getRecords() != null && !data.getRecords().isEmpty()) {
                    seckillLiveData.setValue(data.getRecords());
                }
            }
        });
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public LimitBuyAdapter getAdapter() {
        return adapter;
    }

    /**
     * Purchase-restriction query by nation, where errors are logged rather than shown as a toast.
     */
    public void loadSeckill(String nation) {
        Call<BaseResponse<PurchRestrictionBean>> carouselCall = RetrofitUtil.createDefaultApiService().getSeckill(nation);
        carouselCall.enqueue(new Callback<BaseResponse<PurchRestrictionBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<PurchRestrictionBean>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
                // A failure publishes null, while a response without a body leaves the old value
                // in place.
                purchRestrictionLiveData.setValue(null);
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<PurchRestrictionBean>> call, @NotNull Response<BaseResponse<PurchRestrictionBean>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                BaseResponse<PurchRestrictionBean> body = response.body();
                purchRestrictionLiveData.setValue(body.getData());
            }
        });
    }

    public MutableLiveData<PurchRestrictionBean> getPurchRestrictionLiveData() {
        return purchRestrictionLiveData;
    }

    /**
     * Looks up the mall service through MicroContext by its interface name on every call and
     * returns its flag without caching it.
     */
    public boolean isSupportMall() {
        ThingMallService thingMallService = (ThingMallService) MicroContext.getServiceManager().findServiceByInterface(ThingMallService.class.getName());
        return thingMallService.isSupportMall();
    }

    public MutableLiveData<List<ShopClassifyBean>> getClassifyLiveData() {
        return classifyLiveData;
    }

    public MutableLiveData<List<SeckillDtoBean>> getSeckillLiveData() {
        return seckillLiveData;
    }


    public MutableLiveData<String> getMallUrlLiveData() {
        return mallUrlLiveData;
    }

    /**
     * Publishes the mall home URL with setValue, so it must run on the main thread. Every call
     * notifies observers again even when the URL is unchanged, and TuyaShopFragment then swaps in
     * a new web view.
     */
    public void loadMallUrl() {
        ThingMallService thingMallService = (ThingMallService) MicroContext.getServiceManager().findServiceByInterface(ThingMallService.class.getName());
        String url = thingMallService.getMallHomeUrl();
        mallUrlLiveData.setValue(url);
    }

    public void setAdapter(LimitBuyAdapter adapter) {
        this.adapter = adapter;
    }
    /**
     * ShopTypeFragment passes its own PageInfo object here, so later changes to that object show
     * through getPageInfo without another call.
     */
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
    /**
     * Tells the given activity's shopCallBack whether the shop action succeeded, and does nothing
     * when no callback is set. activity itself must not be null, since it is dereferenced
     * directly.
     */
    public void dispatchShopCallback(boolean isSuccess, BaseActivity activity){
        if(activity.shopCallBack!=null){
            activity.shopCallBack.onShopChanged(isSuccess);
        }
    }
}
