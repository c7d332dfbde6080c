/*
 * Handles shares this account has received: the list of users who shared with it, the detail of
 * one share, renaming that share's remark, and removing a user's shares. loadUserDetail records
 * shareId, which showRenameDialog later sends to the server, so the detail must be loaded before
 * renaming. Removal asks for confirmation, then reloads the received list and calls
 * changeDataSuccess. A rename publishes the new name through nickname and does not change
 * userDetail.
 */
package com.solvivik.smart.device.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;

import java.util.List;

public class MyReceiveShareViewModel extends BaseViewModel {
    public MutableLiveData<List<SharedUserInfoBean>> receivedUsers = new MutableLiveData<>();

    /**
     * Set only after a successful rename, holding the name the user typed.
     */
    public MutableLiveData<String> nickname = new MutableLiveData<>();

    public MutableLiveData<ShareReceivedUserDetailBean> userDetail = new MutableLiveData<>();

    /**
     * Stored by loadUserDetail before its request is made, so it is set even if that request
     * fails.
     */
    public long shareId;

    public MyReceiveShareViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadUserDetail(long shareId){
        this.shareId = shareId;
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().getReceivedShareInfo(shareId, new IThingResultCallback<ShareReceivedUserDetailBean>() {
            @Override
            public void onSuccess(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
                userDetail.setValue(shareReceivedUserDetailBean);
                postLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
                postLoadingSuccessAsync();
            }
        });
    }

    public void loadReceivedUsers() {
        postShowLoading();
        ThingHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> list) {
                postLoadingSuccessAsync();
                // Loading is ended first; a null or empty list posts the empty state and does not
                // set receivedUsers, otherwise postHasData runs and the list is published.
                if(list == null || list.size() == 0){
                    postEmptyData();
                }else{
                    postHasData();
                    receivedUsers.setValue(list);
                }
            }

            @Override
            public void onError(String code, String error) {
                postLoadingSuccessAsync();
                LogUtils.e("onResponseException" + error);
                postEmptyData();
            }
        });
    }

    public MutableLiveData<String> getNickname() {
        return nickname;
    }

    public MutableLiveData<ShareReceivedUserDetailBean> getUserDetail() {
        return userDetail;
    }

    public MutableLiveData<List<SharedUserInfoBean>> getReceivedUsers() {
        return receivedUsers;
    }

    @SuppressLint("StringFormatInvalid")
    public void confirmRemoveReceivedUser(AppCompatActivity activity, SharedUserInfoBean user) {
        // The message puts the quoted remark name, a question mark and the extra tip text into the
        // sure_delete_place format, e.g. remark X gives "X"? followed by the tip.
        DialogUtil.showSimpleConfirmDialog(activity,
                activity.getResources().getString(R.string.tip),
                String.format(activity.getResources().getString(R.string.sure_delete_place),
                        "\""+user.getRemarkName()+"\"? "+
                                activity.getResources().getString(R.string.user_share_deivces_all_delete_tips)
                ), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // Removal uses the member id from the list entry, not the stored shareId.
                        removeReceivedUser(user.getMemeberId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Posts no loading state; failure is only logged, and success reloads the received list and
     * then calls changeDataSuccess.
     */
    public final void removeReceivedUser(long memberId) {
        ThingHomeSdk.getDeviceShareInstance().removeReceivedUserShare(memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                loadReceivedUsers();
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });
    }

    public void showRenameDialog(AppCompatActivity activity){
        // Prefills the input with the loaded remark name, or with an empty string when no detail
        // has arrived yet.
        String oldName = userDetail.getValue() == null ? "" : userDetail.getValue().getRemarkName();
        DialogUtil.showInputDialog(activity,
                getString(R.string.rename),
                getString(R.string.remark), oldName,
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String newName) {
                        // Empty input shows a toast and sends no request.
                        if(TextUtils.isEmpty(newName)){
                            showToastShort(getString(R.string.cannot_input_empty_string));
                        }else{
                            // Uses the shareId stored by the last loadUserDetail call; on success
                            // only nickname is updated, not userDetail.
                            ThingHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(shareId, newName, new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    LogUtils.e("onResponseException" + error);
                                }

                                @Override
                                public void onSuccess() {
                                    nickname.setValue(newName);
                                }
                            });
                        }

                    }
                });
    }

}
