/*
 * Backs the settings screen with three jobs: loading the country list, finding the display text of
 * the user's time zone, and logging out after a confirmation dialog. Country and time-zone results
 * reach the screen through countryLive and timeZoneLive. The country list comes from a remote API
 * only when the default_country string is "中国"; otherwise, and on API error, it comes from
 * AppUtil's local list. Logout starts the SDK and push sign-out on the network executor and clears
 * local state at once on the calling thread, without waiting for them.
 */
package com.solvivik.smart.user.settings.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingViewModel extends BaseViewModel {
    public UserRequestApi userRequestApi;
    public MutableLiveData<String> timeZoneLive;
    public MutableLiveData<List<CountryBean>> countryLive;

    public SettingViewModel(@NonNull Application application) {

        super(application);

        userRequestApi = new TuyaUserRequestApi();
        timeZoneLive = new MutableLiveData<>();
        countryLive = new MutableLiveData<>();
    }

    /**
     * 加载国家列表
     */
    public void loadCountryList(Context context) {

        // The comparison uses a string resource, so which branch runs depends on the resource set
        // the app loads.
        if (context.getString(R.string.default_country).equals("中国")) {
            // The reply is requested as a raw String and parsed below as a JSON array.
            ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "1.0", null, String.class, new IThingDataCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    try {
                        JSONArray jsonArray = new JSONArray(result);


                        // An empty array posts nothing, so observers keep whatever they had; the
                        // local fallback is used only in onError.
                        if (jsonArray.length() > 0) {

                            CountryBean countryBean;
                            List<CountryBean> countries = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                countryBean = new CountryBean();
                                // Keys a, n and c are read with getString, which throws
                                // JSONException when one is missing; the catch below then drops
                                // the whole list and nothing is posted. Key p is optional.
                                countryBean.setCountryCode(jsonObject.getString("a"));
                                countryBean.setCountryName(jsonObject.getString("n"));
                                countryBean.setPhoneCode(jsonObject.getString("c"));

                                if (jsonObject.has("p")) {

                                    countryBean.setMatchingStr(jsonObject.getString("p"));

                                }

                                countries.add(countryBean);

                            }

                            countryLive.postValue(countries);


                        }


                    } catch (Exception exception) {

                        exception.printStackTrace();
                    }


                }

                @Override
                public void onError(String errorCode, String errorMsg) {

                    //从appUtil获取国家列表
                    countryLive.postValue(AppUtil.getCountryList(getApplication()));

                }
            });

        } else {


            countryLive.postValue(AppUtil.getCountryList(getApplication()));

        }
    }

    public void logout(Activity activity) {

        // Only the sign-out calls go to the network executor; the cleanup below runs right away
        // and may finish first. The task uses the application context, which stays valid after
        // finishAllActivities closes the activity.
        AppExecutors.getInstance().getNetworkIO().execute(() ->
        {
            PushHelper.unregisterPush(activity.getApplicationContext());

            BizBundleInitializer.onLogout(activity.getApplicationContext());

            // Both callbacks are empty, so the outcome of the SDK logout does not change anything
            // that follows.
            ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {


                }

                @Override
                public void onError(String code, String error) {


                }
            });

        });


        // cancelAll removes every notification this app is currently showing.
        NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancelAll();


        // The cached values, the stored home_id (set to -1) and the saved account password (set to
        // an empty string) are cleared before the app returns to its first screen.
        Constants.cachedValueB = "";
        Constants.cachedValueA = "";

        SharedPreferenceUtil.getInstance().putLong("home_id", -1L);
        SharedPreferenceUtil.getInstance().putString("AccountPassword", "");

        // These teardown calls run on the caller's thread, while the logout task above may still
        // be running.
        ThingHomeSdk.getPushInstance().onDestroy();
        IPCDoorBellManager.getInstance().unregisterObserver();
        ThingHomeSdk.getUserInstance().removeUser();

        //finish all activity
        AppManager.getInstance().finishAllActivities();

        //进入欢迎界面
        NavigationUtil.goToFlashActivity();
    }

    public MutableLiveData<List<CountryBean>> getCountryLiveData() {
        return countryLive;
    }

    /**
     * Looks up the time-zone list for LocationUtil's current longitude and latitude and sets the
     * display text of the entry whose id equals user.getTimezoneId(). With a null or empty list,
     * or a null result, the raw id is set instead. With a non-empty list and no match, or a null
     * response, nothing is set.
     */
    public void loadTimeZone(User user) {

        LocationUtil locationUtil = LocationUtil.getInstance();

        new SocketBusiness().getTimeZoneList(locationUtil.longitude, locationUtil.latitude, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object bizResult, String apiName) {

                if (businessResponse != null) {

                    String result = businessResponse.getResult();

                    if (result != null) {

                        List<TimeZoneBean> timeZoneBeans = JSON.parseArray(result, TimeZoneBean.class);


                        if (timeZoneBeans != null && timeZoneBeans.size() > 0) {

                            for (TimeZoneBean timeZoneBean : timeZoneBeans) {

                                if (timeZoneBean.getTimezoneId().equals(user.getTimezoneId())) {

                                    // setValue, unlike postValue, must be called on the main
                                    // thread, so this relies on the listener being called there.
                                    timeZoneLive.setValue(timeZoneBean.getDisplay());

                                    break;

                                }

                            }

                        } else {

                            timeZoneLive.setValue(user.getTimezoneId());

                        }

                    } else {

                        timeZoneLive.setValue(user.getTimezoneId());

                    }

                }


            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Object bizResult, String apiName) {

                //失败不用管
            }
        });


    }

    public MutableLiveData<String> getTimeZoneLiveData() {
        return timeZoneLive;
    }


    /**
     * Shows a confirmation dialog. Only onConfirm runs logout; cancel does nothing.
     */
    public void confirmLogout(AppCompatActivity activity) {

        String prompt = activity.getResources().getString(R.string.tip);
        String title = activity.getResources().getString(R.string.log_out_tip);
        DialogUtil.showSimpleConfirmDialog(activity, prompt, title, new DialogOnListener() {
            @Override
            public void onConfirm() {

                logout(activity);
            }


            @Override
            public void onCancel() {

            }
        });

    }
}
