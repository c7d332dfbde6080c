/*
 * Loads and updates weather data for the current home through the SDK. loadWeather sends two
 * independent requests, one for current conditions into weatherBean and one for the dashboard list
 * into weatherList, so the two results can arrive in either order. setTempUnit changes the user's
 * unit, saves it under the unit preference that loadWeather reads, and reports the result in
 * tempUnitResult. updateHomeLocation saves a home's name, address and coordinates, and on success
 * reloads the weather for them.
 */
package com.solvivik.smart.home.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.WeatherBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeatherViewModel extends BaseViewModel {

    // 天气
    public MutableLiveData<List<WeatherDataBean>> weatherList = new MutableLiveData<>();
    /**
     * Filled from the city aggregate response; WeatherActivity shows its condition and icon.
     */
    public MutableLiveData<WeatherBean> weatherBean = new MutableLiveData<>();
    // 温度单位
    public MutableLiveData<Integer> tempUnitResult = new MutableLiveData<>();


    public WeatherViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 设置温度单位
     */
    public void setTempUnit(int position) {
        // Position 0 selects Celsius and any other value selects Fahrenheit, matching the dialog's
        // first two options.
        ThingHomeSdk.getUserInstance().setTempUnit(position == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.d("onResponseException" + error);
                // -1 is the failure marker that WeatherActivity checks before re-saving the home.
                tempUnitResult.setValue(-1);
            }

            @Override
            public void onSuccess() {
                // The saved type becomes the tempUnit option of the next dashboard request, so
                // weather reloaded after this comes back in the new unit.
                SharedPreferenceUtil.getInstance().put("unit", (position == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit).getType());
                tempUnitResult.setValue((position == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit).getType());
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });
    }

    public MutableLiveData<WeatherBean> getWeatherBean() {
        return weatherBean;
    }

    public MutableLiveData<List<WeatherDataBean>> getWeatherList() {
        return weatherList;
    }

    public MutableLiveData<Integer> getTempUnitResult() {
        return tempUnitResult;
    }

    /**
     * 获取天气信息 tuya.m.location.dashboard.list
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public void loadWeather(double lat, double lon) {
        HashMap<String, Object> cityRequestData = new HashMap<>(2);
        // -1 counts as an unknown coordinate and is replaced by the one LocationUtil holds.
        cityRequestData.put("lat", lat == -1 ? LocationUtil.getInstance().latitude : lat);//纬度latitude
        cityRequestData.put("lon", lon == -1 ? LocationUtil.getInstance().longitude : lon);//经度longitude
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.p.weather.city.aggregate", "2.0", cityRequestData, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LgUtil.logInfo(result);
                // postValue lets the parsed result reach observers from whichever thread the SDK
                // calls back on.
                weatherBean.postValue(JSON.parseObject(result, WeatherBean.class));
                ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d("onResponseException" + errorMessage);
            }
        });
        // The dashboard request uses the current home id as gid, a limit of 6, and the saved unit,
        // falling back to Celsius's type when no unit has been saved.
        HashMap<String, Object> requestData = new HashMap<>(3);
        requestData.put("gid", TuyaApiManager.getInstance().getHomeId());
        requestData.put("limit", 6);
        HashMap<String, Object> options = new HashMap<>(1);
        options.put("tempUnit", SharedPreferenceUtil.getInstance().get("unit", TempUnitEnum.Celsius.getType()));
        requestData.put("options", options);
        LgUtil.logInfo(ThingHomeSdk.getUserInstance().getUser());
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.location.dashboard.list", "2.0", requestData, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LgUtil.logInfo(result);
                weatherList.setValue(JSON.parseArray(result, WeatherDataBean.class));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d("onResponseException" + errorMessage);
                // An empty list on error still reaches WeatherActivity, clearing the rows and
                // closing the loading dialog.
                weatherList.postValue(new ArrayList<>());
            }
        });
    }


    /**
     * Callers pass lon before lat, while loadWeather takes lat first, hence the swapped order in
     * the success callback.
     */
    public void updateHomeLocation(String name, String address, double lon, double lat) {
        ThingHomeSdk.newHomeInstance(getHomeId()).updateHome(name, lon, lat, address, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.d("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                loadWeather(lat,lon);
            }
        });
    }
}
