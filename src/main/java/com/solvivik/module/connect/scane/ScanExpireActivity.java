/*
 * Screen that confirms a QR-code login: it reads the country region and user token from the
 * launching intent, and when confirm is tapped it sends them with the current home id to the SDK's
 * QR-code auth call. On success it shows a toast, closes itself and posts a close-all event. On
 * failure it reveals the tip text and logs the error. Cancel simply closes the screen.
 */
package com.solvivik.module.connect.scane;

import android.view.LayoutInflater;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityScanExpireBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

public class ScanExpireActivity extends BaseActivity<ActivityScanExpireBinding, BaseViewModel> {


    @Override
    public String getToolbarTitle() {
        return getString(R.string.scan_code_login);
    }

    @Override
    public void init() {
        StatusBarUtil.setTransparentStatusBarLightFont(this);
        setStatusBarBackground(R.drawable.shape_scan_white);
        titleBar.setTitleResId(getResources().getColor(R.color.color_333333));
        titleBar.setBackIconRes(R.drawable.icon_scan_back);
        setTitleBarColor(getResources().getColor(R.color.white));

        String countryRegion = getIntent().getStringExtra("CountryRegion");
        String userToken = getIntent().getStringExtra(Constant.userTokenKey);
        // The tip starts hidden; INVISIBLE keeps its layout space so showing it after a failed
        // auth does not shift the buttons.
        binding.loginTipText.setVisibility(View.INVISIBLE);
        binding.confirmButton.setOnClickListener(v -> {
            // The home id is read from the manager at click time, not when the screen opens, so it
            // reflects the current home.
            startQrCodeAuth(countryRegion, TuyaApiManager.getInstance().getHomeId(), userToken);
        });
        binding.cancelText.setOnClickListener(v -> {
            finish();
        });

    }

    public final void startQrCodeAuth(String countryRegion, long homeId, String userToken) {
        // Both callbacks below hide the loading state again, so the button never stays busy after
        // a reply.
        binding.confirmButton.showLoading();
        ThingHomeSdk.getUserInstance().QRcodeAuth(countryRegion, homeId, userToken, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                binding.confirmButton.hideLoading();
                ToastUtil.showInfoToast(getString(R.string.success));
                finish();
                // Broadcasts an event tagged "close_all" on the SDK event bus so any subscribers
                // can close as well.
                ThingSmartSdk.getEventBus().post(new ActivityCloseEventModel("close_all"));
            }

            @Override
            public void onError(String code, String error) {
                binding.confirmButton.hideLoading();
                // The tip text is the only visible feedback on error; the code and message go only
                // to the log.
                binding.loginTipText.setVisibility(View.VISIBLE);
                LogUtils.e("code==" + code + "   error=" + error);
            }
        });
    }

    @Override
    public ActivityScanExpireBinding inflateBinding(LayoutInflater inflater) {
        return ActivityScanExpireBinding.inflate(inflater);
    }
}
