/*
 * Account-settings view model. Each action calls the ThingHomeSdk user API, or SocketBusiness for
 * time zones, and publishes its result through MutableLiveData fields that activities observe.
 * Avatar, birthday and gender are packed into compact JSON and stored in the SDK's nickname field.
 * buildUserInfoJson and parseUserInfoJson convert in both directions, and userInfoLiveData holds
 * the decoded form. Profile and temperature-unit writes also call
 * TuyaApiManager.changeDataSuccess.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.module.user.R;
import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountViewModel extends BaseViewModel {
    public MutableLiveData<String> timeZoneLiveData = new MutableLiveData<>();
    public MutableLiveData<String> nickNameLiveData = new MutableLiveData<>();
    public MutableLiveData<String> uploadResultLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> tempUnitLiveData = new MutableLiveData<>();
    /**
     * True after the SDK cancels the account, false after an error. DeleteAccountActivity closes
     * all activities on true.
     */
    public MutableLiveData<Boolean> cancelAccountLiveData = new MutableLiveData<>();
    /**
     * Holds the decoded avatar, birthday and gender. It is set after a nickname update succeeds
     * and after refreshUserInfo finds a non-empty nickname.
     */
    public final MutableLiveData<AppUserinfoUpdateVo> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateUserInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CountryBean>> countryListLiveData = new MutableLiveData<>();

    public AccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载时区信息，先获取ZoneId，在根据经纬度获取显示的值.
     */
    public void loadTimeZoneDisplay(User user) {
        // 定位
        LocationUtil locationUtil = LocationUtil.getInstance();
        SocketBusiness socketBusiness = new SocketBusiness();
        // Sends LocationUtil's current longitude and latitude; the result text is parsed as a JSON
        // array of TimeZoneBean.
        socketBusiness.getTimeZoneList(locationUtil.longitude, locationUtil.latitude, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object bizResult, String apiName) {
                if (businessResponse == null) return;
                String timeZoneList = businessResponse.getResult();
                if (timeZoneList != null) {
                    List<TimeZoneBean> list = JSON.parseArray(timeZoneList, TimeZoneBean.class);
                    // A non-empty list with no id equal to the user's leaves timeZoneLiveData
                    // unchanged. Only a null result or an empty list falls back to the raw zone
                    // id. A failure posts nothing.
                    if (list != null && list.size() > 0) {
                        for (TimeZoneBean timeZoneBean : list) {
                            if (timeZoneBean.getTimezoneId().equals(user.getTimezoneId())) {
                                timeZoneLiveData.setValue(timeZoneBean.getDisplay());
                                return;
                            }
                        }
                    } else {
                        timeZoneLiveData.setValue(user.getTimezoneId());
                    }
                } else {
                    timeZoneLiveData.setValue(user.getTimezoneId());
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Object bizResult, String apiName) {

            }
        });
    }

    public MutableLiveData<String> getTimeZone() {
        return timeZoneLiveData;
    }

    public MutableLiveData<String> getNickName() {
        return nickNameLiveData;
    }

    public MutableLiveData<AppUserinfoUpdateVo> getUserInfo() {
        return userInfoLiveData;
    }

    /**
     * Packs the three fields under the keys n, b and g; an avatar a.png, birthday 0 and gender 1
     * give n=a.png, b=0, g=1. On Android, put with a null value removes the key, so a null avatar
     * yields no n entry.
     */
    public final String buildUserInfoJson(AppUserinfoUpdateVo vo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("n", vo.getAvatar());
            jsonObject.put("b", vo.getBirthday());
            jsonObject.put("g", vo.getGender());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 从 JSON 字符串解析为 AppUserinfoUpdateVo 对象
     */
    public final AppUserinfoUpdateVo parseUserInfoJson(String json) {
        AppUserinfoUpdateVo vo = new AppUserinfoUpdateVo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            vo.setAvatar(jsonObject.optString("n", ""));
            vo.setBirthday(jsonObject.optLong("b", 0));
            vo.setGender(jsonObject.optInt("g", -1));
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        vo = new AppUserinfoUpdateVo(json, 0, -1);
        return vo;
    }

    /**
     * 将头像、生日、性别以 JSON 形式保存到昵称字段，并刷新 LiveData.
     */
    public void updateNickName(String nickName, long birthday, int gender) {
        postShowLoading();
        final AppUserinfoUpdateVo userInfoUpdateVo = new AppUserinfoUpdateVo(nickName, birthday, gender);
        String params = buildUserInfoJson(userInfoUpdateVo);
        LgUtil.logVerbose("AccountViewModel ---> updateNickName params: " + params + ", size: " + params.getBytes().length);
        ThingHomeSdk.getUserInstance().updateNickName(params, new IReNickNameCallback() {
            @Override
            public void onSuccess() {
                postLoadingSuccessAsync();
                userInfoLiveData.setValue(parseUserInfoJson(params));
                TuyaApiManager.getInstance().changeDataSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                postLoadingSuccessAsync();
                ToastUtil.showInfoToast(errorMsg);
            }
        });
    }

    public MutableLiveData<String> getUploadResult() {
        return uploadResultLiveData;
    }

    /**
     * 修改昵称和头像设置.
     */
    public final void saveProfileLocally(String nickName, String headImg) {
        UserBean currentUser = getUserBean();
        currentUser.setNickName(nickName);
        currentUser.setHeadImg(headImg);
        saveUserBean(currentUser);
        TuyaApiManager.getInstance().changeDataSuccess();
        refreshUserInfo();
    }

    public void refreshUserInfo(){
        ThingHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onSuccess() {
                // The true result is posted before the nickname is read. userInfoLiveData changes
                // only when the refreshed nickname is non-empty, and that nickname is decoded with
                // parseUserInfoJson, so a plain name takes its fallback.
                updateUserInfoLiveData.postValue(true);
                User user = ThingHomeSdk.getUserInstance().getUser();
                if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                    userInfoLiveData.setValue(parseUserInfoJson(user.getNickName()));
                }
            }

            @Override
            public void onError(String code, String error) {
                updateUserInfoLiveData.postValue(false);
            }
        });
    }

    public final void ignoreProfileUpdate(String nickName, String headImg) {
    }

    /**
     * 修改图片(头像)
     */
    public void uploadAvatar(String avatarLocalPath) {
        postShowLoading();
        ThingHomeSdk.getUserInstance().uploadUserAvatar(new File(avatarLocalPath), new IBooleanCallback() {
            @Override
            public void onSuccess() {
                uploadResultLiveData.setValue("success");
                postLoadingSuccessAsync();
                // getThingUser is read twice here and must not return null.
                saveProfileLocally(getThingUser().getNickName(), getThingUser().getHeadPic());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(errorMsg);
                postLoadingSuccessAsync();
            }
        });
    }

    /**
     * 修改用户温度显示单位.
     */
    public void setTempUnit(int unit) {
        postShowLoading();
        ThingHomeSdk.getUserInstance().setTempUnit(unit == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit, new IResultCallback() {
            @Override
            public void onSuccess() {
                SharedPreferenceUtil.getInstance().putInt("unit", unit == 0 ? TempUnitEnum.Celsius.getType() : TempUnitEnum.Fahrenheit.getType());
                tempUnitLiveData.setValue(unit == 0 ? TempUnitEnum.Celsius.getType() : TempUnitEnum.Fahrenheit.getType());
                TuyaApiManager.getInstance().changeDataSuccess();
                postLoadingSuccessAsync();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showToastShort(errorMsg);
                tempUnitLiveData.setValue(-1);
                // changeDataSuccess is called on failure as well as on success.
                TuyaApiManager.getInstance().changeDataSuccess();
                postLoadingSuccessAsync();
            }
        });
    }

    public MutableLiveData<Integer> getTempUnit() {
        return tempUnitLiveData;
    }

    public MutableLiveData<Boolean> getUpdateUserInfoResult() {
        return updateUserInfoLiveData;
    }

    /**
     * No loading indicator is shown; the outcome arrives only as a toast and as the
     * cancelAccountLiveData value.
     */
    public void cancelAccount() {
        ThingHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showResToast(R.string.success);
                cancelAccountLiveData.setValue(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showInfoToast(errorMsg);
                cancelAccountLiveData.setValue(false);
            }
        });
    }

    public MutableLiveData<Boolean> getCancelAccountResult() {
        return cancelAccountLiveData;
    }

    public void loadCountryList(Context context) {
        // The tuya.m.country.list API is queried only when the default_country resource equals
        // this literal; any other value uses the bundled list from AppUtil.
        if (context.getString(R.string.default_country).equals("中国")) {
            ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list",
                    "1.0",
                    null,
                    String.class,
                    new IThingDataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONArray resultArray = new JSONArray(result);
                                // Keys a, n and c are required in each entry and p is optional. A
                                // missing required key throws, is caught below, and nothing is
                                // posted, which also happens for an empty array. Only an SDK error
                                // falls back to the bundled list.
                                if (resultArray.length() > 0) {
                                    List<CountryBean> countryList = new ArrayList<>();
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject jsonObject = resultArray.getJSONObject(i);
                                        CountryBean countryInfo = new CountryBean();
                                        countryInfo.setCountryCode(jsonObject.getString("a"));
                                        countryInfo.setCountryName(jsonObject.getString("n"));
                                        countryInfo.setPhoneCode(jsonObject.getString("c"));
                                        if (jsonObject.has("p")) {
                                            countryInfo.setMatchingStr(jsonObject.getString("p"));
                                        }
                                        countryList.add(countryInfo);
                                    }
                                    countryListLiveData.postValue(countryList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            countryListLiveData.postValue(AppUtil.getCountryList(getApplication()));
                        }
                    });
        } else {
            countryListLiveData.postValue(AppUtil.getCountryList(getApplication()));
        }
    }

    public MutableLiveData<List<CountryBean>> getCountryList() {
        return countryListLiveData;
    }

}
