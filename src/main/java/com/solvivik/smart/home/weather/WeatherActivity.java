/*
 * Shows weather for the current home and lets the user change the temperature unit and the home's
 * location. init builds the list and requests weather through WeatherViewModel, then registers
 * observers that fill the list, set the condition text and icon, and close the loading dialog.
 * Choosing a unit or picking a new location both end in updateHomeLocation, whose success reloads
 * the weather, so the screen refreshes with the new unit or place. lat and lon hold the
 * coordinates sent on later updates.
 */
package com.solvivik.smart.home.weather;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.ActivityWeahterBinding;
import com.solvivik.smart.home.weather.adapter.WeatherAdapter;
import com.solvivik.smart.home.weather.viewmodel.WeatherViewModel;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/home/Weather")
public class WeatherActivity extends BaseActivity<ActivityWeahterBinding, WeatherViewModel> {

    public static final int REQUEST_CODE_LOCATION = 100;
    public WeatherAdapter adapter;
    public double lat;
    public double lon;
    public String homeName;


    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        initView();
        initListener();
        // Runs after initView, so this colour replaces the transparent one that initView sets.
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        setStatusBarBackground(R.color.toolbar_bg);

    }

    private void initView() {
        showLoadingDialog();
        setTitleBarColor(getResources().getColor(R.color.transparent));
        adapter = new WeatherAdapter(null);
        ((ActivityWeahterBinding) binding).recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter hides the field, hence this.adapter; only the
            // temperature row opens the unit dialog.
            if (this.adapter.getData().get(position).getFieldName().equals("temp")) {
                showUnitDialog();
            }
        });
        HomeBean home = TuyaApiManager.getInstance().getCurrentHome();
        // Without a current home, no weather is requested and the address text and click handler
        // are left unset.
        if (home == null) {
            dismissLoadingDialog();
            return;
        }
        homeName = home.getName();
        lon = home.getLon();
        lat = home.getLat();

        // Observers are added later in initListener, yet they still get these results because
        // LiveData hands its latest value to a newly active observer.
        viewModel.loadWeather(home.getLat(), home.getLon());
        ((ActivityWeahterBinding) binding).tvAddress.setText(TextUtils.isEmpty(home.getGeoName()) ? LocationUtil.getInstance().getCityName() : home.getGeoName());
        ((ActivityWeahterBinding) binding).tvAddress.setOnClickListener(v -> {
            // 跳转到选择位置页
            Bundle bundle = new Bundle();
            // A coordinate of -1 counts as unset and is swapped for the one LocationUtil holds.
            bundle.putDouble("lat", lat == -1 ? LocationUtil.getInstance().latitude : lat);
            bundle.putDouble("lng", lon == -1 ? LocationUtil.getInstance().longitude : lon);
            // The request code routes the picked place back to onActivityResult.
            UrlRouter.execute(UrlRouter.makeBuilder(this, "map_location_setting",
                    bundle, REQUEST_CODE_LOCATION));
        });

    }

    @Override
    public ActivityWeahterBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityWeahterBinding.inflate(layoutInflater);
    }

    private void initListener() {

        viewModel.getWeatherList().observe(this, weatherBeanList -> {
            adapter.setList(weatherBeanList);
            // Either observer may close the loading dialog, whichever response comes first.
            dismissLoadingDialog();

        });
        viewModel.getWeatherBean().observe(this, weatherBean -> {
            ((ActivityWeahterBinding) binding).tvWeather.setText(weatherBean.getCondition());
            dismissLoadingDialog();
            ImageLoader.getInstance().bindImageUrl(weatherBean.getInIconUrl(), ((ActivityWeahterBinding) binding).ivWeather);
        });
        viewModel.getTempUnitResult().observe(this, (integer) -> {
            // -1 means the unit change failed. On success the home is re-saved with the same name,
            // the shown address and the current coordinates, and that update's success reloads the
            // weather in the new unit.
            if (integer == -1) {
                return;
            }
            viewModel.updateHomeLocation(homeName, ((ActivityWeahterBinding) binding).tvAddress.getText().toString(), lon, lat);
        });
    }

    /**
     * 展示单位选择弹窗
     */
    public final void showUnitDialog() {

        // Positions 0 and 1 map to Celsius and Fahrenheit in setTempUnit. Position 2 is Cancel
        // and does nothing.
        DialogUtil.showSelectDialog(this, null, new String[]{"℃", "℉", getString(R.string.cancel)}, (position, tag) -> {
            if (position <= 1) {
                viewModel.setTempUnit(position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 with data is accepted, and missing lng or lat extras default to
        // 0. The shown text comes from the name extra, while the home is saved with the address
        // extra.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == 10001 && data != null) {
            ((ActivityWeahterBinding) binding).tvAddress.setText(data.getStringExtra("name"));
            lon = data.getDoubleExtra("lng", 0);
            lat = data.getDoubleExtra("lat", 0);
            viewModel.updateHomeLocation(homeName, data.getStringExtra("address"), lon, lat);
        }
    }
}
