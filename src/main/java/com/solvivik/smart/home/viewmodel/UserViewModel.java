package com.solvivik.smart.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.lxj.xpopup.core.BasePopupView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.bean.VersionBean;

public class UserViewModel extends BaseViewModel {

    public final MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();
    public BasePopupView popupView;

    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    public MutableLiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }


    /**
     * Reports the SDK user-info update through updateSuccess: true on success, false on any error.
     * postValue is used because it may be called from any thread.
     */
    public void refreshUserInfo() {
        ThingHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onSuccess() {
                updateSuccess.postValue(true);
            }

            @Override
            public void onError(String code, String error) {
                updateSuccess.postValue(false);
            }
        });
    }

    public void showMessage(String message) {

    }

    /**
     * 检查应用版本更新
     *
     * @param activity
     */
    public void checkVersion(AppCompatActivity activity) {
    }

    /**
     * 显示升级弹窗
     *
     * @param activity
     */
    public final void showVersionUpdate(VersionBean versionBean, AppCompatActivity activity) {
        // Returns early when popupView exists and is showing. A null popupView
        // always goes on.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        // Overwrites, in place, whatever apk URL the passed versionBean carried.
        versionBean.setApkUrl("https://download.example/app-release.apk?auth_key=AUTH_KEY_PLACEHOLDER");
    }
}
