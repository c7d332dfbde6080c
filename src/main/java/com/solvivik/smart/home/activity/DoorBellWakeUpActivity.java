package com.solvivik.smart.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.example.module_multi_ipc.listener.OnResultListener;
import com.calverex.smart.camera.push.DoorBellCallService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.DoorBellEventBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.ActivityDoorbellWakeUpBinding;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.network.NetWorkStateReceiver;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.um.mfr.MusicService;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Incoming doorbell call screen. It shows the live picture before answering and switches to the
 * talk layout once the call is answered.
 */
@Route(path = "/home/DoorbellWakeUpActivity")
public class DoorBellWakeUpActivity extends BaseActivity<ActivityDoorbellWakeUpBinding, BaseViewModel> implements View.OnClickListener, NetWorkStateReceiver.ChangeListener {

    //通话ID
    public String messageId;

    //设备ID
    public String deviceId;

    public NetWorkStateReceiver networkReceiver;

    public boolean isVideoEnabled = true;

    public boolean isAnswered = false;

    public final void showConnectedView() {
        binding.llDoorBellAnswer.setVisibility(View.GONE);
        binding.llAnswerSuccess.setVisibility(View.VISIBLE);
        updateVideoVoiceUi();
    }

    @Override
    public String getToolbarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        // This flag marks the call page as open. onDestroy clears it again.
        SharedPreferenceUtil.getInstance().putBoolean(Constant.doorBellOpenKey, true);
        EventBus.getDefault().register(this);
        initStatusBar();
        loadDeviceInfo();
        bindClickListeners();
        // The ring service keeps running until the call is answered or refused.
        startService(new Intent(DoorBellWakeUpActivity.this, MusicService.class));
        registerNetworkReceiver();
        // The SDK ringing stops after 2 seconds. The work hops to the main thread because the
        // scheduled executor runs off it.
        AppExecutors.getInstance().getScheduledExecutor().schedule(() -> {
            AppExecutors.getInstance().getMainThread().execute(() -> {
                if (DoorBellCallService.getSharedInstance() != null) {
                    DoorBellCallService.getSharedInstance().stopRinging();
                }
            });
        }, 2, TimeUnit.SECONDS);
    }

    @Override
    public void callback() {//防止断网重连后无画面
        // The reconnect runs only when the receiver flagged a network change. The flag is cleared
        // first so a repeated callback does not reconnect twice.
        boolean is = SharedPreferenceUtil.getInstance().getBoolean(Constant.networkChangedKey, false);
        if (binding.doorPlayView != null && is) {
            LgUtil.logWarn("wwwwwwwwwwwwwwww       callback ");
            SharedPreferenceUtil.getInstance().putBoolean(Constant.networkChangedKey, false);
            binding.tvErrorTips.setVisibility(View.VISIBLE);
            // Same sequence as loadDeviceInfo: restart the player, set the device, then connect.
            binding.doorPlayView.releaseViewModel();
            binding.doorPlayView.initViewModel();
            binding.doorPlayView.setDeviceId(deviceId);
            binding.doorPlayView.play(resultListener);
        }
    }

    public final void initStatusBar() {
        Constants.FLAG_ENABLED = false;
        // The back button stays hidden until the call is connected; updateVideoVoiceUi shows it
        // again.
        titleBar.setLeftVisible(false);
        StatusBarUtil.setFittedStatusBarColor(this, R.color.c_202020);
        setTitleBarColor(getResources().getColor(R.color.c_202020));
        titleBar.setTitleResId(getResources().getColor(R.color.white));
        titleBar.setBackIconRes(R.drawable.icon_doorbell_wake_up_left);
    }

    @Override
    public ActivityDoorbellWakeUpBinding inflateBinding(LayoutInflater inflater) {
        return ActivityDoorbellWakeUpBinding.inflate(inflater);
    }

    public final void updateVideoVoiceUi() {
        // Voice-only mode hides the video view and shows the voice icon in its place.
        binding.ivDoorVideo.setImageResource(isVideoEnabled ? R.drawable.icon_door_video : R.drawable.icon_door_vioce);
        binding.ivVoice.setVisibility(isVideoEnabled ? View.GONE : View.VISIBLE);
        binding.doorPlayView.setVisibility(isVideoEnabled ? View.VISIBLE : View.GONE);
        titleBar.setLeftVisible(true);
        titleBar.setTitleResId(getResources().getColor(R.color.white));
    }

    public final void toggleSpeakerphone() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Set the call audio mode before toggling. The icon is chosen from the speaker state read
        // after the toggle.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
        binding.ivDoorHandsFree.setImageResource(!audioManager.isSpeakerphoneOn() ? R.drawable.icon_door_normal_sound : R.drawable.icon_door_hands_free);
    }

    public final void bindClickListeners() {
        binding.rlHangUp.setOnClickListener(this);
        binding.rlAnswer.setOnClickListener(this);
        binding.ivDoorPanel.setOnClickListener(this);
        binding.rlDoorHandsFree.setOnClickListener(this);
        binding.rlDoorHangUp.setOnClickListener(this);
        binding.rlDoorVideo.setOnClickListener(this);
    }

    public final void registerNetworkReceiver() {
        // The receiver object is created once and reused, but it is registered on every call.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
            networkReceiver.setListener(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    public final void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // Refuse path: stop the SDK ringing, refuse the call, stop the ring service, then close
        // the page.
        if (v.getId() == R.id.rl_hang_up) {
            if (DoorBellCallService.getSharedInstance() != null) {
                DoorBellCallService.getSharedInstance().stopRinging();
            }
            IPCDoorBellManager.getInstance().refuseCall(messageId);
            stopService(new Intent(DoorBellWakeUpActivity.this, MusicService.class));
            finish();
        } else if (v.getId() == R.id.rl_answer) {
            // isAnswered gates pausing and resuming the player in onPause and onResume.
            isAnswered = true;
            stopService(new Intent(DoorBellWakeUpActivity.this, MusicService.class));
            IPCDoorBellManager.getInstance().answerCall(messageId);
            // Unmute and start talking before swapping to the connected layout.
            binding.doorPlayView.setMute(false, resultListener);
            binding.doorPlayView.bindListener(resultListener);
            showConnectedView();
        } else if (v.getId() == R.id.iv_door_panel) {
            if (binding.doorPlayView != null) {
                // Stop the player before opening the device page.
                binding.doorPlayView.releaseViewModel();
            }
            DeviceUtils.openDevice(this, deviceId);
            //不要立即结束
            new Handler().post(this::finish);
        } else if (v.getId() == R.id.rl_door_hands_free) {
            toggleSpeakerphone();
        } else if (v.getId() == R.id.rl_door_hang_up) {
            IPCDoorBellManager.getInstance().hangupCall(messageId);
            finish();
        } else if (v.getId() == R.id.rl_door_video) {
            isVideoEnabled = !isVideoEnabled;
            updateVideoVoiceUi();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call show over the lock screen, turn the screen on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the open flag and the registrations made in init.
        SharedPreferenceUtil.getInstance().putBoolean(Constant.doorBellOpenKey, false);
        EventBus.getDefault().unregister(this);
        binding.doorPlayView.releaseViewModel();
        unregisterNetworkReceiver();
        Constant.doorBellEnabled = false;
    }

    /**
     * Player callbacks may come off the main thread, so UI work is posted to it.
     */
    public OnResultListener resultListener = new OnResultListener() {

        @Override
        public void onError(int code) {
            LgUtil.logWarn("callPageDataplay  onError   code=" + code);
        }

        @Override
        public void onResult(Object result) {
            LgUtil.logWarn("callPageDataplay  onResult   result=" + JSON.toJSONString(result));
        }

        @Override
        public void onSuccess() {
            LgUtil.logWarn("callPageDataplay   onSuccess");
            AppExecutors.getInstance().getMainThread().execute(() -> binding.tvErrorTips.setVisibility(View.GONE));
        }

        @Override
        public void onError(String code, String msg) {
            LgUtil.logWarn("callPageDataplay   onError   code=" + code + "   msg=" + msg);
            AppExecutors.getInstance().getMainThread().execute(() -> ToastUtil.showInfoToast(msg));
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Before the call is answered the preview is not paused when the page leaves the
        // foreground.
        if (binding.doorPlayView != null && isAnswered) {
            binding.doorPlayView.pause(resultListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.doorPlayView != null && isAnswered) {
            binding.doorPlayView.resume(resultListener);
        }
    }

    public final void loadDeviceInfo() {
        messageId = getIntent().getStringExtra(Constant.doorBellMessageIdKey);
        deviceId = getIntent().getStringExtra("device_id");
        LgUtil.logWarn("wwwwwwwwwwwwwwwww       messageId=" + messageId + "    devId=" + deviceId);
        // Without a device id nothing plays and the name stays unset.
        if (TextUtils.isEmpty(deviceId))
            return;
        binding.doorPlayView.initViewModel();
        binding.doorPlayView.setDeviceId(deviceId);
        binding.doorPlayView.play(resultListener);
        binding.doorPlayView.setVideoClarity(2, resultListener);
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // A device missing from the local cache shows an empty name.
        binding.tvDeviceName.setText(deviceBean == null ? "" : deviceBean.getName());
        titleBar.setTitle(deviceBean != null ? deviceBean.getName() : "");
    }

    /**
     * Closes the page when a doorbell event reports a timeout. Null and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdLogin(DoorBellEventBean bean) {
        if (bean != null) {
            if (bean.isTimeOut()) {
                finish();
            }
        }
    }
}
