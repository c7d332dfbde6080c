/*
 * Hosts a device's recorded-video screen, which switches between a cloud-storage fragment and an
 * SD-card playback fragment, or shows an empty fragment when neither tab is available. onCreate
 * reads the theme, starting tab, allowed tabs and business type from the intent, then resolves a
 * custom listener for each tab. It merges the model's support flags with those listeners and the
 * "tabs" filter, and adds the matching fragments. A radio-group change first asks the tab being
 * left, through checkRecordingAction, whether it may switch; switchToFragment then changes
 * visibility, lifecycle caps, rotation and the toolbar more button. The isCloudStorage flag
 * records which tab is showing and steers back handling, the more menu, rotation and SD-card
 * callbacks, while fold and configuration changes adjust fullscreen flags and status-bar padding.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.storage.StoragePresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;
import com.calverex.smart.ipc.panel.api.storage.IStorageView;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.List;

/**
 * Acts as the presenter's storage view and as the callback target for its fragments (loading,
 * orientation, permissions, time-bar selection, SD card status). It owns all three fragments and
 * keeps the toolbar in step with whichever one is visible.
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class, AbsStorageCustomPanelMicroService.class})
public class CameraStoragePanelActivity extends BaseCameraMVPActivity<IStoragePresenter> implements IStorageView, FakeConfigurator, IStorageListener, RadioGroup.OnCheckedChangeListener, NoSDCardAssist.SdCardStatusListener {
    public String TAG = "[STORAGE]CameraStoragePanelActivity";

    private RadioButton mCloudRadioButton;
    private RadioButton mSdcardRadioButton;

    // Preferences file named "storage", created in onCreate before initToolbar runs; it holds only
    // the "storage_open_more_set" flag that drives the red dot on the more button.
    private SharedPreferencesUtil sharedPreferencesUtil;
    private CloudStorageFragment cloudStorageFragment;
    private PlaybackFragment playbackFragment;

    // True while the cloud tab is visible. It starts from the intent's selectedIndex and is
    // overwritten by switchToFragment and by the single-tab branches of onCreate.
    private boolean isCloudStorage = false;
    // Set only when neither storage is supported, so that onBackPressed calls the default back
    // handling directly instead of going through a fragment.
    private boolean isEmptyFragment = false;
    private EmptyFragment emptyFragment;

    private OrientationListener mOrientationListener;
    private TextView mTvCancel;
    //是否支持横屏
    private boolean isSupportLandscape = true;

    // Fold tracking, attached in onStart and detached in onStop; its callback in onCreate turns
    // landscape off when the device reports folded with direction 0.
    private FoldableManager mFoldableManager;


    // Supplies the cloud tab's title, whether its top-right item shows and whether product ability
    // validation applies; fragments read it through getCustomListener.
    private ICameraStorageCustomListener mCloudCustomListener;

    // Playback counterpart of mCloudCustomListener; onCreate gives it a DefaultCustomListenerImpl
    // whenever the micro service gives none.
    private ICameraStorageCustomListener mPlaybackCustomListener;

    private String mCloudTitle;

    private String mPlaybackTitle;

    private String mEmptyTitle;

    // Overwritten from the "theme" extra, which defaults to the current theme id, and written back
    // with setCurrentThemeId before super.onCreate runs.
    private int mTheme = 1;

    // Starting tab: 0 opens cloud and any other value opens playback, since only a match with
    // SELECTED_INDEX_CLOUD sets isCloudStorage.
    private int mSelectedIndex = 0;
    // Reset to "camera" when the extra is empty; only "doorLock", matched case-insensitively,
    // makes onCreate ask the micro service for custom listeners.
    private String mBizType = "camera";
    private static final int SELECTED_INDEX_CLOUD = 0;
    // Receives each sensed orientation. It acts only when system auto-rotate is on, landscape is
    // still allowed and the device is not a pad, and it bails out if the visible fragment refuses
    // screen switching. When the sensed value disagrees with the locked request, it releases the
    // request to UNSPECIFIED so the system can rotate.
    private final OrientationListener.OnChangedListener mOnChangedListener = currentOrientation -> {
        boolean isSystemAutoRotateEnabled = isSystemAutoRotateEnabled();
        L.i(TAG, "isSystemAutoRotateEnabled=" + isSystemAutoRotateEnabled + " currentOrientation " + currentOrientation + ",requestedOrientation=" + getRequestedOrientation());
        if (isSystemAutoRotateEnabled && isSupportLandscape && !LargeScreenUtil.isPad()) {
            if (isCloudStorage && cloudStorageFragment != null && !cloudStorageFragment.canSwitchScreen()) {
                return;
            }
            if (!isCloudStorage && playbackFragment != null && !playbackFragment.canSwitchScreen()) {
                return;
            }
            // Requested values 0 and 1 are Android's LANDSCAPE and PORTRAIT constants: a sensed 1
            // while locked landscape, or a sensed 2 while locked portrait, unlocks. Every other
            // pair, including an already unspecified request, changes nothing.
            if ((currentOrientation == 1 && getRequestedOrientation() == 0) ||
                    (currentOrientation == 2 && getRequestedOrientation() == 1)) {
                L.i(TAG, "OrientationListener OnChanged");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    };

    private static final int SELECTED_INDEX_LOCAL = 1;

    // Reads the system auto-rotate setting. A missing setting defaults to 0, and any exception
    // counts as disabled, so rotation then stays locked.
    private boolean isSystemAutoRotateEnabled() {
        try {
            return Settings.System.getInt(MicroContext.getApplication().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            L.d(TAG, "isSystemAutoRotateEnabled exception");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and tab extras are applied before super.onCreate. After that the order is:
        // preferences, portrait lock, custom listeners, the SDK-provider check, fold tracking,
        // toolbar, then tab support and fragment attachment.
        String tabs = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A failing extra is logged and the values not yet read keep their defaults; a null
            // bizType is caught by the empty check below.
            try {
                Bundle extras = getIntent().getExtras();
                this.mTheme = BundleUtils.getIntFromBundle(extras, "theme", CameraUIThemeUtils.getCurrentThemeId());
                this.mSelectedIndex = BundleUtils.getIntFromBundle(extras, "selectedIndex", SELECTED_INDEX_CLOUD);
                tabs = getIntent().getStringExtra("tabs");
                mBizType = getIntent().getStringExtra("bizType");
            } catch (Exception e) {
                L.e(TAG, "onCreate," + e.getMessage());
                e.printStackTrace();
            }

            L.i(TAG, "onCreate, mTheme=" + mTheme + " mSelectedIndex=" + mSelectedIndex + " mSupportTabs=" + tabs + " mBizType=" + mBizType);

            if (TextUtils.isEmpty(mBizType)) {
                mBizType = "camera";
            }
            CameraUIThemeUtils.setCurrentThemeId(mTheme);
        }
        super.onCreate(savedInstanceState);

        sharedPreferencesUtil = new SharedPreferencesUtil(this, "storage");
        // The page always opens locked in portrait, and rotation later comes only through
        // mOnChangedListener.
        switchToPortrait();

        ScreenOrientationHelper.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // The micro service is optional and is consulted only for door-lock business types; any
        // listener that is still null afterwards falls back to DefaultCustomListenerImpl.
        AbsStorageCustomPanelMicroService storageCustomPanelMicroService = MicroServiceManager.getInstance().findServiceByInterface(AbsStorageCustomPanelMicroService.class.getName());
        if (storageCustomPanelMicroService != null) {
            if (isDoorLockBizType()) {
                this.mCloudCustomListener = storageCustomPanelMicroService.getCloudCustomListener(mDevId);
                this.mPlaybackCustomListener = storageCustomPanelMicroService.getPlaybackCustomListener(mDevId);
            }
        }

        if (this.mCloudCustomListener == null) {
            this.mCloudCustomListener = new DefaultCustomListenerImpl(mDevId);
        }
        if (this.mPlaybackCustomListener == null) {
            this.mPlaybackCustomListener = new DefaultCustomListenerImpl(mDevId);
        }

        // A device whose SDK provider is 1 gets a toast and the camera flow is finished. Returning
        // here skips fold tracking, the toolbar and fragment setup.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            int provider = CameraConstant.getSdkProvider(deviceBean);
            L.i(TAG, "sdkProvider=" + provider);
            // TUTK devices are not supported here
            if (provider == 1) {
                CameraToastUtil.showToast(this, R.string.ipc_tutk_not_support);
                ActivityUtils.finishCamera();
                return;
            }
        }

        mFoldableManager = new FoldableManager();
        // The callback touches views, so it is posted to the UI thread. Nothing sets
        // isSupportLandscape back to true, so once the device is folded with direction 0,
        // landscape stays off for the life of this activity.
        mFoldableManager.initWindowInfoTracker(this, (isFolded, foldDirection) -> runOnUiThread(() -> {
            L.i(TAG, "FoldableManager callback foldable " + isFolded + " foldDirection " + foldDirection);

            if (isFolded && foldDirection == 0) {
                isSupportLandscape = false;
                switchToPortrait();
            }
        }));

        initToolbar();

        mCloudRadioButton = findViewById(R.id.storage_toolbar_rb_cloud_storage);
        mSdcardRadioButton = findViewById(R.id.storage_toolbar_rb_playback);

        // Support starts from the model's product abilities for the device. A listener that needs
        // no ability validation forces its tab on, and each title falls back to the string
        // resource when the listener returns an empty one.
        boolean isSupportCloud = mPresenter.getModel().isSupportCloudStorage(mDevId);
        boolean isSupportSdcard = mPresenter.getModel().isSupportSdcardStorage(mDevId);


        this.mCloudTitle = getString(R.string.ipc_playbacks_cloud_storage_title);
        if (this.mCloudCustomListener != null) {
            if (!mCloudCustomListener.needsProductAbilityValidation()) {
                isSupportCloud = true;
            }
            this.mCloudTitle = this.mCloudCustomListener.getTitle(CameraStoragePanelActivity.this);
            if (TextUtils.isEmpty(this.mCloudTitle)) {
                this.mCloudTitle = getString(R.string.ipc_playbacks_cloud_storage_title);
            }

            // The listener's top-right choice is stored in the model, and controlMoreVisible later
            // reads the model's isShowMoreForCloud.
            mPresenter.getModel().setShowMorOfCloud(this.mCloudCustomListener.isShowTopRightItem());
        }

        this.mPlaybackTitle = getString(R.string.ipc_playbacks_local_sd_title);
        if (this.mPlaybackCustomListener != null) {
            if (!mPlaybackCustomListener.needsProductAbilityValidation()) {
                isSupportSdcard = true;
            }
            this.mPlaybackTitle = this.mPlaybackCustomListener.getTitle(CameraStoragePanelActivity.this);
            if (TextUtils.isEmpty(this.mPlaybackTitle)) {
                this.mPlaybackTitle = getString(R.string.ipc_playbacks_local_sd_title);
            }

            mPresenter.getModel().setShowMorOfPlayback(this.mPlaybackCustomListener.isShowTopRightItem());
        }


        L.i(TAG, "isSupportCloud=" + isSupportCloud + " isSupportSdcard=" + isSupportSdcard);

        this.mEmptyTitle = getString(R.string.ipc_playbacks_not_support_title);

        // All three fragments are created even if they are never added, because onResume and
        // onCheckedChanged call methods on cloudStorageFragment and playbackFragment without null
        // checks.
        emptyFragment = new EmptyFragment();
        cloudStorageFragment = new CloudStorageFragment();
        playbackFragment = new PlaybackFragment();

        // For playback the more button is refreshed here; for cloud the refresh comes from
        // switchToFragment or the permission callbacks.
        isCloudStorage = (mSelectedIndex == SELECTED_INDEX_CLOUD);
        if (!isCloudStorage) {
            controlMoreVisible();
        }

        List<String> list = null;
        // A non-empty "tabs" extra narrows support to the listed keys. For example, ["cloud"] with
        // both storages supported leaves only cloud. Unparsable JSON, an empty array or unknown
        // keys turn both off, which falls through to the empty fragment.
        if (tabs != null && !tabs.isEmpty()) {
            try {
                list = JSON.parseArray(tabs, String.class);
            } catch (Exception e) {
                L.e(TAG, "onCreate, parse json error,supportTabs=" + list);
                e.printStackTrace();
            }

            boolean isShowSdcard = false;
            boolean isShowCloud = false;
            if (list != null && !list.isEmpty()) {
                isShowSdcard = list.contains("local") && isSupportSdcard;
                isShowCloud = list.contains("cloud") && isSupportCloud;
            }

            isSupportSdcard = isShowSdcard;
            isSupportCloud = isShowCloud;
        }

        L.i(TAG, "isShowSdcard=" + isSupportSdcard + " isShowCloud=" + isSupportCloud);

        final RadioGroup storageRadioGroup = findViewById(R.id.storage_toolbar_radio_group);
        if (isSupportCloud && isSupportSdcard) {
            // Both fragments are added and hidden in one commit, then switchToFragment shows the
            // selected one in a second commit. The radio check runs before
            // setOnCheckedChangeListener, so the initial check does not start the recording-check
            // flow.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, cloudStorageFragment).add(R.id.fragment_container, playbackFragment).hide(playbackFragment).hide(cloudStorageFragment).commit();
            if (isCloudStorage) {
                switchToFragment(cloudStorageFragment);
            } else {
                switchToFragment(playbackFragment);
            }
            storageRadioGroup.setVisibility(View.VISIBLE);
            if (isCloudStorage) {
                storageRadioGroup.check(R.id.storage_toolbar_rb_cloud_storage);
                mCloudRadioButton.setTypeface(null, Typeface.BOLD);
            } else {
                storageRadioGroup.check(R.id.storage_toolbar_rb_playback);
                mSdcardRadioButton.setTypeface(null, Typeface.BOLD);
            }
            mSdcardRadioButton.setText(mPlaybackTitle);
            mCloudRadioButton.setText(mCloudTitle);
            storageRadioGroup.setOnCheckedChangeListener(this);
        } else if (isSupportSdcard) {
            // Single-tab case: the radio group is not made visible, and the plain toolbar title
            // carries the tab's title instead.
            isCloudStorage = false;

            TextView runTitle = findViewById(R.id.toolbar_title);
            runTitle.setVisibility(View.VISIBLE);
            runTitle.setText(mPlaybackTitle);

            mSdcardRadioButton.setText(mPlaybackTitle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, playbackFragment).hide(playbackFragment).commit();
            // A separate commit follows the add-and-hide commit, so the fragment ends up shown; no
            // max lifecycle is set, because there is no second fragment to cap.
            getSupportFragmentManager().beginTransaction().show(playbackFragment).commit();
        } else if (isSupportCloud) {
            isCloudStorage = true;

            TextView runTitle = findViewById(R.id.toolbar_title);
            runTitle.setVisibility(View.VISIBLE);
            runTitle.setText(mCloudTitle);

            mCloudRadioButton.setText(mCloudTitle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, cloudStorageFragment).hide(cloudStorageFragment).commit();
            getSupportFragmentManager().beginTransaction().show(cloudStorageFragment).commit();
        } else {
            // The empty fragment receives the device id as "devId" and shows the not-supported
            // title.
            Bundle bundle = new Bundle();
            bundle.putString("devId", mDevId);
            emptyFragment.setArguments(bundle);

            isCloudStorage = false;
            isEmptyFragment = true;

            TextView runTitle = findViewById(R.id.toolbar_title);
            runTitle.setVisibility(View.VISIBLE);
            runTitle.setText(mEmptyTitle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, emptyFragment).commit();
        }
    }

    @Override
    public ICameraStorageCustomListener getCustomListener(boolean isCloud) {
        if (isCloud) {
            return mCloudCustomListener;
        }
        return mPlaybackCustomListener;
    }
    private boolean isDoorLockBizType() {
        return "doorLock".equalsIgnoreCase(mBizType);
    }

    @Override
    public void initSystemBarColor() {
        // Only clears the fullscreen flag, and only when operateWindowFullScreenFlag allows it;
        // the status-bar colour is set in initToolbar.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initToolbar() {
        // Sets a black status bar and sizes its spacer from containerPaddingTop. It picks the
        // white back icon for the old theme and the black one otherwise, and adds a cancel action
        // that starts hidden until onTimeBarSelectStatus shows it. The more button's red dot shows
        // until the stored flag says the menu was opened.
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        adaptStatusBarForApi35(containerPaddingTop());
        // 设置返回键图标
        if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white, null);
        } else {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black, null);
        }
        mTvCancel = setDisplayHomeAsCancel(v -> CameraStoragePanelActivity.this.onBackPressed());
        mTvCancel.setVisibility(View.GONE);
        findViewById(R.id.storage_toolbar_iv_more_red_point).setVisibility(isOpenMoreSet() ? View.GONE : View.VISIBLE);
        findViewById(R.id.storage_toolbar_fl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved first so the red dot stays hidden on later visits. The menu
                // then opens from whichever fragment isCloudStorage points to, with an empty
                // result callback.
                setOpenMoreSet(true);

                findViewById(R.id.storage_toolbar_iv_more_red_point).setVisibility(View.GONE);
                if (CameraStoragePanelActivity.this.isCloudStorage) {
                    cloudStorageFragment.showRightMenu(v, (isEnableHighQuality, isEnableByPlaybackSpeed) -> {
                    });
                } else {
                    playbackFragment.showRightMenu(v, (isEnableHighQuality, isEnableByPlaybackSpeed) -> {
                    });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_storage_panel_layout;
    }

    @Override
    public boolean isSystemBarsPadding() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @NonNull
    @Override
    public IBasePresenter initPresenter() {
        // Presenter bound to this device; its model, reached through mPresenter, holds the
        // support, permission and more-button flags used across this class.
        return new StoragePresenter(mDevId);
    }

    @Override
    public void finish() {
        super.finish();
        L.i(TAG, "finish");
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the visible fragment, and the activity's own back runs only when that
        // fragment calls onStop on the callback. If it never does, the page stays open.
        if (isEmptyFragment) {
            super.onBackPressed();
            return;
        }
        if (isCloudStorage) {
            if (cloudStorageFragment != null) {
                cloudStorageFragment.onBackPressed(new RecordCallback() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        CameraStoragePanelActivity.super.onBackPressed();
                    }
                });
            }
        } else {
            if (playbackFragment != null) {
                playbackFragment.onBackPressed(new RecordCallback() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        CameraStoragePanelActivity.super.onBackPressed();
                    }
                });
            }
        }
    }

    private void setOpenMoreSet(boolean isFirst) {
        // Stores the given value under "storage_open_more_set"; the only caller is the more-button
        // click, which always passes true.
        sharedPreferencesUtil.putBooleanValue("storage_open_more_set", isFirst);
    }

    private boolean isOpenMoreSet() {
        // Defaults to false, so the red dot shows until the menu is first opened.
        return sharedPreferencesUtil.getBooleanValue("storage_open_more_set", false);
    }

    private boolean isPortrait = true;

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait) {
        if (isPortrait) {
            int width = getScreenWidth();
            RelativeLayout.LayoutParams videoViewLayoutParams = new RelativeLayout.LayoutParams(0, 0);
            videoViewLayoutParams.width = width;
            videoViewLayoutParams.height = width * 9 / 16;
            return videoViewLayoutParams;
        }

        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    public void onHasControlPermission(boolean isCloud, boolean hasPermission) {
        if (isCloud) {
            mPresenter.getModel().setHasCloudControlPermission(hasPermission);
        } else {
            mPresenter.getModel().setHasSdcardControlPermission(hasPermission);
        }
        controlMoreVisible();
    }

    @Override
    public void onHasWatchPermission(boolean isCloud, boolean hasPermission) {
        if (isCloud) {
            mPresenter.getModel().setHasCloudWatchPermission(hasPermission);
        } else {
            mPresenter.getModel().setHasSdcardWatchPermission(hasPermission);
        }
        controlMoreVisible();
    }

    private void switchToFragment(Fragment fragment) {
        // Only the shown fragment may reach RESUMED. The hidden one is capped at STARTED, so it is
        // paused but stays attached. Any fragment other than cloudStorageFragment takes the
        // playback branch.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == cloudStorageFragment) {
            transaction.setMaxLifecycle(cloudStorageFragment, Lifecycle.State.RESUMED);
            transaction.show(cloudStorageFragment);
            transaction.setMaxLifecycle(playbackFragment, Lifecycle.State.STARTED);
            transaction.hide(playbackFragment);
            isCloudStorage = true;
        } else {
            transaction.setMaxLifecycle(playbackFragment, Lifecycle.State.RESUMED);
            transaction.show(playbackFragment);
            transaction.setMaxLifecycle(cloudStorageFragment, Lifecycle.State.STARTED);
            transaction.hide(cloudStorageFragment);
            isCloudStorage = false;
        }

        if (isCloudStorage) {
            // isAdded guards against a fragment whose add has not executed yet; in that case
            // rotation is left to onResume.
            if (fragment.isAdded()) {
                switchScreen(cloudStorageFragment.canSwitchScreen());
            }
        } else {
            if (fragment.isAdded()) {
                switchScreen(playbackFragment.canSwitchScreen());
            }
        }
        // Rotation and the more button are updated before the commit, based on the isCloudStorage
        // value set just above.
        controlMoreVisible();
        transaction.commit();
    }

    private void controlMoreVisible() {
        // The whole decision comes from the model's flag for the visible tab; this method only
        // maps that flag to VISIBLE or GONE.
        boolean isShowMore = false;
        if (isCloudStorage) {
            isShowMore = mPresenter.getModel().isShowMoreForCloud();
        } else {
            isShowMore = mPresenter.getModel().isShowMoreForPlayback();
        }
        L.i(TAG, "controlMoreVisible, showMore=" + isShowMore);
        findViewById(R.id.storage_toolbar_fl_more).setVisibility(isShowMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group has already changed its check when this runs, so the tab being left decides
        // through checkRecordingAction. onStop switches tabs and bolds the new label. An
        // onContinue with no prior onStop puts the old check back.
        mOnStop = false;
        if (checkedId == R.id.storage_toolbar_rb_cloud_storage) {
            L.i(TAG, "onCheckedChanged, cloud");
            playbackFragment.checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();
                    L.i(TAG, "onCheckedChanged, cloud, onContinue");
                    // For example, the user taps cloud while playback is recording and chooses to
                    // continue: onContinue arrives with mOnStop false, and playback is re-checked
                    // with the listener detached so this method is not re-entered.
                    if (!mOnStop) {
                        group.setOnCheckedChangeListener(null);
                        group.check(R.id.storage_toolbar_rb_playback);
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }
                    mOnStop = false;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    L.i(TAG, "onCheckedChanged, cloud, onStop");
                    mOnStop = true;
                    mCloudRadioButton.setTypeface(null, Typeface.BOLD);
                    mSdcardRadioButton.setTypeface(null, Typeface.NORMAL);
                    switchToFragment(cloudStorageFragment);
                }
            });
        } else if (checkedId == R.id.storage_toolbar_rb_playback) {
            L.i(TAG, "onCheckedChanged, playback");
            cloudStorageFragment.checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();
                    L.i(TAG, "onCheckedChanged, playback, onContinue");
                    if (!mOnStop) {
                        group.setOnCheckedChangeListener(null);
                        group.check(R.id.storage_toolbar_rb_cloud_storage);
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }
                    mOnStop = false;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    L.i(TAG, "onCheckedChanged, playback, onStop");
                    mOnStop = true;
                    mCloudRadioButton.setTypeface(null, Typeface.NORMAL);
                    mSdcardRadioButton.setTypeface(null, Typeface.BOLD);
                    switchToFragment(playbackFragment);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // The OrientationListener is created once, on the first resume, and is then enabled or
        // disabled according to whether the visible fragment can switch screens.
        super.onResume();
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(this, mOnChangedListener);
        }
        switchScreen(isCloudStorage ? cloudStorageFragment.canSwitchScreen() : playbackFragment.canSwitchScreen());
    }

    private void switchScreen(boolean canSwitch) {
        // Enabling only resumes sensor updates. Disabling also forces portrait, so a fragment that
        // cannot rotate is not left in landscape.
        L.i(TAG, "switchScreen: " + canSwitch);
        if (canSwitch) {
            if (null != mOrientationListener) {
                mOrientationListener.enable();
            }
        } else {
            if (null != mOrientationListener) {
                mOrientationListener.disable();
            }
            switchToPortrait();
        }

    }

    @Override
    public void onPause() {
        // Stops sensor callbacks while paused; onResume decides again whether to enable them.
        super.onPause();
        if (null != mOrientationListener) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onSwitchToLandscape() {
        switchToLandscape();
    }

    @Override
    public void onSwitchToPortrait() {
        switchToPortrait();
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public int onGetScreenWidth() {
        return getScreenWidth();
    }

    @Override
    public int onGetScreenHeight() {
        return getScreenHeight();
    }

    @Override
    public RelativeLayout.LayoutParams onGetLayoutParamsForVideoView(boolean isPortrait) {
        return getLayoutParamsForVideoView(isPortrait);
    }

    @Override
    public void onTimeBarSelectStatus(boolean selected) {
        L.i(TAG, "onTimeBarSelectStatus,selected=" + selected);
        if (selected) {
            setNavigationIcon(null);
            mTvCancel.setVisibility(View.VISIBLE);
            ScreenOrientationHelper.lockScreenOrientation(this);
        } else {
            ScreenOrientationHelper.unlockScreenOrientation(this);
            mTvCancel.setVisibility(View.GONE);
            if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
                setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white, null);
            } else {
                setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black, null);
            }
        }
    }

    @Override
    public void onSdCardStatusChanged(boolean hasSdcard) {
        // The model stores the inverse as "no sdcard". Rotation and the more button are refreshed
        // only while playback is visible; otherwise switchToFragment refreshes them on the next
        // switch.
        L.i(TAG, "listenSdCardStatus,hasSdcard=" + hasSdcard);
        mPresenter.getModel().setHasNoSdcard(!hasSdcard);

        if (!isCloudStorage) {
            switchScreen(playbackFragment.canSwitchScreen());
            controlMoreVisible();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 with RESULT_OK and data is handled. A DetectConfigSwitch value of -1,
        // which is also the default when the extra is missing, is ignored.
        if (requestCode == 10001
                && resultCode == RESULT_OK
                && data != null) {
            if (data.hasExtra("DetectConfigSwitch")) {
                int result = data.getIntExtra("DetectConfigSwitch", -1);
                L.i(TAG, "onActivityResult, ai detect result," + result);
                if (result != -1 && cloudStorageFragment != null) {
                    //云存储检测项有设置回调
                    cloudStorageFragment.setAIDetectConfigSwitchState(result);
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Fold tracking follows visibility: attached here and removed in onStop.
        super.onStart();
        mFoldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFoldableManager.removeWindowLayoutInfoListener();
    }

    // Shared by both RecordCallback branches of onCheckedChanged; it is cleared at each new
    // selection and after each onContinue, so a stale onStop cannot suppress a later revert.
    private boolean mOnStop = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }

    @Override
    public String getPageName() {
        // A non-empty "ipc_album_nav_title" extra overrides the default page name.
        if (getIntent() != null) {
            String name = getIntent().getStringExtra("ipc_album_nav_title");
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return getString(R.string.pps_flashback);
    }

    @Override
    public String getDevId() {
        return this.mDevId;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Real configuration changes and fakeConfigurationChanged both go through
        // screenViewConfigurationChanged.
        super.onConfigurationChanged(newConfig);
        screenViewConfigurationChanged(newConfig);
    }

    private void screenViewConfigurationChanged(Configuration newConfig) {
        // Portrait clears fullscreen where allowed and keeps the status-bar padding. Landscape
        // turns off fitsSystemWindows on the content root, adds fullscreen where allowed and
        // shrinks the status spacer to 0. toolbar_top_view shows only in portrait.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        L.d(TAG, "onConfigurationChanged,isPortrait=" + isPortrait);
        int paddingTop = containerPaddingTop();

        if (isPortrait) {
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            paddingTop = 0;
        }
        adaptStatusBarForApi35(paddingTop);
        if (findViewById(R.id.toolbar_top_view) != null) {
            findViewById(R.id.toolbar_top_view).setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void fakeConfigurationChanged(boolean isFolded) {
        // Folded maps to landscape and unfolded to portrait. The activity layout updates through
        // the same path as a real change, then each added fragment gets the same fold flag.
        Configuration config = new Configuration();
        config.orientation = isFolded ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        screenViewConfigurationChanged(config);

        if (cloudStorageFragment != null && cloudStorageFragment.isAdded()) {
            cloudStorageFragment.fakeConfigurationChanged(isFolded);
        }

        if (playbackFragment != null && playbackFragment.isAdded()) {
            playbackFragment.fakeConfigurationChanged(isFolded);
        }
    }

    private int containerPaddingTop() {
        // The padding is the status-bar height only when edge-to-edge is forced for the
        // application; otherwise it is 0.
        if (!Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            return 0;
        }
        return DensityUtil.getStatusBarHeight(this);
    }

    private void adaptStatusBarForApi35(int statusHeight) {
        // Paints the v_status_bar spacer black and sets its height to statusHeight; it returns
        // early when toolbar_top_view is absent from the layout.
        View toolbarView = findViewById(R.id.toolbar_top_view);
        View statusView = findViewById(com.calverex.smart.ipc.camera.ui.R.id.v_status_bar);
        if (toolbarView == null) {
            return;
        }

        //status bar background
        statusView.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams statusBarLayoutParams = statusView.getLayoutParams();
        statusBarLayoutParams.height = statusHeight;
        statusView.setLayoutParams(statusBarLayoutParams);


    }
}
