/*
 * Collects the Wi-Fi name and password used to start device network configuration, then hands off
 * to ConnectTipActivity. initView fills the name field from the view model's SSID and the password
 * saved under that SSID. It asks for location permission and registers a Wi-Fi broadcast receiver
 * that refills the fields after a delay; onDestroy unregisters it. Two text watchers and a final
 * check share one rule: the start button is enabled only when both fields are non-empty. Returning
 * from the system Wi-Fi picker (code 100), or from code 57 once permission is held, reruns
 * refreshWifiState.
 */
package com.solvivik.module.connect.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityInputConnectPasswordBinding;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.WifiUtils;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 输入wifi密码页面
 */
public class InputConnectPasswordActivity extends BaseActivity<ActivityInputConnectPasswordBinding, ConnectViewModel> implements View.OnClickListener {
    /**
     * Created at the start of initView, before refreshWifiState and the receiver read it; both
     * would fail with a null here if that order changed.
     */
    public WifiUtils wifiUtils;
    /**
     * Request code for the system Wi-Fi picker; onActivityResult matches it by the literal 100, so
     * both must change together.
     */
    public final int requestCode = 100;
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The dialog appears only when at least one permission is permanently denied, since the
        // system will not prompt again and the settings screen is the only way to grant it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            DialogUtil.showConfirmDialogWithButtons(InputConnectPasswordActivity.this, getString(R.string.tip),
                    getString(R.string.wifi_to_reopen_permission_location), getString(R.string.cancel),
                    getString(R.string.go_to_setting), new DialogOnListener() {
                        @Override
                        public void onCancel() {
                            binding.errorText.setVisibility(View.VISIBLE);
                            // Cancelling leaves a persistent error line whose clickable part also
                            // opens the app settings, so the user can still recover later.
                            binding.errorText.setText(PartClickUtil.createClickableText(getString(R.string.config_no_wifi_tips), "", getString(R.string.wifi_to_open_permission), getResources().getColor(R.color.main_theme_color), view -> {
                                AcpUtils.openAppSettings(InputConnectPasswordActivity.this);
                            }));
                        }

                        @Override
                        public void onConfirm() {
                            AcpUtils.openAppSettings(InputConnectPasswordActivity.this);
                        }
                    });
        }
    }

    @Override
    public void init() {
        initView();
    }

    public void initView() {
        wifiUtils=new WifiUtils(this);
        binding.button.setOnClickListener(this);
        binding.changeWifiIcon.setOnClickListener(this);
        // Without LinkMovementMethod the clickable spans built by PartClickUtil in these two text
        // views would not respond to taps.
        binding.errorText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.startDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.startDescriptionText.setText(PartClickUtil.createClickableText(getString(R.string.activator_wifi_input_des), "", getString(R.string.activator_wifi_setting_help), getResources().getColor(R.color.main_theme_color), view -> {
            // The help page is chosen by comparing the localized default_country resource, so
            // which page opens depends on the app's locale resources.
            if (Objects.equals(getString(R.string.default_country), "中国")){
                startActivity(new Intent(this,WebViewActivity.class).putExtra("url","https://images.tuyacn.com/app/pAs/router_help.html"));
            }else {
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://images.tuyacn.com/app/pAs/router_help_en.html"));
            }
        }));
        // Android reports the connected SSID only when location permission is held; the request
        // uses code 1000, and the outcome arrives in onPermissionsGranted or onPermissionsDenied.
        if (!AcpUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)){
            AcpUtils.requestPermissionsFromActivity(this,getString(R.string.add_device_need_location_tip), 1000, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        refreshWifiState();
        registerWifiReceiver();
        //监听密码输入框文字改变
        binding.passwordInput.setOnTextChange(s -> {
            // Each watcher checks its own new text plus the other field's current text; for
            // example, password "abc" with an empty name keeps the button disabled with the
            // disabled drawable.
            boolean isEnableButton = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(binding.wifiNameInput.getText());
            binding.button.setEnabled(isEnableButton);
            binding.button.setBackground(getResources().getDrawable(isEnableButton ? R.drawable.btn_selector : R.drawable.btn_disable_shape));
        });
        binding.wifiNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEnableButton = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(binding.passwordInput.getText());
                binding.button.setEnabled(isEnableButton);
                binding.button.setBackground(getResources().getDrawable(isEnableButton ? R.drawable.btn_selector : R.drawable.btn_disable_shape));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watchers were attached after refreshWifiState filled the fields, so that text never
        // triggered them; this sets the button state for the initial contents.
        boolean isEnableButton = !TextUtils.isEmpty(binding.passwordInput.getText()) && !TextUtils.isEmpty(binding.wifiNameInput.getText());
        binding.button.setEnabled(isEnableButton);
        binding.button.setBackground(getResources().getDrawable(isEnableButton ? R.drawable.btn_selector : R.drawable.btn_disable_shape));

    }

    public BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RSSI_CHANGED_ACTION is also registered but falls through this check and is ignored.
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    || intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // Intents without EXTRA_WIFI_STATE fall back to the current Wi-Fi state.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        wifiUtils.isWifiEnabled() ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED);
                // States other than disabled and enabled, such as enabling or disabling, leave the
                // UI unchanged.
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    binding.errorText.setText(R.string.thing_ez_current_no_wifi);
                    binding.errorText.setVisibility(View.VISIBLE);
                }
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    binding.errorText.setVisibility(View.GONE);
                    // Waits 3000 ms before reading the SSID so a fresh connection has time to
                    // report its name; if it is still the platform's unknown placeholder, only the
                    // name field is cleared and the password is kept.
                    binding.wifiNameInput.postDelayed(() -> {
                        String ssid = viewModel.getSsid();
                        if ("<unknown ssid>".equals(ssid)) {
                            binding.wifiNameInput.setText("");
                            return;
                        }
                        binding.errorText.setVisibility(View.GONE);
                        binding.wifiNameInput.setText(ssid);
                        // Restores the password saved for this SSID by onClick, or an empty string
                        // when none is stored.
                        binding.passwordInput.setText(SharedPreferenceUtil.getInstance().getString(ssid, ""));
                    }, 3000);
                }
            }
        }
    };

    /**
     * Called once from initView and matched by the single unregisterReceiver in onDestroy.
     */
    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * 刷新wifi状态(名称和密码)
     */
    private void refreshWifiState() {
        // The error line is hidden first, so it stays visible only when the SSID is unknown and
        // Wi-Fi is off.
        String ssid = viewModel.getSsid();
        binding.errorText.setVisibility(View.GONE);
        // When Wi-Fi is off, the confirm button opens the system picker, and the result comes back
        // through request code 100, which calls this method again.
        if (WifiManager.UNKNOWN_SSID.equals(ssid) && !wifiUtils.isWifiEnabled()) {
            binding.errorText.setVisibility(View.VISIBLE);
            binding.errorText.setText(R.string.thing_ez_current_no_wifi);
            DialogUtil.showConfirmDialogWithButtons(this, getString(R.string.tip),
                    getString(R.string.thing_ez_current_no_wifi), getString(R.string.cancel),
                    getString(R.string.to_connect), new DialogOnListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivityForResult(intent, requestCode);
                        }
                    });
        } else if (ssid != null && ssid.contains("5")) {
            // An SSID containing the character "5" gets the tips_content dialog; "continue" maps
            // to the empty onCancel, while "change_wifi" opens the Wi-Fi picker.
            DialogUtil.showConfirmDialogWithButtons(this, getString(R.string.tip),
                    getString(R.string.tips_content), getString(R.string.continue_text),
                    getString(R.string.change_wifi), new DialogOnListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivityForResult(intent, requestCode);
                        }
                    });
        }
        //刷新已保存的密码
        String password = SharedPreferenceUtil.getInstance().getString(ssid, "");
        // setText runs only when the stored password differs, so an identical entry is left as
        // typed.
        if (!password.equals(binding.passwordInput.getText().toString()))
            binding.passwordInput.setText(password);
        // A null SSID leaves the name field as it was; otherwise it is cleared when Wi-Fi is off
        // or the SSID is the unknown placeholder.
        if (ssid != null) {
            if (!wifiUtils.isWifiEnabled() || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                binding.wifiNameInput.setText("");
            } else {
                binding.wifiNameInput.setText(ssid);
            }
        }
    }
    //密码为空dialog
    private void showEmptyPasswordDialog() {
        // Both callbacks are empty, so the dialog only informs and does not change any state.
        DialogUtil.showSimpleConfirmDialog(this, getString(R.string.tip),
                getString(R.string.the_password_is_empty), new DialogOnListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }

    @Override
    public ActivityInputConnectPasswordBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityInputConnectPasswordBinding.inflate(layoutInflater);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                refreshWifiState();
                break;
            // Shows the error line before refreshing; refreshWifiState hides it again unless Wi-Fi
            // is off with an unknown SSID.
            case 57://根据定位权限情况刷新wifi和密码
                if (AcpUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    binding.errorText.setVisibility(View.VISIBLE);
                    refreshWifiState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //开始配网
        if (id == R.id.button) {
            // The button is normally disabled while the password is empty, so this is a second
            // guard for that case.
            if (TextUtils.isEmpty(binding.passwordInput.getText())) {
                showEmptyPasswordDialog();
                return;
            }
            // The password is stored under the view model's SSID, the same key refreshWifiState
            // and the receiver read, not under the text in the name field; finish then removes
            // this screen from the back stack.
            SharedPreferenceUtil.getInstance().putString(viewModel.getSsid(), binding.passwordInput.getText().toString());
            startActivity(new Intent(this, ConnectTipActivity.class));
            finish();
        } else if (id == R.id.changeWifiIcon) {
            Intent intent = new Intent();
            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerWifiReceiver in initView.
        unregisterReceiver(wifiReceiver);
    }

}
