/*
 * Hosts a React Native panel for a device group, loading xiaoqiang/index.android.bundle from the
 * app files directory while keeping the screen on. onCreate reads group_id and starts
 * scheduleGroupCheck. It passes the id to the panel as the string panel_required_id and as the
 * long extra_group_id. scheduleGroupCheck starts one TelecomManager countdown when any device in
 * the group has a non-empty ipc_sim_num data point. When the countdown fires, checkGroupDevices
 * requests the video stream of each such device that has a PlayView, and on failure it pauses that
 * view and sends a playErrorMessage. onDestroy resets TelecomManager's request count and cancels
 * the countdown. Pause, resume, orientation and permission handling match the single-device
 * screen.
 */
package com.example.module_multi_ipc.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.react_native.ui.ThingReactFragment;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * option: 多接一
 */

public class MultiShowActivity extends AppCompatActivity {
    /**
     * Prefix for the warnings logged by the pause listener in checkGroupDevices.
     */
    public static final String TAG = MultiShowActivity.class.getSimpleName();
    //权限
    public static final int PERMISSION_REQUEST_CODE = 0x01;
    public static String[] RECORD_AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Assigned in onCreate and null before it runs.
     */
    public ThingReactFragment reactFragment;

    /**
     * Returns without a countdown for id -1, an unknown group or an empty device list. Devices
     * without ipc_sim_num are skipped, and the first device that has it starts the countdown and
     * ends the loop. A null entry ends the whole scan. For example, devices [A without SIM, B with
     * SIM, C with SIM] skip A and start a single countdown on B.
     */
    public final void scheduleGroupCheck(long groupId) {
        if (groupId == -1) {
            return;
        }
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        if (groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty()) {
            return;
        }
        for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
            if (deviceBean == null) {
                return;
            }
            String ipc_sim_num = DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num");
            if (TextUtils.isEmpty(ipc_sim_num)) {
                continue;
            }
            // The callback re-reads the group when it fires, so it works on the device list
            // current at that time, and it covers every SIM device, not only this one.
            TelecomManager.getInstance().startCountDown(this, 300, () -> checkGroupDevices(groupId));
            break;//只管理一次倒计时
        }
    }

    /**
     * Repeats the group guards of scheduleGroupCheck, then handles each device with a non-empty
     * ipc_sim_num whose devId is a key in the PlayView map. A null device entry stops the loop
     * here as well.
     */
    public final void checkGroupDevices(long groupId) {
        if (groupId == -1) {
            return;
        }
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return;
        }
        if (groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty()) {
            return;
        }
        for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
            if (deviceBean == null) {
                return;
            }
            String ipc_sim_num = DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num");
            if (TextUtils.isEmpty(ipc_sim_num)) {
                continue;
            }
            HashMap<String, com.example.module_multi_ipc.view.PlayView> playViewCache = PlayViewManager.getInstance().getPlayViews();
            // A missing or empty PlayView map skips only this device, and the loop moves on to the
            // next one.
            if (playViewCache == null || playViewCache.size() <= 0) {
                continue;
            }

            ArrayList<String> cacheKeys = new ArrayList<>(playViewCache.keySet());
            for (String key : cacheKeys) {
                // Map keys are device ids; only the first matching key is handled, then the inner
                // loop breaks.
                if (TextUtils.equals(deviceBean.getDevId(), (key))) {
                    com.example.module_multi_ipc.view.PlayView playView = playViewCache.get(key);
                    // On success nothing changes; on failure the matching view is paused and the
                    // JS side is told which device failed.
                    TelecomManager.getInstance().playVideoStream(deviceBean, isSuccess -> {
                        if (!isSuccess) {
                            // This listener only logs each outcome, and the error event below is
                            // sent right after the pause call without waiting for it.
                            playView.pause(new OnResultListener() {
                                @Override
                                public void onError(int code) {
                                    LgUtil.logWarn(TAG + "    multiCountDownFlowData   onError  code=" + code);
                                }

                                @Override
                                public void onResult(Object obj) {
                                    LgUtil.logWarn(TAG + "    multiCountDownFlowData   onResult");
                                }

                                @Override
                                public void onSuccess() {
                                    LgUtil.logWarn(TAG + "    multiCountDownFlowData   onSuccess");
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    LgUtil.logWarn(TAG + "    multiCountDownFlowData   onError  code=" + errorCode + "   msg=" + errorMsg);
                                }
                            });
                            // The key sent is the failed device's devId.
                            EventManager.getInstance().notifyDataChange("playErrorMessage", key);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 请求录音
     */
    public void requestRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, RECORD_AUDIO_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    public Bundle getExtra() {
        return getIntent().getExtras();
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 方向切换
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("direction", "1");
        } else {
            Log.e("direction", "2");
        }
        WritableMap params = Arguments.createMap();
        params.putInt("direction", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
        EventManager.getInstance().emitEvent("screenChangeMessage", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thing_react);
        // Keeps the display on while this screen is visible and turns it on when the window is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        AppManager.getInstance().addActivity(this);
        ThingBundleInfo info = new ThingBundleInfo();
        info.setJsMainModuleName("index");
        info.setMainComponentName("TYRCTApp");
        info.setJsBundleFilePath(getFilesDir() + "/" + "xiaoqiang/index.android.bundle");
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // getLong returns 0 when group_id is absent, so such a launch looks up group 0 instead of
        // hitting the -1 guard.
        long groupId = extras.getLong("group_id");
        scheduleGroupCheck(groupId);
        // The panel receives the id as text, so 12345 becomes "12345", and it receives the raw
        // long under extra_group_id.
        extras.putString("panel_required_id", String.valueOf(groupId));
        extras.putLong("extra_group_id", groupId);
        //预加载
        MultiJsLoaderManager.getInstance().genLoaderManager(false, extras, info);
        reactFragment = ThingReactFragment.newInstance(this, extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.thing_activity_rn_container, reactFragment, "ThingReactFragment").commit();
        requestRecordAudioPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TelecomManager is a shared instance from getInstance, so the countdown started by
        // scheduleGroupCheck and its request count are cleared here when this screen goes away.
        TelecomManager.getInstance().resetRequestCount();
        TelecomManager.getInstance().cancelCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, com.example.module_multi_ipc.view.PlayView> playViewCache = PlayViewManager.getInstance().getPlayViews();
        if (playViewCache != null && playViewCache.size() > 0) {
            try {
                // Keys are copied before iterating, and any exception while pausing is caught and
                // printed, so onPause always completes.
                ArrayList<String> cacheKeys = new ArrayList<>(playViewCache.keySet());
                for (String key : cacheKeys) {
                    com.example.module_multi_ipc.view.PlayView playView = playViewCache.get(key);
                    playView.pause(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                Log.e("TAG", "onActivityResult: ");
                // Only the first grant result is read, because just RECORD_AUDIO is requested; an
                // empty result array shows no toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showInfoToast(getString(R.string.pps_open_recording));
                }
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, com.example.module_multi_ipc.view.PlayView> playViewCache = PlayViewManager.getInstance().getPlayViews();
        if (playViewCache != null && playViewCache.size() > 0) {
            try {
                // Mirrors onPause, resuming each cached view with no result listener.
                ArrayList<String> cacheKeys = new ArrayList<>(playViewCache.keySet());
                for (String key : cacheKeys) {
                    com.example.module_multi_ipc.view.PlayView playView = playViewCache.get(key);
                    playView.resume(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
