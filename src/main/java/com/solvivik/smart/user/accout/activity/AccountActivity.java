/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, temperature unit
 * and time zone, with links to the security and time zone screens. init asks the view model to
 * refresh the user. Once that refresh reports success with a user, it loads the avatar, shows the
 * username, and wires the row click listeners and the other LiveData observers. Edits to nickname,
 * sex or birthday each call updateNickName with all three values, taking the two unchanged ones
 * from the current labels, so those labels act as the shared state. Avatar changes go from a
 * permission request to a camera-or-album choice, then reach uploadAvatar through either onResult
 * or onActivityResult.
 */
package com.solvivik.smart.user.accout.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/user/account")
public class AccountActivity extends BaseActivity<ActivityAccountBinding, AccountViewModel> implements View.OnClickListener, OnDataChangeObserver, OnResultCallbackListener<LocalMedia> {
    /**
     * One instance both starts the capture or album pick and later turns the result code into a
     * file in onActivityResult, so it is kept as a field for the activity's lifetime.
     */
    public final SystemCameraManager cameraManager = new SystemCameraManager();
    /**
     * Last known avatar URL, set from the refreshed user in init and re-read from TuyaApiManager's
     * user after each upload result, then bound as a circular image with the default head drawable
     * as placeholder.
     */
    public String headPicUrl;

