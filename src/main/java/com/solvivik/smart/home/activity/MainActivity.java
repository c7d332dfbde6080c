/*
 * Hosts the main tabbed screen after login. init() wires the view model's navigation to the view
 * pager, registers observers for home, weather, loading, badge and offline-push LiveData, sets up
 * click listeners and handles the push extras of the launch intent. Header and status bar looks
 * are recomputed from the shared headerVisible flag, the launching flag, Constants.COUNTER_START
 * and the view model's ready flag, which setStatusBar sets and init and the home tab clear. The
 * add and scan buttons request runtime permissions through PermissionUtils before starting device
 * activation or a scan, and scan results come back in onActivityResult. The activity is registered
 * with EventBus from init until onDestroy so that thirdLogin can receive SingleNotAvailableBean
 * events on the main thread.
 */
package com.solvivik.smart.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.solvivik.module.connect.scane.ScanExpireActivity;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.device.activity.MofeiPanelActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.ActivityMainBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.homemanager.activity.HomeSettingActivity;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.manager.PermissionManager;
import com.solvivik.smart.shop.fragment.ShopFragment;
import com.solvivik.smart.telecom.SingleNotAvailableBean;
import com.solvivik.smart.telecom.TeleComSdkCall;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under this ARouter path so other modules can open the screen by route string through
 * ARouter.getInstance().build(path).
 */
