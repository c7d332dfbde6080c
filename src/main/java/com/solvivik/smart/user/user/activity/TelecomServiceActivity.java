/*
 * Starts a telecom recharge from an id that is either scanned as a code or typed in. The id is
 * passed to startRecharge, which calls TeleComSdkCall on a new thread. Results come back through
 * onRechargeResult as a RechargeListener. The field rechargeType is shared state: each entry point
 * sets it to 2 or 3 before starting, the SDK call reads it, and onRechargeResult checks it to
 * decide whether to show the result. Two hidden tap gestures exist: one reveals the second scan
 * button, and one shows push device info.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityTelecomServiceBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.telecom.RechargeListener;
import com.solvivik.smart.telecom.TeleComSdkCall;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.user.utils.CustomToast;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.ToastUtil;

@Route(path = "/user/TelecomServiceActivity")
public class TelecomServiceActivity extends BaseActivity<ActivityTelecomServiceBinding, LoginViewModel> implements RechargeListener {
    /**
     * scanRequestCode is both passed to the scanner and matched in onActivityResult.
     * permissionRequestCode is only checked in onRequestPermissionsResult.
     */
    public final int scanRequestCode = 200;
    public final int permissionRequestCode = 300;
    /**
     * Starts at 0, so results arriving before any scan or query are not shown.
     */
    public int rechargeType;
    public int tapCount = 0;
    public long scanStartTime=0;
    public boolean isShowFlag = false;
    public long clickStartTime = 0;

    @Override
    public ActivityTelecomServiceBinding inflateBinding(LayoutInflater inflater) {
        return ActivityTelecomServiceBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.follow_your_heart_service);
    }

    @Override
    public void init() {
        binding.ivScan.setOnClickListener(v -> {
            rechargeType = 3;
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            // From API 33 the broad storage permissions are replaced by READ_MEDIA_IMAGES, so a
            // different set is requested there.
            if (Build.VERSION.SDK_INT >= 33){
                permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
            }
            // The scan only starts from the granted-permissions callback. The result arrives later
            // in onActivityResult.
            PermissionUtils.getInstance().requestPermissions(this, ()->{
                ScanUtil.startScan(this, scanRequestCode,
                        new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
            }, permissions);
        });
        // Same flow as the first scan button, but tags the recharge as type 2. This button stays
        // hidden until toggleHiddenButton reveals it.
        binding.ivHeavenScan.setOnClickListener(v -> {
            rechargeType = 2;
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            if (Build.VERSION.SDK_INT >= 33){
                permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
            }
            PermissionUtils.getInstance().requestPermissions(this, ()->{
                ScanUtil.startScan(this, scanRequestCode,
                        new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
            }, permissions);
        });
        binding.tvQuery.setOnClickListener(v -> {
            String ssid = binding.etPassword.getText().toString();
            // Typed ids shorter than 19 characters are rejected with a toast; for example, 18
            // characters shows the toast and 19 starts a recharge of type 3.
            if (!TextUtils.isEmpty(ssid) && ssid.length() >= 19){
                try {
                    rechargeType = 3;
                    startRecharge(ssid, this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                ToastUtil.showInfoToast(getResources().getString(R.string.please_input_sure_ssid));
            }
        });
        binding.ivCard.setOnClickListener(view -> {
            toggleHiddenButton();
        });
        // three taps within 3 seconds show the push device info
        binding.hideView.setOnClickListener(view -> {
            // The first tap opens a 3-second window measured from that tap and stores a count of 1
            // in the view's tag. Example: taps at 0 s, 1 s and 2 s give counts 1, 2 and 3, so the
            // dialog opens and everything resets. A tap at 3.5 s instead resets the count without
            // being counted itself.
            if (clickStartTime == 0) {
                clickStartTime = System.currentTimeMillis();
                binding.hideView.setTag(1);
            } else {
                // A missing tag counts as 0, so a reset tag never breaks the arithmetic.
                int index = binding.hideView.getTag() == null ? 0 : (int) binding.hideView.getTag();
                long clickEndTime = System.currentTimeMillis();
                if (clickEndTime - clickStartTime < 3000) {
                    index += 1;
                    if (index >= 3) {
                        DialogUtil.showSimpleConfirmDialog(this, "", PushHelper.getDeviceInfo() ,null);
                        clickStartTime = 0;
                        binding.hideView.setTag(0);
                        return;
                    }
                    binding.hideView.setTag(index);
                } else {
                    clickStartTime = 0;
                    binding.hideView.setTag(0);
                }
            }
        });
    }

    // three taps within 2 seconds toggle the second scan button
    public void toggleHiddenButton() {
        // The window starts only on the first counted tap. Example: taps at 0 s, 0.8 s and 1.5 s
        // reach 3 and toggle the button. A tap at 2.5 s after the first tap clears the count, and
        // that tap is not counted, so the next tap starts a fresh window.
        if (tapCount == 0) {
            scanStartTime = System.currentTimeMillis();
        }
        tapCount++;
        long scanEndTime = System.currentTimeMillis();
        LgUtil.logWarn("heavenCardScan   index=" + tapCount + "   end - start=" + (scanEndTime - scanStartTime) + "   isShowFlag=" + isShowFlag);

        if (scanEndTime - scanStartTime > 2000) {
            tapCount = 0;
        } else if (tapCount >= 3) {
            // isShowFlag records whether the button is shown. Starting false means the first
            // toggle makes it visible and the next hides it again.
            binding.ivHeavenScan.setVisibility(isShowFlag ? View.GONE : View.VISIBLE);
            isShowFlag = !isShowFlag;
            tapCount = 0;
        }
    }

    @Override
    public void onRechargeResult(String code) {
        if (rechargeType == 2 || rechargeType == 3){
            // Compares against the localized card-not-exist text. Only that message is posted to
            // the main thread and shown with CustomToast; every other code goes to ToastUtil
            // directly.
            if (TextUtils.equals(getString(R.string.card_not_exit), code)) {
                AppExecutors.getInstance().getMainThread().execute(() -> {
                    CustomToast.show(this, code);
                });
            } else {
                ToastUtil.showInfoToast(code);
            }
        }
    }

    public void startRecharge(String ssid, RechargeListener listener){
        // The SDK call runs on a new thread. An exception there is printed and its message is
        // passed to the listener on the main thread.
        new Thread(()->{
            try {
                // rechargeType is read when the thread runs, so it carries the value set by the
                // tap that started this recharge. The activity is passed as the Context.
                TeleComSdkCall.openRechargePage(ssid, this, rechargeType, listener, null);
            }catch (Exception e){
                e.printStackTrace();
                // Falls back to toString when the exception has no message, so the listener never
                // receives a null text.
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                AppExecutors.getInstance().getMainThread().execute(() -> listener.onRechargeResult(msg));
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored before the request code is checked.
        if (resultCode != RESULT_OK || data == null){
            return;
        }
        if (requestCode == scanRequestCode) {
            // The scanner returns an HmsScan under the SCAN_RESULT key. Its originalValue, the raw
            // decoded text, is used as the id with no length check, unlike typed input.
            HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
            if (scanResult != null && !TextUtils.isEmpty(scanResult.originalValue)) {
                try {
                    startRecharge(scanResult.originalValue, this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null && grantResults != null) {
            // Starts the scan only when at least two results came back, the first two are both
            // granted (0 is PERMISSION_GRANTED), and the request code is permissionRequestCode.
            if (grantResults.length >= 2 && grantResults[0] == 0 && grantResults[1] == 0) {
                if (requestCode == this.permissionRequestCode) {
                    ScanUtil.startScan(this, scanRequestCode,
                            new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
                }
            }
        }
    }

}
