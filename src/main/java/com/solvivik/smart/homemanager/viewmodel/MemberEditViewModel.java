/*
 * Holds one home member being edited, set through init, and sends rename, role, avatar and removal
 * requests through ThingHomeSdk's member API. Each request shows loading first and clears it in
 * both callbacks. A successful change calls TuyaApiManager.changeDataSuccess, and the rename, role
 * and avatar requests also update the local field and set success to true. The dialog helpers
 * build the prompts and route the user's choice back into these requests, so init must set
 * memberId and role before any of them runs.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MemberEditViewModel extends BaseViewModel {
    /**
     * Roles 1 and 2 both count as administrator here; updateRole only ever writes back 1 or 0.
     */
    public long role;
    public long memberId;
    public String memberName;
    public String avatarPath;
    /**
     * Set to true after a successful rename, role change or avatar upload, and never set to false.
     */
    public MutableLiveData<Boolean> success = new MutableLiveData<>();

    /**
     * Takes the member's id, role and name from the caller; every later request uses these values.
     */
    public void init(long memberId, long role, String memberName) {
        this.memberId = memberId;
        this.role = role;
        this.memberName = memberName;
    }

    public MemberEditViewModel(@NonNull Application application) {
        super(application);
    }

    public long getRole() {
        return role;
    }

    public void setRole(long role) {
        this.role = role;
    }

    public String getMemberName() {
        return memberName;
    }

    public MutableLiveData<Boolean> getSuccess() {
        return success;
    }

    /**
     * For example, 2 and 1 both give the administrator label, while 0 or any other value gives the
     * common-member label.
     */
    public String getRoleName(long role) {
        return (role == 1 || role == 2) ? getString(R.string.administrator) : getString(R.string.common_member);
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * 更新成员信息
     **/
    public void updateMemberName(final String name) {
        postShowLoading();
        // Roles 1 and 2 keep the admin flag, as in getRoleName.
        ThingHomeSdk.getMemberInstance().updateMember(memberId, name, role == 1 || role == 2, new IResultCallback() {
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
                postLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                TuyaApiManager.getInstance().changeDataSuccess();
                // The local name changes only after the server accepts it, so a failed rename
                // keeps the old value.
                setMemberName(name);
                showToastShort(getString(R.string.success));
                success.setValue(true);
                postLoadingSuccessAsync();
            }
        });
    }

    /**
     * 更新成员角色
     */
    public void updateRole(final int roleIndex) {
        postShowLoading();
        // Index 0 is the administrator entry in showRoleDialog, so it sends true; any other index
        // sends false.
        ThingHomeSdk.getMemberInstance().updateMemberRole(memberId,
                roleIndex == 0, new IResultCallback() {
                    public void onError(String code, String error) {
                        LogUtils.e("onResponseException" + error);
                        postLoadingSuccessAsync();
                    }

                    @Override
                    public void onSuccess() {
                        // For example, roleIndex 0 stores 1 and roleIndex 1 stores 0, so a member
                        // who had role 2 and stays administrator now reads as 1.
                        setRole(roleIndex == 0 ? 1 : 0);
                        postLoadingSuccessAsync();
                        TuyaApiManager.getInstance().changeDataSuccess();
                        success.setValue(true);

                    }
                });
    }

    public void showRenameDialog(AppCompatActivity activity, String content) {
        // The input dialog is prefilled with content, and the submitted text goes straight to
        // updateMemberName.
        DialogUtil.showInputDialog(activity, getString(R.string.name), getString(R.string.name),
                content, this::updateMemberName);
    }

    public void showRoleDialog(AppCompatActivity activity) {
        // The order of roleNames and roleDesc must match the indices that updateRole reads: 0 for
        // administrator, 1 for common member.
        String[] roleNames = {getString(R.string.administrator),
                getString(R.string.common_member)};
        List<String> roleDesc = new ArrayList<>();
        roleDesc.add(getString(R.string.role_admin_des));
        roleDesc.add(getString(R.string.role_common_des));
        DialogUtil.showSingleChoiceDialog(activity,
                getString(R.string.role_setting), roleNames,
                roleDesc, (role == 1 || role == 2) ? 0 : 1, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        updateRole(position);
                    }
                });
    }

    public void uploadAvatar(String oldImagePath) {
        postShowLoading();
        // The avatar id is the file name without folder or extension: "/sdcard/pics/face.jpg"
        // gives "face". The path must contain a "." after its last "/", or substring throws before
        // any request is sent.
        String avatarId = oldImagePath.substring(oldImagePath.lastIndexOf("/") + 1, oldImagePath.lastIndexOf("."));
        File localImage = new File(oldImagePath);
        ThingHomeSdk.getMemberInstance().uploadMemberAvatar(avatarId, localImage, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                // The new path is kept only after the upload succeeds.
                MemberEditViewModel.this.setAvatarPath(oldImagePath);
                TuyaApiManager.getInstance().changeDataSuccess();
                success.setValue(true);
                postLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
                postLoadingSuccessAsync();
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    public void showDeleteConfirm(AppCompatActivity activity) {

        // The title fills the sure_delete_place format with the member word, which is why the
        // format lint warning is suppressed.
        DialogUtil.showSimpleConfirmDialog(activity,
                String.format(activity.getResources().getString(R.string.sure_delete_place),activity.getResources().getString(R.string.member)),
                activity.getResources().getString(R.string.delete_member_tip_content), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        doRemoveMember(activity);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Removes the member held in memberId. Only on success does it notify observers and close the
     * given activity; on error the screen stays open.
     */
    public final void doRemoveMember(final AppCompatActivity activity) {
        postShowLoading();
        ThingHomeSdk.getMemberInstance().removeMember(this.memberId, new IResultCallback() {
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
                postLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                TuyaApiManager.getInstance().changeDataSuccess();
                postLoadingSuccessAsync();
                activity.finish();
            }
        });
    }
}