@Route(path = "/home/HomeActivity")
public class MainActivity extends BaseActivity<ActivityMainBinding, HomeViewModel> implements
        BaseActivity.ShopCallBack, BaseActivity.ChatUnReadCallBack, EasyPermissions.PermissionCallbacks {
    /**
     * Last value delivered by the loading LiveData. It is stored even when the loading observer
     * skips its UI changes, and refreshStatusBar reads it to choose between the gradient header
     * and the weather background.
     */
    public boolean headerVisible;
    /**
     * Returned by viewModel.setupNavigation in init. initListener dereferences it, so init must
     * assign it before calling initListener.
     */
    public NavigationController navigationController;
    /**
     * Header height that updateWeatherBackground uses for its fixed-height variants, computed once
     * when the activity is constructed; a screen width of 1080 gives 1080 / 2.36 = 457.6,
     * truncated to 457.
     */
    public final int navigationOffset = (int) (DpUtils.getScreenWidth() / 2.36);
    /**
     * Mirrors the latest flag passed to onShopChanged.
     */
    public boolean launching;

    /**
     * Arrives through the ShopCallBack registered in init. It stores the flag and immediately
     * recomputes the status bar for the current page.
     */
    @Override
    public void onShopChanged(boolean launching) {
        this.launching = launching;
        updateShopStatusBar(launching);
    }

    /**
     * Zero hides the badge and any other value goes to showBadgeCount, which treats negatives as
     * zero, so a count of -1 also clears the badge.
     */
    @Override
    public void onUnReadCountChanged(int count) {
        if (count == 0) {
            clearBadge();
        } else {
            showBadgeCount(count);
        }
    }

    /**
     * Request code handed to ScanUtil.startScan; onActivityResult parses only results that carry
     * this code (200).
     */
    public final int scanRequestCode = 200;
    /**
     * onRequestPermissionsResult starts a scan only when the incoming request code equals this
     * value (300).
     */
    public final int permissionRequestCode = 300;
    /**
     * When true, the next call to onPermissionsGranted starts device activation once and resets
     * the flag, so a later grant does not start it again.
     */
    public boolean pendingPermissionRequest;

    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * The granted list is checked again with AcpUtils.hasPermissions before reporting, so the
     * PermissionManager listener gets onSuccess only if that check passes and onFailed otherwise.
     * With no listener set, nothing is reported, but the pending activation below is still
     * handled.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (PermissionManager.getInstance().getListener() != null) {
            if (AcpUtils.hasPermissions(this, perms.toArray(new String[0]))) {
                PermissionManager.getInstance().getListener().onSuccess();
            } else {
                PermissionManager.getInstance().getListener().onFailed();
            }
        }
        if (pendingPermissionRequest) {
            pendingPermissionRequest = false;
            viewModel.startDeviceActivation(this);
        }
    }

    /**
     * Any denial reports failure to the PermissionManager listener if one is set.
     * pendingPermissionRequest is left as it is, so a later grant can still start activation.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (PermissionManager.getInstance().getListener() != null) {
            PermissionManager.getInstance().getListener().onFailed();
        }
    }

    @Override
    public void init() {
        // The view model gets this activity as its context before any of its other methods are
        // called below.
        viewModel.setContext(this);
        showLoadingDialog();
        LgUtil.logWarn("wwwwwwwwwwwwwwwww    getIntent().getBooleanExtra(Constant.OFFLINE_DOOR_BELL_MESSAGE_ID="
                + getIntent().getBooleanExtra(Constant.OFFLINE_DOOR_BELL_MESSAGE_ID, false));
        // Stores whether the launch intent was flagged as an offline doorbell push; a missing
        // extra counts as false.
        viewModel.setOfflineCallPush(getIntent().getBooleanExtra(Constant.OFFLINE_DOOR_BELL_MESSAGE_ID, false));//            保存是否是离线推送状态
        // Resets the persisted offline-doorbell flag on every init, so the stored value does not
        // carry over to the next launch.
        SharedPreferenceUtil.getInstance().put(Constant.IS_OFFLINE_DOOR_BELL, false);
        CheckUpdateUtil.prepareUpdate(this);
        // The header starts at wrap-content height with a 30 dp negative bottom margin; see
        // setHeaderLayout for how the margin is applied.
        setHeaderLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dpToPx(30));
        // Must come before initListener, which adds the tab listener to the controller returned
        // here.
        navigationController = viewModel.setupNavigation(binding.navigation, binding.viewPager);
        initListener();
        setStatusBar();
        // Clears the ready flag after setStatusBar has set it, so the first loading emission is
        // always applied by the loading observer in initData, whatever COUNTER_START is.
        viewModel.setReady(false);

        initData();
        // Posted to the main looper with a one-second delay; the token is read from preferences
        // when the runnable runs, not at this point.
        new Handler().postDelayed(() -> {
            updateDeviceToken();
        }, 1000);
        // Registers this activity for shop and unread-count callbacks, which arrive in
        // onShopChanged and onUnReadCountChanged.
        setShopCallBack(this);
        setUnReadCallBack(this);

        // When the SDK reports that a login is needed, a session-expired toast is shown and the
        // view model logs out with this activity.
        ThingHomeSdk.setOnNeedLoginListener((context) -> {
            ToastUtil.showToast(getString(R.string.login_session_expired));
            viewModel.logout(MainActivity.this);
        });

        IPCDoorBellManager.getInstance().init();
        //        注册当前的页面的eventbus
        EventBus.getDefault().register(this);

        setupScanButton();

        // Copies the named assets into the app's files directory on every call to init.
        SystemUtil.copyAssetsToFilesDir(this, "xiaoqiang");
        SystemUtil.copyAssetsToFilesDir(this, "doubleipc");

        BizBundleInitializer.onLogin();
//        handle remote push msg
        handlePushIntent();

        // The result is only logged; a failure does not stop or change the rest of startup.
        ThingHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
            @Override
            public void onSuccess(String s) {
                LgUtil.logInfo("涂鸦 tuya thing 请求faq域名成功");
            }

            @Override
            public void onError(String errCode, String errorMsg) {
                LgUtil.logError("涂鸦 tuya thing 请求faq域名失败");
            }
        });
    }

    @Override
    public ActivityMainBinding inflateBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    /**
     * All observers are bound to this activity's lifecycle, so LiveData stops delivering to them
     * once the activity is destroyed.
     */
    private void initData() {
        viewModel.getHomeLiveData().observe(this, resultBean -> {
            // A null home returns early, leaving the previous city and home names on screen.
            if (resultBean == null) {
                return;
            }

            binding.tvCityName.setText(resultBean.getGeoName());
            binding.tvHomeName.setText(resultBean.getName());
        });
        viewModel.getWeatherDataLiveData().observe(this, resultBean -> {
            // Each entry is matched case-insensitively on its field name and other names are
            // ignored; if two entries share a name, the later one overwrites the text of the
            // earlier.
            for (WeatherDataBean weatherDTO : resultBean) {
                if ("temp".equalsIgnoreCase(weatherDTO.getFieldName())) {
                    // 默认摄氏
                    if (SharedPreferenceUtil.getInstance().get("unit", TempUnitEnum.Celsius.getType()) == 1) {
                        // A stored unit type of 1 shows the meta value and any other stored type
                        // shows the plain value; when nothing is stored, the preference falls back
                        // to the Celsius type.
                        binding.tvTemperatureValue.setText(weatherDTO.getMetaValue());
                    } else {
                        binding.tvTemperatureValue.setText(weatherDTO.getValue());
                    }
                    binding.tvTemperatureName.setText(weatherDTO.getName());
                    binding.tvTemperatureUnit.setText(weatherDTO.getUnit());
                } else if ("pm25".equalsIgnoreCase(weatherDTO.getFieldName())) {
                    // The pm25 entry fills the views whose ids are named for ultraviolet, and
                    // always with the meta value.
                    binding.tvUltravioletName.setText(weatherDTO.getName());
                    binding.tvUltravioletValue.setText(weatherDTO.getMetaValue());
                    binding.tvUltravioletUnit.setText(weatherDTO.getUnit());
                } else if ("aqi".equalsIgnoreCase(weatherDTO.getFieldName())) {
                    // A non-empty display value is shown as is; otherwise the raw meta value is
                    // mapped to a level, so an empty value with meta "75" shows the weather_good
                    // string.
                    binding.tvAriQualityValue.setText(TextUtils.isEmpty(weatherDTO.getValue()) ? getAirQualityLevel(weatherDTO.getMetaValue()) : weatherDTO.getValue());
                    binding.tvAriQualityName.setText(weatherDTO.getName());
                }
            }
        });
        viewModel.getWeatherLiveData().observe(this, resultBean -> {
            binding.tvCondition.setText(resultBean.getCondition());
            ImageLoader.getInstance().bindImageUrl(resultBean.getIconUrl(), binding.ivWeatherIcon);
            // The icon is tinted with navbar_bg_color only when COUNTER_START is 6, and white for
            // every other value.
            if (Constants.COUNTER_START == 6) {
                binding.ivWeatherIcon.setColorFilter(getResources().getColor(R.color.navbar_bg_color));
            } else {
                binding.ivWeatherIcon.setColorFilter(getResources().getColor(R.color.white));
            }
        });
        viewModel.getLoadingLiveData().observe(this, loading -> {
            headerVisible = loading;
            // UI changes apply when COUNTER_START is 4 to 8 inclusive, or for any value while the
            // view model is not ready. For example, COUNTER_START 2 after setStatusBar has run
            // only updates headerVisible.
            if ((Constants.COUNTER_START == 4 || Constants.COUNTER_START == 5 || Constants.COUNTER_START == 6 || Constants.COUNTER_START == 7 || Constants.COUNTER_START == 8) || !viewModel.isReady()) {
                // True shows both weather panels and the gradient header with a 20 dp overlap;
                // false hides them, shows the set-location prompt and lets updateWeatherBackground
                // pick the header.
                if (loading) {
                    binding.llWeatherDetail.setVisibility(View.VISIBLE);
                    binding.rlWeatherSimple.setVisibility(View.VISIBLE);
                    binding.tvSetHomeLocation.setVisibility(View.GONE);
                    binding.llToolBar.setBackgroundResource(R.drawable.home_top_background_gradient);
                    setStatusBarBackground(R.drawable.home_top_background_gradient);
                    setHeaderLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dpToPx(20));
                } else {
                    binding.llWeatherDetail.setVisibility(View.GONE);
                    binding.rlWeatherSimple.setVisibility(View.GONE);
                    binding.tvSetHomeLocation.setVisibility(View.VISIBLE);
                    updateWeatherBackground();
                }
            }
        });
        // The emitted index is passed straight to showBadgeCount, so it is displayed as a badge
        // count, and 0 or less clears the badge.
        viewModel.getTabIndexLiveData().observe(this, (index) -> showBadgeCount(index));
        viewModel.getOfflinePushLiveData().observe(this, (aBoolean) -> {
            LgUtil.logWarn("eeeeeeeeeeeeeeeeeeeeeeee    getCallPushMutableLiveData=" + Constant.isCallPushHandled);
            // Once the static flag is set, later emissions return here, so the wake-up screen is
            // not opened again while the flag stays true, even if the activity is recreated.
            if (Constant.isCallPushHandled) {
                return;
            }
            // All device extras are read from the intent that launched this activity, not from the
            // emitted value.
            String deviceId = getIntent().getStringExtra("device_id");
            String messageId = getIntent().getStringExtra(Constant.doorBellMessageIdKey);
            String devName = getIntent().getStringExtra(Constant.DEVICE_NAME);
            String devIcon = getIntent().getStringExtra(Constant.DEVICE_ICON);

            //                判断设备是否在这个家庭内
            if (!TextUtils.isEmpty(deviceId) && ThingHomeSdk.getDataInstance().getDeviceBean(deviceId) != null) {
                // Navigation happens only when the device id is non-empty and resolves to a device
                // bean; otherwise the flag stays false and a later emission can try again.
                ARouter.getInstance().build("/home/DoorbellWakeUpActivity")
                        .withString(Constant.doorBellMessageIdKey, messageId)
                        .withString("device_id", deviceId).navigation();
                Constant.isCallPushHandled = true;
            }
        });
    }

    /**
     * COUNTER_START 1 and 2 get a header of height navigationOffset with no overlap and an image
     * background; every other value falls back to setStatusBar, which also marks the view model
     * ready.
     */
    public final void updateWeatherBackground() {
        if (Constants.COUNTER_START == 1) {
            setHeaderLayout(navigationOffset, 0);
            binding.llToolBar.setBackgroundResource(R.drawable.icon_mifi_no_location);
            setStatusBarBackground(R.drawable.icon_mifi_no_location_status);
        } else if (Constants.COUNTER_START == 2) {
            setHeaderLayout(navigationOffset, 0);
            long currentTime = System.currentTimeMillis();
            // The day images are used from the hour-8 time through the hour-20 time given by
            // DateUtils, both ends inclusive; for example, 19:59 shows day while 20:01 and 07:59
            // show night.
            if (currentTime >= DateUtils.getTodayAtHourMillis(8) && currentTime <= DateUtils.getTodayAtHourMillis(20)) {
                binding.llToolBar.setBackgroundResource(R.drawable.icon_day);
                setStatusBarBackground(R.drawable.icon_day_status);
            } else {
                binding.llToolBar.setBackgroundResource(R.drawable.icon_night);
                setStatusBarBackground(R.drawable.icon_night_status);
            }
        } else {
            setStatusBar();
        }
    }

    private void initListener() {
        // Tab selection drives both the pager and the header state for each page.
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {

            @Override
            public void onSelected(int index, int old) {
                // The menu code is read from the pager's current item, not from the selected
                // index. Pages 0, 1 and 2 are fixed for home, scene and mine. Any other code only
                // hides the add icon and recolours the navigation bar.
                String menuCode = viewModel.getMenuList().get(binding.viewPager.getCurrentItem()).getMenuCode();
                // Hidden first so that only the home branch shows the add icon again.
                binding.ivAdd.setVisibility(View.GONE);
                if (TextUtils.equals(menuCode, "home_page")) {
                    binding.viewPager.setCurrentItem(0, false);
                    binding.llToolBar.setVisibility(View.VISIBLE);
                    binding.ivAdd.setVisibility(View.VISIBLE);
                    binding.ivSceneLogs.setVisibility(View.GONE);
                    // Clearing ready lets the next loading emission repaint the header, while
                    // refreshStatusBar applies the current headerVisible state right away.
                    viewModel.setReady(false);
                    refreshStatusBar();
                } else if (TextUtils.equals(menuCode, "scene")) {
                    binding.viewPager.setCurrentItem(1, false);
                    binding.llToolBar.setVisibility(View.GONE);
                    binding.ivSceneLogs.setVisibility(View.GONE);
                    setStatusBar();
                } else if (TextUtils.equals(menuCode, "mine")) {
                    binding.viewPager.setCurrentItem(2, false);
                    binding.ivSceneLogs.setVisibility(View.GONE);
                    binding.llToolBar.setVisibility(View.GONE);
                    setStatusBar();

                }
                // Runs after every selection, whatever the menu code.
                setNavigationBarColor();
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onRepeat(int index) {

            }
        });
        binding.ivAdd.setOnClickListener((view) -> {
            // Acts only while pager page 0 is shown; on other pages the click is ignored.
            if (binding.viewPager.getCurrentItem() == 0) {
                String[] permissions;
                // From API 33 the three media permissions replace the external storage read and
                // write permissions; camera and both location permissions are requested on every
                // API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                } else {
                    permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                }
                // Device activation starts only from PermissionUtils' granted callback.
                PermissionUtils.getInstance().requestPermissions(this, () -> viewModel.startDeviceActivation(this), permissions);

            }
        });
        // The home menu is anchored to the home name view.
        binding.tvHomeName.setOnClickListener(v -> viewModel.showHomeMenu(this, binding.tvHomeName));
        binding.ivSceneLogs.setOnClickListener(v -> startActivity(new Intent(this, MofeiPanelActivity.class)));
        binding.llWeatherDetail.setOnClickListener(v -> ARouter.getInstance().build("/home/Weather").navigation());
        // Passes the current home count as typeKey together with the current home id.
        binding.tvSetHomeLocation.setOnClickListener(v -> {
            // With three homes in the list, typeKey is 3.
            int positon = viewModel.getHomeList().size();
            Intent intent = new Intent(this, HomeSettingActivity.class)
                    .putExtra(Constant.typeKey, positon)
                    .putExtra("home_id", viewModel.getHomeId());
            startActivity(intent);
        });

    }

    /**
     * 刷新状态栏
     */
    public void refreshStatusBar() {
        // With the header visible, COUNTER_START 4, 5, 6 or 8 makes the bar transparent and any
        // other value, 7 included, turns dark mode off; the gradient background is set in both
        // cases. Without the header, updateWeatherBackground decides.
        if (headerVisible) {
            if ((Constants.COUNTER_START == 6 || Constants.COUNTER_START == 4 || Constants.COUNTER_START == 8)) {
                StatusBarUtil.setTransparent(this);
            } else if (Constants.COUNTER_START == 5) {
                StatusBarUtil.setTransparent(this);
            } else {
                StatusBarUtil.setDarkMode(this, false);
            }
            setStatusBarBackground(R.drawable.home_top_background_gradient);
        } else {
            updateWeatherBackground();
        }
    }

    /**
     * Reads the token stored under device_token_current, an empty string when none is stored, and
     * hands it to onGroupChanged; init calls this once, one second after startup.
     */
    public final void updateDeviceToken() {
        String deviceToken = SharedPreferenceUtil.getInstance().get("device_token_current", "");
        viewModel.onGroupChanged(deviceToken);
    }

    /**
     * Hides the in-app count and removes the launcher icon badge together, so the two stay in
     * step.
     */
    public final void clearBadge() {
        binding.tvReadCount.setVisibility(View.GONE);
        ShortcutBadger.removeCount(MainActivity.this);
    }

    /**
     * Shop colours are applied only when the current page is a ShopFragment that is userVisible
     * and the shop is not launching; every other case gets setStatusBar. Within the shop branch,
     * COUNTER_START 1 uses main_bg with light mode and any other value uses white with dark mode.
     */
    public final void updateShopStatusBar(boolean launching) {
        // instanceof is false for a null entry, so a missing fragment also reaches setStatusBar.
        if (viewModel.getFragments().get(binding.viewPager.getCurrentItem()) instanceof ShopFragment) {
            ShopFragment shopFragment = (ShopFragment) viewModel.getFragments().get(binding.viewPager.getCurrentItem());
            if (launching || shopFragment == null || !shopFragment.userVisible) {
                setStatusBar();
            } else {
                if (Constants.COUNTER_START == 1) {
                    setStatusBarBackground(R.color.main_bg);
                    StatusBarUtil.setLightMode(this);
                } else {
                    setStatusBarBackground(R.color.white);
                    StatusBarUtil.setDarkMode(this, true);
                }

            }
        } else {
            setStatusBar();
        }
    }

    /**
     * Marks the view model ready, which from then on limits the loading observer to COUNTER_START
     * 4 to 8, then sets a transparent bar over the gradient background.
     */
    public void setStatusBar() {
        viewModel.setReady(true);
        StatusBarUtil.setTransparent(this);
        setStatusBarBackground(R.drawable.home_top_background_gradient);
    }

    /**
     * Builds new layout params on each call, so earlier rules are dropped. windowHeight may be a
     * pixel size or WRAP_CONTENT, and the negated bottom margin pulls the next view up under the
     * header; if dpToPx(20) is 60, the header overlaps it by 60 px.
     */
    public final void setHeaderLayout(int windowHeight, int bottomMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, windowHeight);
        params.bottomMargin = -bottomMargin;
        params.addRule(RelativeLayout.BELOW, R.id.statusBarView);
        binding.llToolBar.setLayoutParams(params);
        binding.llToolBar.setPadding(DpUtils.dpToPx(15), DpUtils.dpToPx(12), DpUtils.dpToPx(15), DpUtils.dpToPx(40));
    }

    /**
     * The 15 by 15 dp badge is aligned to the top of rl_navigation, with a left margin of half the
     * screen width plus 5 dp; on a 1080-wide screen that is 540 plus dpToPx(5).
     */
    public final void showBadgeCount(int count) {
        if (count <= 0) {
            clearBadge();
            return;
        }
        binding.tvReadCount.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpUtils.dpToPx(15), DpUtils.dpToPx(15));
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_navigation);
        params.leftMargin = (int) (DpUtils.getScreenWidth() / 2f) + DpUtils.dpToPx(5);
        binding.tvReadCount.setLayoutParams(params);
        binding.tvReadCount.setGravity(Gravity.CENTER);
        // Counts above 9 show a symbol instead of digits in the app, while the launcher badge
        // still gets the full count; 12 shows the symbol in the app and 12 on the launcher.
        if (count > 9) {
            binding.tvReadCount.setText("┅");
        } else {
            binding.tvReadCount.setText(String.valueOf(count));
        }
        ShortcutBadger.applyCount(MainActivity.this, count);
    }

    /**
     * Only the first extra found is used, checked in this order: custom, hw_link, skipContent,
     * mi_link, FCM_link, then the shortcut pair. Doorbell messages go to IPCDoorBellManager and
     * any other non-empty message opens the message container; an empty message does nothing.
     */
    public final void handlePushIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("custom")) {
                String message = intent.getStringExtra("custom");
                if (!TextUtils.isEmpty(message)) {
                    LgUtil.logDebug("custom message: " + message);
                    if (message.contains("ac_doorbell")) {
                        try {
                            // The message is nested twice: for message "m", body holds the JSON
                            // text {"custom":"m"}, and that outer object is passed on as a string
                            // with false.
                            JSONObject secondJson = new JSONObject();
                            secondJson.put("custom", message);

                            JSONObject json = new JSONObject();
                            json.put("body", secondJson.toString());
                            IPCDoorBellManager.handleOfflinePush(json.toString(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The class is resolved by name at runtime; if it is absent, the
                            // exception is printed and nothing opens.
                            Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            startActivity(new Intent(this, clazz));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (intent.hasExtra("hw_link")) {
                // Handled exactly like the custom extra; only the key and the log label differ.
                String message = intent.getStringExtra("hw_link");
                if (!TextUtils.isEmpty(message)) {
                    LgUtil.logDebug("hw_link message: " + message);
                    if (message.contains("ac_doorbell")) {
                        try {
                            JSONObject secondJson = new JSONObject();
                            secondJson.put("custom", message);

                            JSONObject json = new JSONObject();
                            json.put("body", secondJson.toString());
                            IPCDoorBellManager.handleOfflinePush(json.toString(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            startActivity(new Intent(this, clazz));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (intent.hasExtra("skipContent")) {
                // Handled exactly like the custom extra; only the key and the log label differ.
                String message = intent.getStringExtra("skipContent");
                if (!TextUtils.isEmpty(message)) {
                    LgUtil.logDebug("vivo message: " + message);
                    if (message.contains("ac_doorbell")) {
                        try {
                            JSONObject secondJson = new JSONObject();
                            secondJson.put("custom", message);

                            JSONObject json = new JSONObject();
                            json.put("body", secondJson.toString());
                            IPCDoorBellManager.handleOfflinePush(json.toString(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            startActivity(new Intent(this, clazz));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (intent.hasExtra("mi_link")) {
                // Handled exactly like the custom extra; only the key and the log label differ.
                String message = intent.getStringExtra("mi_link");
                if (!TextUtils.isEmpty(message)) {
                    LgUtil.logDebug("mi message: " + message);
                    if (message.contains("ac_doorbell")) {
                        try {
                            JSONObject secondJson = new JSONObject();
                            secondJson.put("custom", message);

                            JSONObject json = new JSONObject();
                            json.put("body", secondJson.toString());
                            IPCDoorBellManager.handleOfflinePush(json.toString(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            startActivity(new Intent(this, clazz));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (intent.hasExtra("FCM_link")) {
                // Handled exactly like the custom extra; only the key and the log label differ.
                String message = intent.getStringExtra("FCM_link");
                if (!TextUtils.isEmpty(message)) {
                    LgUtil.logDebug("FCM message: " + message);
                    if (message.contains("ac_doorbell")) {
                        try {
                            JSONObject secondJson = new JSONObject();
                            secondJson.put("custom", message);

                            JSONObject json = new JSONObject();
                            json.put("body", secondJson.toString());
                            IPCDoorBellManager.handleOfflinePush(json.toString(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Class<?> clazz = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                            startActivity(new Intent(this, clazz));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }


            } else if (intent.hasExtra("shortcut_dev_id") && intent.hasExtra("url")) {
                // Both extras must be present, the url must equal the pinned-shortcut value
                // compared below, and the device id must be non-empty before the device opens.
                String url = intent.getStringExtra("url");
                if ("thingSmart://pinned_shortcut".equals(url)) { // pinned shortcut opens the device panel
                    String devId = intent.getStringExtra("shortcut_dev_id");
                    if (!TextUtils.isEmpty(devId)) {
                        DeviceUtils.openDevice(this, devId);
                    }
                }
            }
        }
    }

    /**
     * The scan button asks for a smaller set than the add button, media or storage read plus
     * camera with no location. Once granted, it starts a scan for all code types under
     * scanRequestCode, and the result arrives in onActivityResult.
     */
    public final void setupScanButton() {
        binding.ivAddScan.setOnClickListener((view) -> {
            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.CAMERA
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
            }
            PermissionUtils.getInstance().requestPermissions(this, () -> {
                ScanUtil.startScan(MainActivity.this, scanRequestCode, new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE)
                        .create());
            }, permissions);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接收Scan Kit扫码成功后的结果。
        if (resultCode == RESULT_OK && data != null && requestCode == scanRequestCode) {
            // A value must be present and non-empty before any of the three routes below is taken.
            HmsScan resultHms = data.getParcelableExtra(ScanUtil.RESULT);
            if (resultHms != null && !TextUtils.isEmpty(resultHms.getOriginalValue())) {
                try {
                    if (resultHms.getOriginalValue().contains("tuyaSmart--qrLogin?")) {
                        // Takes the text after the first token= up to any second one;
                        // "…?token=abc" gives "abc". If token= is missing, the index throws, and
                        // the catch below shows the scan error toast.
                        String tuyaToken = resultHms.getOriginalValue().split("token=")[1];
                        User user = ThingHomeSdk.getUserInstance().getUser();
                        // Without a signed-in user, the login scan is dropped silently.
                        if (user != null) {
                            openScanExpire(user.getPhoneCode(), tuyaToken);
                        }
                    } else {
                        if (resultHms.getOriginalValue().startsWith("https://")) {
                            String[] permissions;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permissions = new String[]{
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.READ_MEDIA_VIDEO,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                };
                            } else {
                                permissions = new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                };
                            }
                            // The scanned address is not passed on; a grant starts device
                            // activation just as the add button does.
                            PermissionUtils.getInstance().requestPermissions(this, () -> viewModel.startDeviceActivation(this), permissions);
                        } else {
                            // Any other value is passed as the phone argument of startTeleComCall.
                            startTeleComCall(resultHms.getOriginalValue());
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(getString(R.string.scan_tip_error));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens ScanExpireActivity with the region under CountryRegion and the scanned token under
     * userTokenKey.
     */
    public final void openScanExpire(String countryRegion, String token) {
        Intent intent = new Intent(this, ScanExpireActivity.class);
        intent.putExtra("CountryRegion", countryRegion);
        intent.putExtra(Constant.userTokenKey, token);
        startActivity(intent);
    }

    /**
     * Runs the telecom SDK call with the scanned value on a background thread.
     */
    public final void startTeleComCall(String phone) {
        // Failures are only printed, with no message to the user.
        new Thread(() -> {
            try {
                TeleComSdkCall.openRechargePage(phone, MainActivity.this, 1, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so thirdLogin stops receiving events after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event goes to the view model, and its return value alone decides whether the
        // event is consumed.
        return viewModel.handleBackPressed(keyCode, event);
    }

    /**
     * 0 to 50 gives excellent, 51 to 100 good, and anything else, negatives included, bad; "120"
     * and "-3" both give bad. An empty input returns an empty string, and non-numeric text makes
     * parseInt throw NumberFormatException.
     */
    public final String getAirQualityLevel(String aqiValue) {
        if (!TextUtils.isEmpty(aqiValue)) {
            int aqi = Integer.parseInt(aqiValue);
            if (aqi >= 0 && aqi <= 50) {
                return getResources().getString(R.string.weather_excellent);
            } else if (aqi > 50 && aqi <= 100) {
                return getResources().getString(R.string.weather_good);
            } else {
                return getResources().getString(R.string.weather_bad);
            }
        } else {
            return "";
        }
    }

    public final boolean hasRequiredPermissions() {
        // Checks the same five permissions on every API level, including the external storage
        // pair.
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        return EasyPermissions.hasPermissions(this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both of the first two results must be granted; fewer than two results or a denial in
        // either returns before the request code is checked.
        if (permissions == null || grantResults == null || grantResults.length < 2
                || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == permissionRequestCode) {
            ScanUtil.startScan(this, scanRequestCode, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LgUtil.logInfo("AdUtils MainActivity onResume");
        // Listeners are cleared and view models re-notified on every resume, not only the first.
        EventManager.getInstance().clearListener();
        onViewModelsReady();
        HashMap<String, PlayView> playViews = PlayViewManager.getInstance().getPlayViews();
        if (playViews != null && playViews.size() > 0) {
            try {
                // Keys are copied first so the loop does not walk the live key set while views
                // release. An exception stops the loop early, but clearAll below still empties the
                // manager.
                List<String> keyList = new ArrayList<>(playViews.keySet());
                for (String s : keyList) {
                    PlayView playView = playViews.get(s);
                    playView.releaseViewModel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlayViewManager.getInstance().clearAll();
        }
        // Passes false, so the resume interval key is the one read.
        loadInsertAd(false);
    }

    public final void loadInsertAd(boolean launcher) {
        // Runs one second later on the shared scheduled executor. The ad targets BaseApplication's
        // currentActivity at that moment, which may no longer be this one.
        AppExecutors.getInstance().getScheduledExecutor().schedule(() -> {
            LgUtil.logInfo("AdUtils adLoad insert ---> isLauncher = " + launcher);
            long adRepeatDuration = SharedPreferenceUtil.getInstance().get(
                    launcher ? "ad_insert_load_interval_launcher" : "ad_insert_load_interval_resume",
                    Long.parseLong("0")
            );
            // The ad switch defaults to true, so an interstitial is attempted unless the switch
            // has been stored as false.
            if (SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatusKey, true)) {
                LgUtil.logInfo("AdUtils adLoad insert ---> can show ad");
                AdUtils.getInstance().showInterstitialAd(BaseApplication.getInstance().currentActivity);
            }
        }, 1, TimeUnit.SECONDS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdLogin(SingleNotAvailableBean bean) {
        if (bean != null) {
            // The dialog appears only for a non-null bean whose isAvailable() is true; other beans
            // are ignored.
            if (bean.isAvailable()) {
                DialogUtil.showSimpleConfirmDialog(this, getString(R.string.package_service),
                        getString(R.string.package_expired), new DialogOnListener() {
                            @Override
                            public void onCancel() {
                                LoadingUtil.hideLoading();
                            }

                            @Override
                            public void onConfirm() {
                                LoadingUtil.hideLoading();
                                new Thread(() -> {
                                    try {
                                        // The bean's reason is passed as the phone argument; on
                                        // failure the trace is printed and the card_not_exit toast
                                        // is shown.
                                        TeleComSdkCall.openRechargePage(bean.getReason(), MainActivity.this, 1, null, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.showToast(getString(R.string.card_not_exit));
                                    }

                                }).start();
                            }
                        });
            }
        }
    }
}
