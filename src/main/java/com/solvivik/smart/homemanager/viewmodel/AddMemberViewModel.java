/*
 * Validates input and adds a member to a home through the SDK's member instance. The screen
 * supplies the nickname, account and home ID. The country code is kept here: it starts as "86" and
 * is changed by updateDefaultCountry or setCountryCode before addMember reads it. On success the
 * code shows a toast, tells TuyaApiManager that data changed and posts true to resultLiveData. On
 * failure it only logs and shows a toast, so resultLiveData stays unchanged.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.ToastUtil;

public class AddMemberViewModel extends BaseViewModel {
    //区号
    public String countryCode = "86";
    //添加结果
    public MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    public AddMemberViewModel(@NonNull Application application) {
        super(application);
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * A null or empty nickname is rejected first, then a null or empty account, each with its own
     * hint toast and no SDK call. The account's format is not checked here.
     */
    public void addMember(String nickName, String account, long homeId) {
        if (TextUtils.isEmpty(nickName)) {
            showToastShort(getString(R.string.enter_member_name_hint));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            showToastShort(getString(R.string.enter_member_account_hint));
            return;
        }
        // The member is always added as a non-admin with role 0, without auto-accept and with no
        // head picture. countryCode is read at the moment of this call.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean
                // 设置账号
                .Builder().setAccount(account)
                // 设置邀请人是否为管理员
                .setAdmin(false)
                // 当前家庭ID
                .setHomeId(homeId)
                // 家庭角色权限
                .setRole(0)
                // 设置是否自动同意用户
                .setAutoAccept(false)
                // 设置手机的国家码
                .setCountryCode(String.valueOf(countryCode))
                .setHeadPic(null)
                // 用户昵称
                .setNickName(nickName)
                .build();
        ThingHomeSdk.getMemberInstance().addMember(memberWrapperBean, new IThingDataCallback<MemberBean>() {
                    @Override
                    public void onSuccess(MemberBean result) {
                        // 返回成员对象，表示添加成功
                        showToastShort(getString(R.string.success));
                        //通知家庭更新
                        TuyaApiManager.getInstance().changeDataSuccess();
                        resultLiveData.setValue(true);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LogUtils.e("onResponseException" + errorMessage);
                        ToastUtil.showInfoToast(errorMessage);
                    }
                }
        );

    }


    public MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * The localized default_country resource decides the code: when it equals "中国" the code
     * becomes "86", and any other text gives "1". This overwrites any code set earlier through
     * setCountryCode, so the order of the two calls matters.
     */
    public void updateDefaultCountry() {
        if (getString(R.string.default_country).equals("中国")) {
            countryCode = "86";
        } else {
            countryCode = "1";
        }
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
