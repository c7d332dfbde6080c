/*
 * Main settings screen, routed at /user/setting. It shows the current user's time zone, language,
 * sound flag, cache size and area, and onClick sends each row's click to another screen, a dialog
 * or a log upload. Time zone and country data arrive as LiveData from SettingViewModel. The
 * activity registers with TuyaApiManager as a data-change observer so the time zone is reloaded
 * when that data changes, and it removes the registration in onDestroy. Language and sound choices
 * are kept in SharedPreferences under "language" and "sound".
 */
package com.solvivik.smart.user.settings.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.loguploader.LogFileCallback;
import com.calverex.loguploader.TLogSDK;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.smart.mifei.databinding.ActivitySettingBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseCallBack;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.manager.DataCleanManager;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.activity.AccountSecurityActivity;
import com.solvivik.smart.user.accout.activity.TimeZoneActivity;
import com.solvivik.smart.user.settings.viewmodel.SettingViewModel;
import com.solvivik.smart.user.user.activity.AboutAppActivity;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/setting")
@RequiresApi(api = 28)
public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> implements View.OnClickListener, OnDataChangeObserver {

    /**
     * Read once in init with a default of "en". showLanguageDialog compares the choice against it,
     * and choosing a new language does not update it.
     */
    public String currentLanguage;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.setting);
    }

    @Override
    public ActivitySettingBinding inflateBinding(LayoutInflater inflater) {
        return ActivitySettingBinding.inflate(inflater);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtil.showToast(getString(R.string.permission_denied));
    }

    //刷新时区
    @Override
    public void onDataChanged() {
        // Called by TuyaApiManager when its data changes; it reloads with the manager's current
        // user so the time zone text stays current.
        viewModel.loadTimeZone(TuyaApiManager.getInstance().getUser());
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in init before the activity is torn down.
        TuyaApiManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void init() {
        // The first load runs before registration, so the text is filled even if no change ever
        // arrives.
        viewModel.loadTimeZone(TuyaApiManager.getInstance().getUser());
        //刷新时区
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);

        currentLanguage = SharedPreferenceUtil.getInstance().get("language", "en");
        // Any stored value other than "zh" is shown as English.
        if (currentLanguage.equals("zh")) {
            binding.languageText.setText(getResources().getString(R.string.setting_language_china));
        } else {
            binding.languageText.setText(getResources().getString(R.string.setting_language_english));
        }
        binding.updateLogLayout.setOnClickListener(this);
        binding.updateLayout.setOnClickListener(this);
        binding.aboutLayout.setOnClickListener(this);
        binding.languageLayout.setOnClickListener(this);
        binding.msgPushLayout.setOnClickListener(this);
        binding.cacheLayout.setOnClickListener(this);
        binding.accountSecurityLayout.setOnClickListener(this);
        binding.timeZoneLayout.setOnClickListener(this);
        // CompoundButton notifies only on a real state change, so setting the same value inside
        // the listener does not loop. The listener's real work is storing the new state.
        binding.soundCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    binding.soundCheckBox.setChecked(isChecked);
                    SharedPreferenceUtil.getInstance().put("sound", binding.soundCheckBox.isChecked());
                }
        );
        binding.netDiagnosticsLayout.setOnClickListener(this);
        binding.soundLayout.setOnClickListener(this);
        binding.logoutButton.setOnClickListener(this);
        // The stored value is applied after the listener is attached, so if it turns the box on,
        // the listener fires and writes that same value back.
        binding.soundCheckBox.setChecked(SharedPreferenceUtil.getInstance().get("sound", false));


        viewModel.getTimeZoneLiveData().observe(this, timeZone -> binding.timeZoneText.setText(timeZone));


        try {
            long cacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            // A size of 0 shows empty text rather than a formatted zero. If measuring throws, the
            // text keeps whatever it already had.
            String cache = cacheSize == 0 ? "" : DataCleanManager.formatSize(cacheSize);
            binding.cacheText.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }


        viewModel.loadCountryList(this);
        // Shows the name of the first country whose phone code equals the user's. With no user, or
        // no match, the area text is left as it is.
        viewModel.getCountryLiveData().observe(this, countryBeans -> {
            User user = viewModel.getThingUser();
            if (user != null) {
                for (CountryBean countryBean : countryBeans) {
                    if (user.getPhoneCode().equals(countryBean.getPhoneCode())) {
                        binding.areaText.setText(countryBean.getCountryName());
                        break;
                    }
                }
            }
        });
    }

    public final void showLanguageDialog() {
        String[] languages = new String[]{getResources().getString(R.string.setting_language_china),
                getResources().getString(R.string.setting_language_english)};
        // The callback first writes the chosen label into languageText and then decides by
        // comparing that text with the two labels. Example: with "en" stored, picking the Chinese
        // label opens FlashActivity with type 1, stores "zh" and destroys the HeartBeat. Picking
        // the label of the stored language only shows a toast.
        DialogUtil.showSelectDialog(this, getString(R.string.app_language), languages, (pos, text) -> {
            binding.languageText.setText(text);
            if (getResources().getString(R.string.setting_language_china).contentEquals(binding.languageText.getText())) {
                if (currentLanguage.equals("zh")) {
                    ToastUtil.showInfoToast(getResources().getString(R.string.setting_current_language_china));
                } else {
                    ARouter.getInstance().build("/user/FlashActivity").withInt(Constant.typeKey, 1).navigation();
                    SharedPreferenceUtil.getInstance().put("language", "zh");
                    HeartBeat.getInstance().destroy();
                }
            } else if (getResources().getString(R.string.setting_language_english).contentEquals(binding.languageText.getText())) {
                // Any stored value other than "zh" already counts as English, so only "zh" leads
                // to the switch to "en".
                if (currentLanguage.equals("zh")) {
                    ARouter.getInstance().build("/user/FlashActivity").withInt(Constant.typeKey, 1).navigation();
                    SharedPreferenceUtil.getInstance().put("language", "en");
                    HeartBeat.getInstance().destroy();
                } else {
                    ToastUtil.showInfoToast(getResources().getString(R.string.setting_current_language_english));
                }
            }

        });
    }


    public final void showClearCacheDialog() {
        DialogUtil.showSimpleConfirmDialog(this, getString(R.string.tip), getString(R.string.clear_cache), new DialogOnListener() {
            @Override
            public void onConfirm() {
                // Clearing blanks the size text directly instead of measuring the cache again.
                DataCleanManager.clearCache(SettingActivity.this.getBaseContext());
                binding.cacheText.setText("");
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed below does nothing.
        int id = v.getId();
        if (id == R.id.rl_sound) {
            //声音
            binding.soundCheckBox.setChecked(!binding.soundCheckBox.isChecked());
            // setChecked also fires the checkbox listener, which stores the same value, so both
            // writes agree.
            SharedPreferenceUtil.getInstance().put("sound", binding.soundCheckBox.isChecked());

        } else if (id == R.id.rl_app_msgPush || id == R.id.rl_about) {
            // push and about rows: no action here
        } else if (id == R.id.rl_net_diagnostics) {
            //网络诊断
            startActivity(new Intent(this, NetworkDiagnosticActivity.class));
        } else if (id == R.id.rl_Cache) {
            //缓存
            showClearCacheDialog();
        } else if (id == R.id.llAccountSecurity) {
            //账号与安全
            startActivity(new Intent(this, AccountSecurityActivity.class));
        } else if (id == R.id.btn_logout) {
            //注销账号
            viewModel.confirmLogout(this);
        } else if (id == R.id.llLanguage) {
            //语言
            showLanguageDialog();
        } else if (id == R.id.ll_time_zone) {
            //时区
            startActivity(new Intent(this, TimeZoneActivity.class));

        } else if (id == R.id.llUpdate) {
            //关于
            startActivity(new Intent(this, AboutAppActivity.class));
        } else if (id == R.id.llUpdateLog) {

            // Loading is shown before the fetch. Every branch below clears it before showing a
            // toast or dialog, so no outcome leaves it on screen.
            viewModel.postShowLoading();
            //上传日志
            TLogSDK.fetchLogs(getApplicationContext(), new LogFileCallback() {
                @Override
                public void onFail(String error) {
                    viewModel.postLoadingSuccessAsync();
                    ToastUtil.showInfoToast(error);
                }

                @Override
                public void onSuccess(ArrayList<String> logs) {
                    // A null or empty list means there is nothing to upload and ends with the
                    // no-log message.
                    if (logs == null || logs.isEmpty()) {
                        viewModel.postLoadingSuccessAsync();
                        ToastUtil.showInfoToast(getString(com.solvivik.tuya.R.string.device_network_no_log));
                    } else {
                        // The fetched log paths are copied by SystemUtil. The string it returns on
                        // success is shown in a confirm dialog, and a failure is shown as a toast.
                        SystemUtil.copyFilesToLog(SettingActivity.this, logs, new BaseCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                viewModel.postLoadingSuccessAsync();
                                DialogUtil.showConfirmDialogWithFlag(
                                        SettingActivity.this,
                                        "",
                                        response,
                                        "",
                                        getString(com.solvivik.tuya.R.string.confirm),
                                        true,
                                        null
                                );
                            }

                            @Override
                            public void onFailure(String error) {
                                viewModel.postLoadingSuccessAsync();
                                ToastUtil.showInfoToast(error);
                            }
                        });
                    }
                }
            });
        }

    }
}
