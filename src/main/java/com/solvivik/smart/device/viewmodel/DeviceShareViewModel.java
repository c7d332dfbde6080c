/*
 * Manages sharing one device, the one returned by getDevId, with other accounts. It adds a share
 * by country code and account, lists who the device is shared with, and revokes a share after a
 * confirmation dialog. Results flow through shareSuccess and shareUsers, and a successful revoke
 * runs queryShareUsers again so the list reflects the server.
 */
package com.solvivik.smart.device.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.ShareIdBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareViewModel extends BaseViewModel {
    public MutableLiveData<List<SharedUserInfoBean>> shareUsers = new MutableLiveData<>();

    public MutableLiveData<Boolean> shareSuccess = new MutableLiveData<>();

    /**
     * Country code sent with the account in addShare; it keeps "86" until setCountryCode replaces
     * it.
     */
    public String countryCode = "86";


    public DeviceShareViewModel(@NonNull Application application) {
        super(application);
    }


    public void setCountryCode(String countryCode){
        this.countryCode = countryCode;
    }

    public void addShare(String phone){
        // An empty account only shows a toast and returns before any loading state is posted.
        if(TextUtils.isEmpty(phone)){
            showToastShort(getString(R.string.please_input_account));
            return;
        }
        postShowLoading();

        //单个设备分享码
        ShareIdBean shareIdBean = new ShareIdBean();
        // Double-brace initialisation builds a one-element list holding the current device id.
        shareIdBean.setDevIds(new ArrayList<String>(){{
            add(getDevId());
        }});
        //根据账号分享
        ThingHomeSdk.getDeviceShareInstance().addShareWithHomeId(getHomeId(), countryCode, phone, new ArrayList<String>(){{
            add(getDevId());
        }}, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean bean) {
                postLoadingSuccessAsync();
                shareSuccess.setValue(true);
            }

            @Override
            public void onError(String bizCode, String bizMessage) {
                postLoadingSuccessAsync();
                ToastUtil.showInfoToast(bizMessage);
                LogUtils.e("onResponseException" + bizMessage);

            }
        });



    }

    public MutableLiveData<List<SharedUserInfoBean>> getShareUsers(){
        return shareUsers;
    }

    public MutableLiveData<Boolean> getShareSuccess(){
        return shareSuccess;
    }


    public void queryShareUsers(){
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(getDevId(), new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> list) {
                // A null or empty result posts the empty state and does not set shareUsers;
                // otherwise postHasData runs before the list is published.
                if(list == null || list.size() == 0){
                    postEmptyData();
                }else{
                    postHasData();
                    shareUsers.setValue(list);
                }
                postLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
                postLoadingSuccessAsync();
                postEmptyData();
            }
        });
    }

    public void removeShare(SharedUserInfoBean shareUser){
        postShowLoading();
        // Revokes by member id on the current device; success calls queryShareUsers, which posts
        // its own loading state.
        ThingHomeSdk.getDeviceShareInstance().disableDevShare(getDevId(), shareUser.getMemeberId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                postLoadingSuccessAsync();
                LogUtils.e("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                postLoadingSuccessAsync();
                //更新列表
                queryShareUsers();
            }
        });
    }

    /**
     * Suppresses lint's format check on the resource string passed to String.format.
     */
    @SuppressLint("StringFormatInvalid")
    public void confirmRemoveShare(AppCompatActivity activity, SharedUserInfoBean shareUser){
        // The remark name is wrapped in double quotes before formatting, e.g. remark X becomes "X"
        // inside the sure_delete_share text; only confirm calls removeShare, and cancel does
        // nothing.
        DialogUtil.showSimpleConfirmDialog(activity,
                activity.getResources().getString(R.string.tip),
                String.format(activity.getResources().getString(R.string.sure_delete_share),
                        "\""+shareUser.getRemarkName()+"\""
                ), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        removeShare(shareUser);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
