/*
 * Backs the login, registration, password-reset and country-picker screens: each request method
 * builds a parameter map, sends it through requestApi or the SDK, and reports the outcome by
 * setting or posting one of the public LiveData fields that activities observe. Country data is
 * fetched once, grouped by first letter into a flat list of header and country rows plus a
 * letter-to-position map, and then filtered in place for search. Asking for a verification code
 * starts a 60-second countdown that posts the remaining seconds. resetPassword chains into login
 * on success. onCleared stops the timer and nulls userLiveData, which is why the callbacks check
 * it for null before use.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;
import android.content.Context;
import android.icu.text.Transliterator;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.CountryHeadHelp;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel {
    /**
     * Receives the signed-in or registered user, or null on failure. onCleared sets it to null.
     */
    public MutableLiveData<User> userLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CountryHeadHelp>> countryListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CountryHeadHelp>> searchResultLiveData = new MutableLiveData<>();
    /**
     * Reused for every search: it is cleared and refilled, then posted again.
     */
    public List<CountryHeadHelp> searchResultList = new ArrayList<>();
    /**
     * Maps a section letter to the position of its header row in countryList, so an index bar can
     * scroll straight to it.
     */
    public Map<String, Integer> letterIndexMap = new HashMap<>();
    public UserRequestApi requestApi = new TuyaUserRequestApi();
    /**
     * Flat list in display order: a header row for each non-empty letter, followed by that
     * letter's country rows.
     */
    public List<CountryHeadHelp> countryList = new ArrayList<>();
    /**
     * Carries server results and error codes alike, for example IS_EXISTS, so observers tell
     * outcomes apart by the string value.
     */
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    /**
     * Seconds left in the resend countdown; 0 means the countdown has finished.
     */
    public MutableLiveData<Integer> countDownLiveData = new MutableLiveData<>();
    public CountDownTimer countDownTimer;
    public MutableLiveData<String> bindMobileLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> promptLiveData = new MutableLiveData<>();
    /**
     * Set to true when a code request fails with any error other than IS_EXISTS.
     */
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkCodeLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载国家列表
     */
    public MutableLiveData<List<CountryHeadHelp>> loadCountryList(Context context) {
        // The list is requested without a session, so it can load before login. The method returns
        // countryListLiveData at once, and the data is posted later by updateCountryList.
        ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "1.0", null, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array posts nothing. A parse failure is caught in the same way and
                    // also leaves the LiveData unset.
                    if (jsonArray.length() > 0) {
                        List<CountryBean> countryList = new ArrayList<>();
                        String[] disabledCountries = new String[]{"Iran", "North Korea", "Syria", "Sudan", "South Sudan", "Crimea", "Cuba"};
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            CountryBean countryBean = new CountryBean();
                            countryBean.setCountryCode(json.getString("a"));
                            countryBean.setCountryName(json.getString("n"));
                            countryBean.setPhoneCode(json.getString("c"));
                            // When "p" is missing, the name is used as the string for letter
                            // grouping.
                            if (json.has("p")) {
                                countryBean.setMatchingStr(json.getString("p"));
                            } else {
                                countryBean.setMatchingStr(json.getString("n"));
                            }
                            countryList.add(countryBean);
                            // Right after the entry with country code US, one extra entry is added
                            // for each name in the array, each with the US entry's country code
                            // and phone code.
                            if (TextUtils.equals(countryBean.getCountryCode(), "US")) {
                                for (int j = 0; j < disabledCountries.length; j++) {
                                    String name = disabledCountries[j];
                                    CountryBean country = new CountryBean();
                                    country.setCountryCode(countryBean.getCountryCode());
                                    country.setCountryName(name);
                                    country.setPhoneCode(countryBean.getPhoneCode());
                                    country.setMatchingStr(name);
                                    countryList.add(country);
                                }
                            }
                        }
                        updateCountryList(countryList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // When the request fails, the list from AppUtil.getCountryList is grouped instead.
                updateCountryList(AppUtil.getCountryList(getApplication()));
            }
        });
        return countryListLiveData;
    }

    /**
     * 按首字母分组并更新国家列表
     */
    public final void updateCountryList(List<CountryBean> list) {
        // One empty bucket is made for each of the 27 characters, A–Z and a space, so each
        // grouping key looks up an existing list.
        Map<String, List<CountryBean>> countryMap = new HashMap<>();

        // 初始化所有字母的列表
        for (int i = 0; i < "ABCDEFGHIJKLMNOPQRSTUVWXYZ ".length(); i++) {
            List<CountryBean> countryIndexList = new ArrayList<>();
            countryMap.put(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i)), countryIndexList);
        }

        // 按首字母分类国家
        for (int i = 0; i < list.size(); i++) {
            CountryBean countryBean = list.get(i);
            String s = countryBean.getMatchingStr();

            // 处理null值
            if (s == null) {
                // With no matching string, the name's first letter is used; a missing name falls
                // back to a single space.
                if (!StringUtil.isNotEmpty(countryBean.getCountryName())) {
                    s = " ";
                } else {
                    s = countryBean.getCountryName();
                    s = s.substring(0, 1).toUpperCase();
                }
            } else {
                s = s.substring(0, 1).toUpperCase();
            }

            try {
                // getFirstLetter can return "#", which has no bucket; get then returns null, add
                // throws, and the catch drops that country from the list.
                List<CountryBean> countryIndexList = countryMap.get(getFirstLetter(s));
                countryIndexList.add(countryBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 构建最终的国家列表
        int index = 0;
        for (int i = 0; i < "ABCDEFGHIJKLMNOPQRSTUVWXYZ ".length(); i++) {
            List<CountryBean> countryIndexList = countryMap.get(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i)));
            if (null == countryIndexList || countryIndexList.isEmpty()) {
                continue;
            }

            // 添加字母索引项
            countryList.add(new CountryHeadHelp(true, String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i))));
            // index is the position this header will have. For example, if A has 3 countries, A's
            // header is at 0, its rows are at 1–3, and B's header is recorded at 4.
            letterIndexMap.put(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ ".charAt(i)), index);

            // 添加该字母下的所有国家
            for (int j = 0; j < countryIndexList.size(); j++) {
                countryList.add(new CountryHeadHelp(countryIndexList.get(j)));
                index++;
            }
            // Counts the header row itself.
            index++;
        }

        // postValue is used so this works from whichever thread the request callback runs on.
        countryListLiveData.postValue(countryList);
    }

    /**
     * 获取验证码
     */
    public void getCode(String accountInfo, String phoneCode, int type, String countryRegion) {
        // An empty region falls back to the region stored by AppUtil.
        if (TextUtils.isEmpty(countryRegion)) {
            countryRegion = AppUtil.getCountryRegion(getApplication());
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("CountryCode", phoneCode);
        params.put("AccountName", accountInfo);
        params.put("ACCOUNT_TYPE", type);
        params.put("CountryRegion", countryRegion);

        requestApi.getCode(params, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The result is posted to messageLiveData before the countdown starts, so the
                // screen can react and show the timer.
                messageLiveData.postValue(result);
                startCountDown();
            }

            @Override
            public void onError(String errorCode, String error) {
                // An existing account is reported only through messageLiveData, with no toast and
                // no loading flag.
                if ("IS_EXISTS".equals(errorCode)) {
                    messageLiveData.postValue(errorCode);
                    return;
                }
                showToastShort(error);
                loadingLiveData.setValue(true);
            }
        });
    }

    /**
     * 注册账号
     */
    public void register(String accountInfo, String phoneCode, String code, String password) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("CountryCode", phoneCode);
        params.put("code", code);
        params.put("AccountPassword", password);
        params.put("AccountName", accountInfo);

        requestApi.register(params, new RequestListener<User>() {
            @Override
            public void onSuccess(User user) {
                if (userLiveData != null) {
                    userLiveData.setValue(user);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // IS_EXISTS goes to messageLiveData so the screen can offer login; other errors
                // show their text as a toast.
                if (errorCode.equals("IS_EXISTS")) {
                    messageLiveData.setValue(errorCode);
                } else {
                    ToastUtil.showInfoToast(error);
                }
                // The null value is always posted after an error, so observers of userLiveData can
                // end their loading state.
                if (userLiveData != null) {
                    userLiveData.setValue(null);
                }
            }
        });
    }

    /**
     * 重置密码，成功后自动登录
     */
    public void resetPassword(String accountInfo, String phoneCode, String code, String password, Context context) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("CountryCode", phoneCode);
        params.put("code", code);
        params.put("AccountPassword", password);
        params.put("AccountName", accountInfo);

        requestApi.resetPassword(params, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // A successful reset logs in with the new password at once, with no verification
                // code.
                login(accountInfo, phoneCode, password, null, context);
            }

            @Override
            public void onError(String errorCode, String error) {
                // The error code goes to messageLiveData, where the password screen hides its
                // loading state.
                messageLiveData.setValue(errorCode);
                showToastShort(error);
            }
        });
    }

    /**
     * 登录
     */
    public void login(String accountInfo, String phoneCode, String password, String code, Context context) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("CountryCode", phoneCode);
        params.put("AccountPassword", password);
        params.put("AccountName", accountInfo);
        // The code entry is added even when it is null, as it is when login is called from
        // resetPassword.
        params.put("code", code);
        requestApi.login(params, new RequestListener<User>() {
            @Override
            public void onSuccess(User user) {
                // The account name is saved before onLoginSuccess and before observers are
                // notified, so they can already read it.
                SharedPreferenceUtil.getInstance().put("AccountName", accountInfo);
                onLoginSuccess(buildUserBean(user), context);
                if (userLiveData != null) {
                    userLiveData.setValue(user);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                showToastShort(error);
                if (userLiveData != null) {
                    userLiveData.setValue(null);
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindMobile(String accountInfo, String phoneCode, String code) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("CountryCode", phoneCode);
        params.put("AccountName", accountInfo);
        params.put("code", code);
        requestApi.bindMobile(params, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Success and failure both go to the same LiveData; an error delivers errorCode
                // instead of the result string.
                getBindMobileLiveData().setValue(result);
            }

            @Override
            public void onError(String errorCode, String error) {
                ToastUtil.showInfoToast(error);
                getBindMobileLiveData().postValue(errorCode);
            }
        });
    }

    /**
     * 启动倒计时
     */
    public void startCountDown() {
        // Any running timer is cancelled first, so a repeated request restarts the 60 seconds
        // instead of running two timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The value is whole seconds, rounded down: 59400 ms left posts 59.
                getCountDownLiveData().postValue((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                getCountDownLiveData().postValue(0);
            }
        }.start();
    }

    /**
     * 获取绑定验证码
     */
    public void getBindCode(String accountInfo, String phoneCode) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("CountryCode", phoneCode);
        params.put("AccountName", accountInfo);
        requestApi.getBindCode(params, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Like bindMobile, this posts either the result or the error code to the same
                // LiveData.
                getMessageLiveData().postValue(result);
            }

            @Override
            public void onError(String errorCode, String error) {
                getMessageLiveData().postValue(errorCode);
                ToastUtil.showInfoToast(error);
            }
        });
    }

    /**
     * 构建用户信息
     */
    public UserBean buildUserBean(User user) {
        UserBean userBean = new UserBean();
        String userNickName = SharedPreferenceUtil.getInstance().getString(Constant.userNickNameKey, "");
        // A null user returns an empty bean and saves nothing.
        if(null!=user) {
            userBean.setSex(1);
            // The nickname is chosen in order: the user's own nickname, then the one already
            // stored, then the email.
            if (TextUtils.isEmpty(user.getNickName())) {
                if (!TextUtils.isEmpty(userNickName)) {
                    userNickName = userNickName;
                } else {
                    userNickName = user.getEmail();
                }
            } else {
                userNickName = user.getNickName();
            }
            userBean.setNickName(userNickName);
            // The birthday field is set to the current time in milliseconds, as a string.
            userBean.setBirthday(String.valueOf(System.currentTimeMillis()));
            userBean.setTyUid(user.getUid());
            String email = "";
            // The mobile field holds the email when there is one, and the phone number otherwise.
            if (!TextUtils.isEmpty(user.getEmail())) {
                email = user.getEmail();
            } else {
                email = user.getMobile();
            }
            userBean.setMobile(email);
            userBean.setRegionCode(user.getPhoneCode());
            // The bean is saved to shared preferences under registerUserBeanKey before it is
            // returned.
            SharedPreferenceUtil.getInstance().put(Constant.registerUserBeanKey, userBean);
        }

        return userBean;
    }

    /**
     * 过滤国家列表
     */
    public void filterCountries(String query) {
        // An empty query empties the search list and posts the full list on countryListLiveData,
        // not on searchResultLiveData.
        if (TextUtils.isEmpty(query)) {
            searchResultList.clear();
            countryListLiveData.postValue(countryList);
            return;
        }
        searchResultList.clear();
        for (int i = 0; i < countryList.size(); i++) {
            CountryBean cn = countryList.get(i).getCountryBean();
            // Rows without a CountryBean are skipped. Names match case-insensitively, and phone
            // codes match as a substring: "44" finds any code that contains 44.
            if (cn != null && (cn.getCountryName().toLowerCase().contains(query.toLowerCase()) || cn.getPhoneCode().contains(query))) {
                searchResultList.add(countryList.get(i));
            }
        }
        searchResultLiveData.postValue(searchResultList);
    }

    // 获取国家列表
    public List<CountryHeadHelp> getCountryList() {
        return countryList;
    }

    // 获取字母索引映射
    public Map<String, Integer> getLetterIndexMap() {
        return letterIndexMap;
    }

    // 获取结果列表
    public MutableLiveData<List<CountryHeadHelp>> getSearchResultLiveData() {
        return searchResultLiveData;
    }

    // 获取用户数据
    public MutableLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public void clearState() {
    }

    public void clearError(String errorCode) {

    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<Integer> getCountDownLiveData() {
        return countDownLiveData;
    }

    public void showPrompt() {
        promptLiveData.setValue(true);
    }

    public MutableLiveData<Boolean> getPromptLiveData() {
        return promptLiveData;
    }

    public MutableLiveData<String> getBindMobileLiveData() {
        return bindMobileLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    // 显示登录账号退出对话框
    public void showAccountExitDialog(AppCompatActivity activity) {
        DialogUtil.showSimpleConfirmDialog(activity, activity.getResources().getString(R.string.tip), activity.getResources().getString(R.string.account_exit_tip), new DialogOnListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the login screen; cancelling does nothing.
                ARouter.getInstance().build("/user/login").navigation();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // 登录成功后处理
    public void onLoginSuccess(UserBean userBean, Context context) {
    }

    public void updateHint(CustomEditText editText, String phoneCode) {
        // Phone code "86" gets the phone-or-email hint; every other code gets the email-only hint.
        editText.setHintText(getString(phoneCode.equals("86") ? R.string.phone_email : R.string.email));
    }

    public String getDefaultCountry(Context context) {
        return context.getResources().getString(R.string.default_country);
    }

    public String getDefaultPhoneCode(Context context) {
        return context.getResources().getString(R.string.default_country_code);
    }

    public String getDefaultCountryCode(Context context) {
        return context.getResources().getString(R.string.default_country_code);
    }

    public void checkCode(String accountInfo, String phoneCode, String code, String countryRegion, int actionType) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("code", code);
        params.put("AccountName", accountInfo);
        params.put("CountryCode", phoneCode);
        params.put("ACCOUNT_TYPE", actionType);
        params.put("CountryRegion", countryRegion);
        // Success sets checkCodeLiveData to true. Failure sets it to false, also posts the error
        // code, and shows the server text, or a default hint when that text is empty.
        requestApi.checkCode(params, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                checkCodeLiveData.setValue(true);
            }

            @Override
            public void onError(String errorCode, String error) {
                getMessageLiveData().setValue(errorCode);
                checkCodeLiveData.setValue(false);
                if (TextUtils.isEmpty(error)) {
                    showToastShort(getString(R.string.code_check_tip));
                } else {
                    showToastShort(error);
                }
            }
        });
    }

    public MutableLiveData<Boolean> getCheckCodeLiveData() {
        return checkCodeLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Stopping the timer keeps it from posting to countDownLiveData after the model is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Callbacks that arrive later find userLiveData null and skip the update.
        userLiveData = null;
        requestApi = null;
    }

    // 获取首字母（音译为拉丁字母后取首字母）
    public static String getFirstLetter(String inStr) {
        String outStr;
        // Null or blank input yields "#".
        if (null == inStr || inStr.trim().isEmpty()) {
            return "#";
        }
        // From API 29, android.icu Transliterator is available. It turns the text into ASCII Latin
        // so non-Latin names group under a letter; for example "Ö" becomes "O".
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            String config = "Any-Latin; Latin-ASCII";
            Transliterator trans = Transliterator.getInstance(config);
            inStr = inStr.trim();
            outStr = trans.transliterate(inStr);
            if (outStr.isEmpty()) {
                return "#";
            }
            char firstLetter = outStr.charAt(0);
            if (Character.isLetter(firstLetter)) {
                return String.valueOf(Character.toUpperCase(firstLetter));
            } else {
                return "#";
            }
        }

        // Below API 29 the trimmed-free input is returned as is, which still matches a bucket when
        // the caller passes one uppercase A–Z character.
        return inStr;
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String accessToken, String openId, Context context) {
        ThingHomeSdk.getUserInstance().thirdLogin(accessToken, openId, "gg", "{\"pubVersion\":1}", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                postLoadingSuccessAsync();
                if (userLiveData != null) {
                    // Here observers are notified before onLoginSuccess runs, which is the reverse
                    // of the order used in login.
                    userLiveData.setValue(user);
                }
                onLoginSuccess(buildUserBean(user), context);
            }

            @Override
            public void onError(String code, String error) {
                postLoadingSuccessAsync();
                showToastShort(error);
                if (userLiveData != null) {
                    userLiveData.setValue(null);
                }
            }
        });
    }
}
