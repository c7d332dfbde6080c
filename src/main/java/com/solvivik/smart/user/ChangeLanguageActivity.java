/*
 * Runs a splash screen that first requires privacy consent, may then show an opening ad, and
 * finally hands off to the home flow. If consent is stored, init loads the ad at once when the
 * launching intent has the loadAd extra. Otherwise it waits two seconds and loads the ad only if
 * the app is in the foreground, and goes home if it is not. loadOpenAd uses adLoading to block a
 * second request and skips ads when the cloud-IPC flag is set or the ad switch is off. Otherwise
 * the AdUtils splash listener's onJump calls navigateHome. navigateHome either forwards the push
 * extras to FlashActivity or acts on them itself through handlePushIntent, then finishes. A
 * NextEventBean arriving on EventBus starts loadOpenAd again; the subscription lasts from init
 * until onDestroy.
 */
package com.solvivik.smart.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnAdShowLister;
import com.calverex.smart.android.common.utils.Base64;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityFlashBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.NextEventBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.PrivacyPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Other code reaches this screen through ARouter by this exact path string, which differs from the
 * class name.
 */
@Route(path = "/user/ChangeLangueActivity")
public class ChangeLanguageActivity extends BaseActivity<ActivityFlashBinding, BaseViewModel>
        implements EasyPermissions.PermissionCallbacks
{
    /**
     * Set before any ad request starts, so a second loadOpenAd call returns early. Cleared only
     * when the splash listener's onJump runs or when ads are switched off.
     */
    public boolean adLoading = false;

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        LgUtil.logInfo("AdUtils ChangeLanguageActivity init");
        // Hides the status bar so the splash layout and any ad fill the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setTransparentStatusBarDarkFont(this);
        // Must be registered before any NextEventBean is posted, or onEventBusMessage never runs;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Reshapes the layout it shares with FlashActivity: the login and register buttons and the
        // background image are hidden, and the logo and version text are shown.
        binding.rootRef.setBackgroundResource(R.drawable.logo_mifi);
        binding.tvLogin.setVisibility(View.GONE);
        binding.tvRegister.setVisibility(View.GONE);
        binding.logo.setVisibility(View.VISIBLE);
        binding.ivBg.setVisibility(View.GONE);
        binding.tvVersionName.setVisibility(View.VISIBLE);
        binding.tvVersionName.setText("V " + CheckUpdateUtil.getCurrentVersionName());
        // A missing ConsentPrivacy flag reads as false, so a first launch always sees the popup
        // before any ad or navigation.
        if (!SharedPreferenceUtil.getInstance().getBoolean("ConsentPrivacy", false))
        {
            Activity activity = this;
            XPopup.Builder builder = new XPopup.Builder(activity);
            // The popup cannot be closed with Back, so the user has to either confirm or cancel.
            builder.dismissOnBackPressed(false);
            builder.asCustom(new PrivacyPopupView(activity, new DialogOnListener() {
                @Override
                public void onCancel() {
                    // Declining consent closes the splash without reaching the home flow.
                    finish();
                }

                @Override
                public void onConfirm() {
                    // Consent is stored before initApp so that later ConsentPrivacy checks pass;
                    // this callback itself loads no ad and does not navigate.
                    SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
                    BaseApplication.getInstance().initApp();
                }
            })).show();
        }
        else
        {
            // With loadAd true the ad loads at once as a non-launcher load; when the extra is
            // absent the launcher path below is taken.
            boolean loadAd = getIntent().getBooleanExtra("loadAd", false);
            if (loadAd)
            {
                loadOpenAd(false);
            }
            else
            {
                //走launcher进入
                binding.rlAd.postDelayed(() -> {
                    // Runs 2000 ms after init. A foreground app gets a launcher ad load; otherwise
                    // the screen falls through to the timeout check.
                    if (BaseApplication.getInstance().isForeground)
                    {
                        loadOpenAd(true);
                    }
                    else
                    {
                        // Navigates only while this screen is still alive and focused and no ad
                        // request is pending; otherwise it does nothing, leaving any pending ad's
                        // onJump to navigate.
                        if (!isFinishing() && hasWindowFocus() && !adLoading)
                        {
                            LgUtil.logInfo("AdUtils adLoad open timeout");
                            navigateHome(true);
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Goes to FlashActivity only on the launcher path when no MainActivity is alive. In every
     * other case the push extras of this screen's own intent are handled here. The splash always
     * finishes afterwards.
     */
    public final void navigateHome(boolean isLauncher) {
        AppCompatActivity mainActivity = null;
        try
        {
            // Any exception from the lookup leaves mainActivity null, which counts as "no
            // MainActivity".
            mainActivity = AppManager.getInstance().getActivity(MainActivity.class);
        }
        catch (Exception ignored)
        {

        }
        if (isLauncher && mainActivity == null)
        {
            // FlashActivity receives the push extras so it can pass them on to MainActivity after
            // its login check.
            startActivity(attachPushExtras(new Intent(ChangeLanguageActivity.this, FlashActivity.class)));
        }
        else
        {
            handlePushIntent();
        }
        // Finishing in both branches keeps the splash out of the back stack.
        finish();
    }

    /**
     * Navigation happens on one of three paths: the cloud-device shortcut, the ad-switch-off
     * branch, or the splash ad listener's onJump.
     */
    public final void loadOpenAd(boolean isLauncher) {
        // Drops calls that overlap a request already in progress, for example the delayed launcher
        // callback and an EventBus event arriving together.
        if (adLoading)
        {
            return;
        }
        // A stored true here skips ads entirely and navigates at once, without setting adLoading.
        boolean hasOpenCloudDevice = SharedPreferenceUtil.getInstance().getBoolean("has_ipc_device_for_open_cloud", false);
        LgUtil.logInfo("ipc ad CsOpenAd ---> hasOpenCloudDevice = " + hasOpenCloudDevice);
        //如果有IPC是开过云服务的设备 不展示广告
        if (hasOpenCloudDevice)
        {
            navigateHome(isLauncher);
            return;
        }
        // Set before the asynchronous AdUtils calls so that a reentrant call returns at the guard
        // above.
        adLoading = true;
        LgUtil.logInfo("AdUtils adLoad open ---> isLauncher = " + isLauncher);
        SharedPreferenceUtil.getInstance().getLong(
                isLauncher ? "ad_open_load_interval_launcher" : "ad_open_load_interval_resume",
                Long.parseLong("0"));
        // The ad switch defaults to on when it has never been stored.
        boolean adSwitchStatus = SharedPreferenceUtil.getInstance().getBoolean(Constant.adSwitchStatusKey, true);
        if (adSwitchStatus)
        {
            LgUtil.logInfo("AdUtils adLoad open ---> can show ad");
            // onAdShow hides the splash views so the ad in rlCsAd is visible. onJump clears
            // adLoading and then navigates with the same isLauncher value the load used.
            OnAdShowLister onAdShowLister = new OnAdShowLister() {
                @Override
                public void onAdShow() {
                    binding.tvLogin.setVisibility(View.GONE);
                    binding.tvRegister.setVisibility(View.GONE);
                    binding.ivBg.setVisibility(View.GONE);
                    binding.logo.setVisibility(View.GONE);
                    binding.tvVersionName.setVisibility(View.GONE);
                }

                @Override
                public void onJump() {
                    adLoading = false;
                    navigateHome(isLauncher);
                }
            };
            // Splash, interstitial and native ads are all requested here, but only the splash
            // listener ends the screen.
            AdUtils.getInstance().loadSplashAd(ChangeLanguageActivity.this, binding.rlCsAd, onAdShowLister, isLauncher);
            AdUtils.getInstance().loadInterstitialAd(ChangeLanguageActivity.this, isLauncher);
            AdUtils.getInstance().initNativeAd(ChangeLanguageActivity.this);
        }
        else
        {
            // Resets the flag set just above; left set, every later loadOpenAd call would return
            // at the guard.
            adLoading = false;
            navigateHome(isLauncher);
        }
    }

    /**
     * Copies at most one push payload from this screen's intent into the target, checking keys in
     * a fixed order: custom, hw_link, skipContent, mi_link, FCM_link, then the pinned shortcut.
     * The first key present wins even when its value is empty, and the keys after it are not
     * copied.
     */
    public final Intent attachPushExtras(Intent intent) {
        if (getIntent() != null)
        {
            if (getIntent().hasExtra("custom"))
            {
                String customMsg = getIntent().getStringExtra("custom");
                if (!TextUtils.isEmpty(customMsg))
                {
                    intent.putExtra("custom", customMsg);
                }
                return intent;
            }
            if (getIntent().hasExtra("hw_link"))
            {
                String hwStr = getIntent().getStringExtra("hw_link");
                if (!TextUtils.isEmpty(hwStr))
                {
                    // hw_link is Base64-decoded here, using the platform default charset, before
                    // it is forwarded.
                    intent.putExtra("hw_link", new String(Base64.decodeBase64(hwStr.getBytes())));
                }

                return intent;
            }
            if (getIntent().hasExtra("skipContent"))
            {
                String vivoStr = getIntent().getStringExtra("skipContent");
                if (!TextUtils.isEmpty(vivoStr))
                {
                    intent.putExtra("skipContent", vivoStr);
                }

                return intent;
            }
            if (getIntent().hasExtra("mi_link"))
            {
                String miStr = getIntent().getStringExtra("mi_link");
                if (!TextUtils.isEmpty(miStr))
                {
                    intent.putExtra("mi_link", miStr);
                }

                return intent;
            }
            if (getIntent().hasExtra("FCM_link"))
            {
                String fcmStr = getIntent().getStringExtra("FCM_link");
                if (!TextUtils.isEmpty(fcmStr))
                {
                    intent.putExtra("FCM_link", fcmStr);
                }

                return intent;
            }
            // Needs both the shortcut_dev_id extra and a url equal to the pinned-shortcut
            // constant; the url is written back as that constant.
            if (getIntent().hasExtra("shortcut_dev_id") &&
                    getIntent().hasExtra("url") &&
                    "thingSmart://pinned_shortcut".equals(getIntent().getStringExtra("url")))
            {
                String shortcutDevId = getIntent().getStringExtra("shortcut_dev_id");
                if (!TextUtils.isEmpty(shortcutDevId))
                {
                    intent.putExtra("shortcut_dev_id", shortcutDevId);
                    intent.putExtra("url", "thingSmart://pinned_shortcut");
                }
            }
        }
        // With no intent or no matching key, the target intent is returned unchanged.
        return intent;
    }

    @Override
    public ActivityFlashBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityFlashBinding.inflate(layoutInflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because loadOpenAd changes views and may start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(NextEventBean nextEventBean) {
        LgUtil.logInfo("AdUtils adLoad open ---> onEventBusMessage");
        boolean loadAd = getIntent().getBooleanExtra("loadAd", false);
        // The launcher flag is the inverse of loadAd: an intent without the extra gives
        // loadOpenAd(true), and a call while a request is pending returns at once.
        loadOpenAd(!loadAd);
    }

    /**
     * Checks the same keys in the same order as attachPushExtras and acts on only the first one
     * present. A payload containing "ac_doorbell" is wrapped and passed to
     * IPCDoorBellManager.handleOfflinePush with false. Any other non-empty payload opens the
     * message container found by reflection. An empty payload still ends processing.
     */
    private void handlePushIntent()
    {
        Intent intent = getIntent();
        if (intent == null) return;

        if (intent.hasExtra("custom"))
        {
            String customMsg = intent.getStringExtra("custom");
            if (!TextUtils.isEmpty(customMsg))
            {
                LgUtil.logVerbose("custom message: " + customMsg);
                if (customMsg.contains("ac_doorbell"))
                {
                    JSONObject customMsgJSON;
                    try
                    {
                        // body holds the inner object as a string, not as a nested object: payload
                        // X becomes {"body":"{\"custom\":\"X\"}"}.
                        customMsgJSON = new JSONObject();
                        customMsgJSON.put("custom", customMsg);
                        JSONObject msgData = new JSONObject();
                        msgData.put("body", customMsgJSON.toString());
                        IPCDoorBellManager.handleOfflinePush(msgData.toString(), false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        // The class is looked up by name at run time; if it is absent, the
                        // exception is only printed and no screen opens.
                        Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent messgageIntent = new Intent(this, clazz);
                        startActivity(messgageIntent);
                    }
                    catch (ClassNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        if (intent.hasExtra("hw_link"))
        {
            String hwStr = intent.getStringExtra("hw_link");
            if (!TextUtils.isEmpty(hwStr))
            {
                // The doorbell check and the wrapping both use the decoded text, not the raw
                // Base64 extra.
                String hwString = new String(Base64.decodeBase64(hwStr.getBytes()));
                LgUtil.logVerbose("hw_link message: " + hwString);
                if (hwString.contains("ac_doorbell"))
                {
                    JSONObject customMsgJSON;
                    try
                    {
                        customMsgJSON = new JSONObject();
                        customMsgJSON.put("custom", hwString);
                        JSONObject msgData = new JSONObject();
                        msgData.put("body", customMsgJSON.toString());
                        IPCDoorBellManager.handleOfflinePush(msgData.toString(), false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent messgageIntent = new Intent(this, clazz);
                        startActivity(messgageIntent);
                    }
                    catch (ClassNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        // Handled exactly like custom, under the skipContent key.
        if (intent.hasExtra("skipContent"))
        {
            String vivoStr = intent.getStringExtra("skipContent");
            if (!TextUtils.isEmpty(vivoStr))
            {
                LgUtil.logVerbose("vivo message: " + vivoStr);
                if (vivoStr.contains("ac_doorbell"))
                {
                    JSONObject customMsgJSON;
                    try
                    {
                        customMsgJSON = new JSONObject();
                        customMsgJSON.put("custom", vivoStr);
                        JSONObject msgData = new JSONObject();
                        msgData.put("body", customMsgJSON.toString());
                        IPCDoorBellManager.handleOfflinePush(msgData.toString(), false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent messgageIntent = new Intent(this, clazz);
                        startActivity(messgageIntent);
                    }
                    catch (ClassNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        // Handled exactly like custom, under the mi_link key.
        if (intent.hasExtra("mi_link"))
        {
            String miStr = intent.getStringExtra("mi_link");
            if (!TextUtils.isEmpty(miStr))
            {
                LgUtil.logVerbose("mi message: " + miStr);
                if (miStr.contains("ac_doorbell"))
                {
                    JSONObject customMsgJSON;
                    try
                    {
                        customMsgJSON = new JSONObject();
                        customMsgJSON.put("custom", miStr);
                        JSONObject msgData = new JSONObject();
                        msgData.put("body", customMsgJSON.toString());
                        IPCDoorBellManager.handleOfflinePush(msgData.toString(), false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent messgageIntent = new Intent(this, clazz);
                        startActivity(messgageIntent);
                    }
                    catch (ClassNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        // Handled exactly like custom, under the FCM_link key.
        if (intent.hasExtra("FCM_link"))
        {
            String fcmStr = intent.getStringExtra("FCM_link");
            if (!TextUtils.isEmpty(fcmStr))
            {
                LgUtil.logVerbose("FCM message: " + fcmStr);
                if (fcmStr.contains("ac_doorbell"))
                {
                    JSONObject customMsgJSON;
                    try
                    {
                        customMsgJSON = new JSONObject();
                        customMsgJSON.put("custom", fcmStr);
                        JSONObject msgData = new JSONObject();
                        msgData.put("body", customMsgJSON.toString());
                        IPCDoorBellManager.handleOfflinePush(msgData.toString(), false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent messgageIntent = new Intent(this, clazz);
                        startActivity(messgageIntent);
                    }
                    catch (ClassNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        // Reached only when none of the message keys is present; a non-empty device id opens that
        // device directly.
        if (intent.hasExtra("shortcut_dev_id") &&
                intent.hasExtra("url") &&
                "thingSmart://pinned_shortcut".equals(intent.getStringExtra("url")))
        {
            String shortcutDevId = intent.getStringExtra("shortcut_dev_id");
            if (!TextUtils.isEmpty(shortcutDevId))
            {
                DeviceUtils.openDevice(this, shortcutDevId);
            }
        }
    }
}
