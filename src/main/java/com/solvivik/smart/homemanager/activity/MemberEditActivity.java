/*
 * Shows one home member's name, avatar, role and linked account, all read from Intent extras, and
 * uses the viewer's account role and the member's role to decide which rows can be tapped. Taps on
 * the name, role and remove rows open MemberEditViewModel dialogs. When the view model's success
 * LiveData emits true, the screen rereads the name, avatar and role from the view model. A new
 * avatar arrives either through onResult from the media picker or through the request-code chain
 * in onActivityResult, and both paths end in viewModel.uploadAvatar.
 */
package com.solvivik.smart.homemanager.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityMemberEditBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.homemanager.viewmodel.MemberEditViewModel;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MemberEditActivity extends BaseActivity<ActivityMemberEditBinding, MemberEditViewModel>
        implements View.OnClickListener, OnResultCallbackListener<LocalMedia> {

    /**
     * Held for the activity's lifetime, so the select, pick, crop and file lookup calls in
     * onClick, onPermissionsGranted and onActivityResult all go through the same instance.
     */
    public final SystemCameraManager cameraManager = new SystemCameraManager();

    private void initListener() {
        // Observed with the activity as lifecycle owner. False values are ignored. On true, the
        // text is taken from the view model's state rather than the Intent, so edits made through
        // the dialogs show on screen.
        viewModel.getSuccess().observe(this, it -> {
           if (it){
               binding.memberNameView.valueText.setText(viewModel.getMemberName());
               ImageLoader.getInstance().bindCircleImageUrl(viewModel.getAvatarPath(), binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);
               binding.roleView.valueText.setText(viewModel.getRoleName(viewModel.getRole()));
           }
        });

        // The listener is attached in every role case, but init may already have set the remove
        // row to GONE, and then it cannot be tapped.
        binding.tvRemove.setOnClickListener(this);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.family_member_information);
    }

    @Override
    public void init() {
        // Both role extras default to -1 when absent. If both are missing, the accountRole == role
        // branch below matches and the screen becomes read-only. If only accountRole is missing,
        // no branch matches.
        long role = getIntent().getIntExtra(Constant.roleKey, -1);
        long accountRole = getIntent().getIntExtra(Constant.accountRoleKey, -1);

        long memberId = getIntent().getLongExtra(Constant.memberIdKey, -1);
        String memberAccount = getIntent().getStringExtra(Constant.memberAccountKey);
        String memberUid = getIntent().getStringExtra(Constant.memberUidKey);

        String memberHead = getIntent().getStringExtra(Constant.memberHeadKey);
        String memberName = getIntent().getStringExtra(Constant.memberNameKey);

        // This must happen before initListener, because the success observer reads the name and
        // role back from the view model.
        viewModel.init(memberId, role, memberName);

        binding.roleView.arrowView.setVisibility(View.GONE);

        // Stored so that the success observer can rebind the avatar from the view model later.
        viewModel.setAvatarPath(memberHead);

        binding.accountView.labelText.setText(R.string.associated_account_number);
        binding.accountView.valueText.setText(memberAccount);
        binding.accountView.arrowView.setVisibility(View.GONE);
        binding.accountView.valueText.setPadding(0, 0, DpUtils.dpToPx(5), 0);

        ImageLoader.getInstance().bindCircleImageUrl(memberHead, binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);

        binding.memberNameView.labelText.setText(R.string.name);
        binding.memberNameView.valueText.setText(memberName);

        binding.roleView.labelText.setText(R.string.family_role);


        // The header is made non-clickable and its arrow hidden for every role, so the avatar is
        // display-only unless something else re-enables the row.
        binding.llHeader.setClickable(false);
        binding.ivHeaderArrow.setVisibility(View.GONE);

        binding.roleView.valueText.setText(viewModel.getRoleName(role));

        final User user = ThingHomeSdk.getUserInstance().getUser();
        // A null user or a null member uid is treated the same as a different member: the name
        // stays read-only. In this branch, role and remove are locked whatever the member's uid.
        if (accountRole == 0) {
            //如果当前登录的用户是被授权的，点击姓名能修改，点击成员不能修改
            if (user == null || memberUid == null || !memberUid.equals(user.getUid())) {
                binding.memberNameView.getRoot().setClickable(false);
                binding.memberNameView.arrowView.setVisibility(View.GONE);
                // Wherever this method hides an arrow on a read-only row, it adds 5dp of right
                // padding to the value text instead.
                binding.memberNameView.valueText.setPadding(0, 0, DpUtils.dpToPx(5), 0);
            } else {
                binding.memberNameView.getRoot().setClickable(true);
                binding.memberNameView.getRoot().setOnClickListener(this);
                // This case differs from the other editable cases: the row responds to taps but
                // its arrow is still hidden, and no padding is added.
                binding.memberNameView.arrowView.setVisibility(View.GONE);
            }

            binding.tvRemove.setVisibility(View.GONE);

            binding.roleView.getRoot().setClickable(false);
            binding.roleView.arrowView.setVisibility(View.GONE);
            binding.roleView.valueText.setPadding(0, 0, DpUtils.dpToPx(5), 0);

        } else if (accountRole == 2 && (role == 0 || role == 1)) {
            binding.roleView.getRoot().setOnClickListener(this);
            binding.memberNameView.getRoot().setOnClickListener(this);
        } else if (accountRole == role || (accountRole == 1 && role == 2)) {
            binding.memberNameView.getRoot().setClickable(false);
            binding.memberNameView.arrowView.setVisibility(View.GONE);
            binding.memberNameView.valueText.setPadding(0, 0, DpUtils.dpToPx(5), 0);
            binding.roleView.valueText.setPadding(0, 0, DpUtils.dpToPx(5), 0);

            binding.roleView.getRoot().setClickable(false);
            binding.roleView.arrowView.setVisibility(View.GONE);
            binding.tvRemove.setVisibility(View.GONE);
        } else if (accountRole == 1 && role == 0) {
            binding.roleView.getRoot().setClickable(false);
            binding.roleView.arrowView.setVisibility(View.GONE);
            binding.roleView.valueText.setPadding(0, 0, DpUtils.dpToPx(5), 0);
            binding.memberNameView.getRoot().setOnClickListener(this);
        }

        initListener();

    }

    @Override
    public ActivityMemberEditBinding inflateBinding(LayoutInflater inflater) {
        return ActivityMemberEditBinding.inflate(inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 carries the picked image URI and starts cropping only when the result is OK. Code
        // 2 hands the result code to the crop step. Code 3 resolves the final file and uploads its
        // path.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                cameraManager.startCrop(this, data.getData(), false);
            }
        } else if (requestCode == 2) {
            // 裁剪图片
            cameraManager.cropCapturedImage(this, resultCode);
        } else if (requestCode == 3) {
            File finalImageFile = cameraManager.getImageFile(resultCode);
            viewModel.uploadAvatar(finalImageFile.getPath());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This offers the same camera-or-album choice as onClick. Position 0 calls selectMedia
        // with this activity as the result listener, so the chosen media comes back through
        // onResult. Any other position calls pickImage.
        super.onPermissionsGranted(requestCode, perms);
        DialogUtil.showSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (position, text) -> {
            if (position == 0) {
                cameraManager.selectMedia(this, this);
            } else {
                cameraManager.pickImage(this);
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtil.showToast(getString(R.string.permission_denied));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llHeader) {
            String[] permissions;
            // From API 33 (TIRAMISU), image reads use READ_MEDIA_IMAGES. Older versions request
            // the external storage permissions instead. CAMERA is requested in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA};
            } else {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

            }
            PermissionUtils.getInstance().requestPermissions(this, () -> {
                DialogUtil.showSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (position, text) -> {
                    if (position == 0) {
                        cameraManager.selectMedia(this, this);
                    } else {
                        cameraManager.pickImage(this);
                    }
                });
            }, permissions);
        } else if (view.getId() == R.id.memberNameView) {
            // The rename dialog is seeded with the displayed text. After a successful rename the
            // observer updates that text, so the next dialog starts from the new name.
            viewModel.showRenameDialog(this, binding.memberNameView.valueText.getText().toString());
        } else if (view.getId() == R.id.roleView) {
            viewModel.showRoleDialog(this);
        } else if (view.getId() == R.id.tvRemove) {
            viewModel.showDeleteConfirm(this);
        }
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // A null or empty list means nothing was chosen. Only the first item is used, and an empty
        // real path is dropped without any upload.
        if (result == null || result.size() == 0) {
            return;
        }
        String path = result.get(0).getRealPath();
        if (!TextUtils.isEmpty(path)) {
            viewModel.uploadAvatar(path);
        }
    }

    /**
     * Cancelling the picker leaves the current avatar unchanged.
     */
    @Override
    public void onCancel() {

    }
}