    /**
     * Runs each time the user-info refresh reports true with a non-null user, so the rows stay unclickable
     * until the user has loaded.
     */
    private void initListener() {
        binding.rlNickname.setOnClickListener(this);
        binding.rlProfilePhoto.setOnClickListener(this);
        binding.rlTemperatureUnit.setOnClickListener(this);
        binding.rlTimeZone.setOnClickListener(this);
        binding.rlAccountAndSecurity.setOnClickListener(this);
        binding.rlSex.setOnClickListener(this);
        binding.rlBirthday.setOnClickListener(this);
        viewModel.getTimeZone().observe(this, s -> binding.tvTimeZone.setText(s));
        viewModel.getNickName().observe(this, s -> binding.tvNickname.setText(s));
        // The LiveData value itself is ignored; the picture shown is whatever head picture
        // TuyaApiManager's current user holds when the upload result arrives.
        viewModel.getUploadResult().observe(this, s -> {
            headPicUrl = TuyaApiManager.getInstance().getUser().getHeadPic();
            ImageLoader.getInstance().bindCircleImageUrl(headPicUrl, binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);
        });
        viewModel.getTempUnit().observe(this, integer -> {
            // A value of -1 leaves the label untouched; any value other than the Celsius type
            // shows ℉.
            if(integer != -1)binding.tvTemperatureUnit.setText(integer == TempUnitEnum.Celsius.getType() ? "℃" : "℉");
        });
        // Registers this activity for onDataChanged callbacks; the matching removeListener call is
        // in onDestroy.
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Same camera-or-album chooser as the profile photo click: index 0 starts selectMedia,
        // which passes this activity as the listener so results return to onResult, and any other
        // index starts pickImage.
        DialogUtil.showSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (which, s) -> {
            if (which == 0) {
                cameraManager.selectMedia(this, this);
            } else{
                cameraManager.pickImage(this);
            }
        });
    }

    @Override
    public void onDataChanged() {
        // Rebuilds the time zone text from the user TuyaApiManager holds now; the text reaches
        // tvTimeZone through the getTimeZone observer set in initListener.
        viewModel.loadTimeZoneDisplay(TuyaApiManager.getInstance().getUser());
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.account);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtil.showToast(getString(R.string.permission_denied));
    }

    @Override
    public void init() {
        String nickName = SharedPreferenceUtil.getInstance().getString(Constant.userNickNameKey, "");
        // Its outcome is read from getUpdateUserInfoResult, which is observed just below.
        viewModel.refreshUserInfo();

        viewModel.getUpdateUserInfoResult().observe(this, aBoolean -> {
            if(aBoolean){
                User thingUser = viewModel.getThingUser();
                // A false result or a null user leaves the rows without click listeners and the
                // avatar and username unset.
                if (thingUser != null) {
                    headPicUrl = thingUser.getHeadPic();
                    ImageLoader.getInstance().bindCircleImageUrl(headPicUrl, binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);
                    initListener();
                    binding.tvAccount.setText(thingUser.getUsername());
                }

            }
        });

        viewModel.getUserInfo().observe(this,info->{
            // Gender codes: 1 shows the man string, 2 the woman string, and any other value clears
            // the label; getGenderValue maps the label back to these same codes.
            if (info.getGender()==2){
                binding.tvSex.setText(getResources().getString(R.string.register_woman));
            }else if(info.getGender()==1){
                binding.tvSex.setText(getResources().getString(R.string.register_man));
            }else{
                binding.tvSex.setText("");
            }
            // A birthday of 0 leaves the label as it was; a nonzero value is passed to
            // DateUtils.formatDate as its decimal string.
            if (info.getBirthday()!=0) {
                binding.tvBirthday.setText(DateUtils.formatDate(String.valueOf(info.getBirthday())));
            }
            binding.tvNickname.setText(info.getAvatar());
        });
    }

    /**
     * Opens a year-month-day wheel picker bounded from its start date to today and preselected on
     * yesterday. On confirm, the date is shown as yyyy-MM-dd, for example 1990-05-17. That same
     * string is parsed back to milliseconds and sent with the current nickname label and gender
     * code.
     */
    @SuppressLint("SimpleDateFormat")
    public final void showBirthdayPicker(){
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDayOfMonth());
        selectedDate.setTime(DateUtils.getYesterday());
        new TimePickerBuilder(AccountActivity.this,(date, view)->{
            String format = sdf.format(date);
            binding.tvBirthday.setText(format);
            viewModel.updateNickName(binding.tvNickname.getText().toString(),DateUtils.parseDateToMillis(format),getGenderValue());
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.year_unit), getString(R.string.month_unit), getString(R.string.day_unit), getString(R.string.hour_unit), getString(R.string.minute_unit), getString(R.string.second_time_unit)).isCenterLabel(false).setCancelColor(getResources().getColor(R.color.titleColor)).setSubmitColor(getResources().getColor(R.color.titleColor)).setDividerColor(0x33ffffff).isDialog(false).setBgColor(getResources().getColor(R.color.main_bg))
                .setTitleBgColor(getResources().getColor(R.color.app_bar_bg)).setTextColorOut(getResources().getColor(R.color.summaryColor)).setTextColorCenter(getResources().getColor(R.color.titleColor))
                .setCancelText(getString(R.string.xpopup_cancel)).setSubmitText(getString(R.string.xpopup_ok)).build().show();
    }
    /**
     * The chosen index goes straight to setTempUnit: 0 for ℃ and 1 for ℉, following the order of
     * the array.
     */
    public final void showTemperatureUnitDialog(){
        DialogUtil.showSelectDialog(this, getString(R.string.temperature_unit), new String[]{"℃", "℉"}, (i, s) -> {
            viewModel.setTempUnit(i);
        });
    }

    public final void showGenderDialog(){
        DialogUtil.showSelectDialog(this, getString(R.string.register_gender),new String[]{getResources().getString(R.string.register_man),getResources().getString(R.string.register_woman)},((i, s) -> {
            // The label is written first so that getGenderValue on the next line reads the new
            // choice; the birthday label is parsed back to milliseconds so the birthday is resent
            // unchanged.
            binding.tvSex.setText(s);
            viewModel.updateNickName(binding.tvNickname.getText().toString(),DateUtils.parseDateToMillis(binding.tvBirthday.getText().toString()), getGenderValue());
        }));
    }

    @Override
    public ActivityAccountBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityAccountBinding.inflate(layoutInflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as a picked content URI whose MediaStore DATA column gives the
        // file path to upload.
        if(requestCode == 1){
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // getColumnIndex returns -1 when the column is absent, and an empty cursor
                        // fails moveToFirst; either case skips the upload.
                        if (columnIndex >= 0 && cursor.moveToFirst()) {
                            String filePath = cursor.getString(columnIndex);
                            if (!TextUtils.isEmpty(filePath)) {
                                viewModel.uploadAvatar(filePath);
                            }
                        }
                    } finally {
                        // Closing in finally releases the cursor even when reading the row throws.
                        cursor.close();
                    }
                }
            }
        }else if(requestCode == 2) {
            // cameraManager turns the result code into the captured file's path; an empty path
            // means there is nothing to upload.
            String imagePath = cameraManager.getCapturedPath(this, resultCode);
            if (!TextUtils.isEmpty(imagePath)) {
                viewModel.uploadAvatar(imagePath);
            }
        }else if(requestCode == 3){
            File file = cameraManager.getImageFile(resultCode);
            viewModel.uploadAvatar(file.getPath());
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_nickname){
            DialogUtil.showInputDialogWithDefaults(this, getString(R.string.edit_nickname), null, getString(R.string.nickname), binding.tvNickname.getText().toString(), value -> {
                // The limit counts encoded bytes, not characters: with Android's UTF-8 default, 15
                // ASCII letters pass but six three-byte characters (18 bytes) are refused. An
                // empty value skips the check and is submitted as it is.
                if (!TextUtils.isEmpty(value) && value.getBytes().length > 15) {
                    ToastUtil.showResToast(R.string.thing_scene_name_length_exceed_limit);
                    return;
                }
                viewModel.updateNickName(value,DateUtils.parseDateToMillis(binding.tvBirthday.getText().toString()),getGenderValue());
            });
        }else if(v.getId() == R.id.rl_profile_photo){
            // From Android 13, READ_MEDIA_IMAGES replaces the two storage permissions, so the
            // array is swapped for a two-slot one there.
            String[] permissions = new String[3];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[2];
                permissions[0] = Manifest.permission.READ_MEDIA_IMAGES;
                permissions[1] = Manifest.permission.CAMERA;
            } else {
                permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
                permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissions[2] = Manifest.permission.CAMERA;
            }
            // The chooser opens only from the grant callback; a denial reaches
            // onPermissionsDenied, which shows a toast instead.
            PermissionUtils.getInstance().requestPermissions(this, () ->
                    DialogUtil.showSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (which, s) -> {
                        if (which == 0) {
                            cameraManager.selectMedia(this, this);
                        } else{
                            cameraManager.pickImage(this);
                        }
                    }), permissions);
        }else if(v.getId() == R.id.rl_temperature_unit){
            showTemperatureUnitDialog();
        }else if(v.getId() == R.id.rl_time_zone){
            startActivity(new Intent(this, TimeZoneActivity.class));
        }else if(v.getId() == R.id.rl_account_and_security){
            startActivity(new Intent(this, AccountSecurityActivity.class));
        }else if(v.getId()==R.id.rl_sex){
            showGenderDialog();
        }else if(v.getId()==R.id.rl_birthday){
            showBirthdayPicker();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with setOnDataChangeObserver in initListener, so the manager stops calling back
        // into a destroyed activity.
        TuyaApiManager.getInstance().removeListener(this);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // A null or empty list does nothing; otherwise only the first selected item's real path is
        // uploaded.
        if (result == null || result.size() == 0) {
            return;
        }
        String path = result.get(0).getRealPath();
        if (!TextUtils.isEmpty(path)) {
            viewModel.uploadAvatar(path);
        }
    }

    /**
     * Maps the sex label back to a code by comparing it with the localized strings: man gives 1
     * and woman gives 2. An empty or other label, such as before user info has loaded, gives -1.
     */
    public final int getGenderValue(){
        if (getResources().getString(R.string.register_man).contentEquals(binding.tvSex.getText())) {
            return 1;
        }else if(getResources().getString(R.string.register_woman).contentEquals(binding.tvSex.getText())) {
            return 2;
        }
        return -1;
    }
}
