/*
 * Holds user-facing state for the home screens. refreshUserInfo asks the SDK to update the user
 * profile and reports the outcome through updateSuccess. checkVersion queries the update server
 * with the build's version code and, when a newer version comes back, opens an update popup
 * through showVersionUpdate. Failures of the version check surface as toasts. popupView is kept
 * between calls so that repeated checks never stack a second visible popup.
 */
package com.solvivik.smart.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.VersionBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.mifei.BuildConfig;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.updapte.CustomUpdatePop;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserViewModel extends BaseViewModel {

    public final MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();
    /**
     * Last update popup opened; showVersionUpdate checks it before building another.
     */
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


    public void refreshUserInfo() {
        ThingHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onSuccess() {
                // postValue is used because the SDK callback may run off the main thread;
                // observers see true on success and false on any error.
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
        RetrofitUtil.createDefaultApiService().checkVersion(BuildConfig.VERSION_CODE).enqueue(new Callback<BaseResponse<VersionBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<VersionBean>> call, Response<BaseResponse<VersionBean>> response) {
                // An HTTP error status or a missing body both end here, showing the response's
                // status message.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtil.showInfoToast(response.message());
                    return;
                }
                // A null data field takes the up-to-date branch below, the same as when
                // hasNewVersion returns false.
                VersionBean versionBean = response.body().getData();
                // Without a newer version the user is told the app is up to date.
                if (versionBean != null && CheckUpdateUtil.hasNewVersion(versionBean)) {
                    showVersionUpdate(versionBean, activity);
                } else {
                    ToastUtil.showInfoToast(activity.getString(R.string.already_latest_version));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VersionBean>> call, Throwable throwable) {
                // Network errors and failures to read the response end here, with the throwable's
                // message shown as a toast.
                ToastUtil.showInfoToast(throwable.getMessage());
            }
        });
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
        // A tap outside the popup does not dismiss it; show() returns the view that is kept for
        // the isShow check on the next call.
        popupView = new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(new CustomUpdatePop(activity, versionBean))
                .show();
    }
}
