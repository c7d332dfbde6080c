/*
 * Keeps the views of the cloud-storage playback screen in step with orientation, playback,
 * recording and service state, and turns their clicks into ViewClickAction values for one
 * listener. The constructor looks up every view from the hosting activity once. It registers this
 * object with RXClickUtils as the click callback for most of those views, and rxOnClick and the
 * video controller's child listener map view ids to actions. The fields isPortrait, mRecordType
 * and mIsSupportPickup are read by the private control methods that decide mute, speed and signal
 * visibility, so each setter re-runs them after storing its value. Disabled controls are dimmed to
 * alpha 0.5 and enabled ones are restored to 1.0 throughout.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

/**
 * Implements IRxCallback so that RXClickUtils.clickView(view, this) delivers clicks from every
 * registered view to rxOnClick, which forwards the matching action to viewClickListener.
 */
public class CloudViewVisibilityAssist implements RXClickUtils.IRxCallback {

    private View action_bar_layout;
    private CameraFullToolBar cameraFullToolBar;
    private CloudTimebarView mTimerBarView;
    /**
     * Set once the mobile-network tip has been shown, so videoPauseOrResume shows that tip at most
     * once for the life of this instance.
     */
    private boolean isShowNetTip;
    private ImageView mCloudMuteView;
    private ImageView mFullPlayBtn;
    private LinearLayout emptyContentLl;
    private TextView emptyTxt;
    private Button emptyBtn;
    private ImageView mCloudAovSignal;
    private View mFullAovSignalView;
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    private TextView cloudOverWarning;
    private TextView mTitleView;
    private View iv_cloud_full_screen_1;
    /**
     * Portrait shows the mute icon only when this is true and mRecordType is not 1; it is changed
     * only through setSupportPickup.
     */
    private boolean mIsSupportPickup = false;
    private DecryptImageView playPreviewImg;
    private TextView playCurrentTimeTxt;
    private FlickerImageView mIvCameraPhoto;
    private PhotoLayout mCameraPhotoLayout;
    private MobileNetworkTipLayout mobileNetworkTipLayout;
    private RelativeLayout mVideoLayout;
    private ImageView calendarIv;
    private RelativeLayout cameraVideoOperaRl;
    private LoadingImageView mLoadingImageView;
    private CameraCloudActivity activity;
    private ChronometerLayout mTimer;
    private ImageView mPlayBtn;
    private CameraCloudStorageVideoController mCameraVideoController;
    private CameraCloudVideoOpera mCameraCloudVideoOpera;
    /**
     * Starts as true and is changed only by screenChange; most visibility decisions branch on it.
     */
    private boolean isPortrait = true;
    /**
     * Set by the listener in playAni while one of its animations runs; while it is true, new
     * playAni calls are dropped.
     */
    private boolean isAnimation = false;
    private View timePieceView;
    /**
     * Set through onRecordType. The value 1 hides the mute and talk controls and shows the signal
     * icons; any other value does the reverse.
     */
    private int mRecordType = 0;
    private TextView mCloudSpeedPlayTxt;
    private TextView mCameraFullScreenSpeedPlay;
    private View mCloudEntrance;
    private ViewClickListener viewClickListener;
    /**
     * Holds the last fade started by runnable, so that showPlayBtn can cancel it before showing
     * the button again.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Fades the portrait play button from its current alpha to 0 over 300 ms. showPlayBtn posts it
     * with a 2000 ms delay after switching to the pause icon.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {

            alphaAnimator = ValueAnimator.ofFloat(mPlayBtn.getAlpha(), 0.0f).setDuration(300);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    mPlayBtn.setAlpha(value);
                    // A ValueAnimator that runs to the end reports exactly its end value, so the
                    // button becomes GONE only when the fade completes. If the fade is cancelled
                    // part way, the button stays visible at whatever alpha it had reached.
                    if (0f == value) {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                }
            });
            alphaAnimator.start();

        }
    };

    /**
     * findView runs inside the constructor and looks views up through activity, so the activity
     * must already have its content view set when this object is built.
     */
    public CloudViewVisibilityAssist(CameraCloudActivity activity, @NonNull ViewClickListener viewClickListener) {
        this.activity = activity;
        this.viewClickListener = viewClickListener;
        findView();
    }

    /**
     * Returns the x/y offset that moves icon so its top-left lands at an anchor point. The anchor
     * sits the icon's scaled width plus 75 px left of snapshotView's left edge, and is vertically
     * centred on snapshotView. Example: snapshotView at (1000, 400) with height 100, and icon at
     * (0, 0) sized 1000x500 with scales 0.17/0.2. Then anchorX = 1000 - 75 - 170 = 755 and anchorY
     * = 400 + 50 - 50 = 400, giving {755, 400}.
     */
    private int[] calculateTranslationForSnapshotAnimation(View icon, float toXScale, float toYScale, View snapshotView) {
        // Before layout, widths and heights are 0, and window positions would give a meaningless
        // offset, so {0, 0} is returned instead.
        if (icon.getWidth() <= 0 || icon.getHeight() <= 0 || snapshotView.getHeight() <= 0 || snapshotView.getWidth() <= 0) {
            return new int[]{0, 0};
        }
        int[] result = new int[2];

        int[] iconPainPosition = new int[2];
        icon.getLocationInWindow(iconPainPosition);
        int[] snapshotPosition = new int[2];
        snapshotView.getLocationInWindow(snapshotPosition);
        int anchorX = snapshotPosition[0] - 75 - (int) (icon.getWidth() * toXScale);
        int anchorY = snapshotPosition[1] + snapshotView.getHeight() / 2 - (int) (icon.getHeight() * toYScale) / 2;
        result[0] = anchorX - iconPainPosition[0];
        result[1] = anchorY - iconPainPosition[1];
        return result;
    }

    private boolean isCameraFullScreenOperateLayoutVisible() {
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * In portrait the portrait speed label is always shown and isVisible is ignored; in landscape
     * only the full-screen label follows isVisible.
     */
    private void controlSpeedPlayViewVisible(boolean isVisible) {
        if (isPortrait) {
            mCloudSpeedPlayTxt.setVisibility(View.VISIBLE);
            mCameraFullScreenSpeedPlay.setVisibility(View.GONE);
        } else {
            mCloudSpeedPlayTxt.setVisibility(View.GONE);
            mCameraFullScreenSpeedPlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Portrait and landscape each use their own control for mute. In any orientation, the control
     * for the other orientation is hidden.
     */
    private void controlMuteViewVisible() {
        boolean isRecordSingleType = 1 == mRecordType;
        if (isPortrait) {
            //Portrait
            mCloudMuteView.setVisibility((mIsSupportPickup && !isRecordSingleType) ? View.VISIBLE : View.GONE);
            // The full-screen talk button acts as the landscape mute control, because rxOnClick
            // maps camera_full_talk_btn to ACTION_MUTE.
            mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn).setVisibility(View.GONE);
        } else {
            //Landscape
            mCloudMuteView.setVisibility(View.GONE);
            mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn).setVisibility(isRecordSingleType ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only record type 1 shows a signal icon, using the portrait icon or the full-screen icon to
     * match the orientation.
     */
    private void controlAovSignalViewVisible() {
        boolean isRecordSingleType = 1 == mRecordType;
        if (isPortrait) {
            //Portrait
            mCloudAovSignal.setVisibility(isRecordSingleType ? View.VISIBLE : View.GONE);
            mFullAovSignalView.setVisibility(View.GONE);
        } else {
            //Landscape
            mCloudAovSignal.setVisibility(View.GONE);
            // In landscape, the full-screen icon is also tied to the operate overlay being
            // visible, so it does not stay on screen after the overlay is hidden.
            mFullAovSignalView.setVisibility(isRecordSingleType && isCameraFullScreenOperateLayoutVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up views from two generated R classes (the panel ui package and the camera ui
     * package). Each id must be resolved in the class that defines it, or the lookup returns null.
     */
    private void findView() {
        timePieceView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.ll_time_piece);
        iv_cloud_full_screen_1 = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_full_screen_1);
        action_bar_layout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.action_bar_layout);
        mTimerBarView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_time_bar);
        mTitleView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tb_title_view);
        cloudOverWarning = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_over_warning);
        cameraVideoOperaRl = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_opera_rl);
        mCloudMuteView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_cloud_mute);
        mCloudSpeedPlayTxt = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_speed_play);
        mCloudAovSignal = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_cloud_aov_signal);
        calendarIv = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_calendar);
        playPreviewImg = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_play_preview);
        playCurrentTimeTxt = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_play_bubble);
        mIvCameraPhoto = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_iv_photo);
        mCameraPhotoLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_network_layout);
        mLoadingImageView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_loading_img);
        mVideoLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.cloud_video_layout);
        mTimer = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_record_ly);
        mPlayBtn = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_play);
        mPlayBtn.setContentDescription("thing_ipc_cloud_play");
        mCameraVideoController = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_opera);
        cameraFullToolBar = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_full_screen_tool_bar);
        mCameraFullScreenOperateLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_full_screen_ol);
        mCameraFullScreenSpeedPlay = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_full_screen_speed_play);
        mFullAovSignalView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_full_cloud_aov_signal);
        mFullPlayBtn = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_full_play);
        emptyContentLl = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.empty_content_ll);
        emptyTxt = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.empty_content);
        emptyBtn = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.storage_opera_btn);
        mCloudEntrance = findViewById(R.id.camera_cloud_entrance);
        // The talk button gets its background and its starting mute icon from theme attributes;
        // setMute later swaps the icon between the mute and unmute attributes.
        ImageView talkBtn = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_operate_bg);
        talkBtn.setBackgroundResource(typedValue.resourceId);
        TypedValue theMute = ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_mute);
        talkBtn.setImageResource(theMute.resourceId);
        // 去掉清晰度功能入口
        cameraFullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        cameraFullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
        // Children of the video controller report clicks through the controller's own listener,
        // not through rxOnClick.
        mCameraVideoController.setOnChildClickListener(new CameraCloudStorageVideoController.OnChildClickListener() {
            @Override
            public void onCameraVideoControllerChildClick(View childView) {
                int id = childView.getId();
                if (id == R.id.iv_cloud_full_screen) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE);

                    // While a delete selection is in progress, the full-screen, snapshot and
                    // download buttons are dimmed and disabled. showTimeBarSelectView(false),
                    // otherControllerBtnEnableState(true) and allControllerBtnEnableState(true)
                    // enable them again.
                    setChildEnabled(false, iv_cloud_full_screen_1);
                    mCameraVideoController.setChildEnabled(false,
                            R.id.iv_cloud_full_screen,
                            R.id.iv_cloud_snapshot,
                            R.id.iv_cloud_download);
                } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD);

                    // Works like the delete branch, but download leaves delete as the button that
                    // gets disabled.
                    setChildEnabled(false, iv_cloud_full_screen_1);
                    mCameraVideoController.setChildEnabled(false,
                            R.id.iv_cloud_full_screen,
                            R.id.iv_cloud_snapshot,
                            R.id.iv_cloud_delete);
                }
            }
        });
        mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_cloud_snap");
        mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record");
        // Views created or filled later, such as the photo button and the loading view's error
        // text, are registered separately in onSnapShotResult and showVideoLoading.
        RXClickUtils.clickView(talkBtn, this);
        RXClickUtils.clickView(emptyBtn, this);
        RXClickUtils.clickView(mFullPlayBtn, this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        RXClickUtils.clickView(mCameraFullScreenSpeedPlay, this);
        RXClickUtils.clickView(cameraFullToolBar.getChildView(R.id.camera_toolbar_back), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete_today), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete_select), this);
        RXClickUtils.clickView(mPlayBtn, this);
        RXClickUtils.clickView(calendarIv, this);
        RXClickUtils.clickView(mCloudSpeedPlayTxt, this);
        RXClickUtils.clickView(mCloudMuteView, this);
        RXClickUtils.clickView(cloudOverWarning, this);
        RXClickUtils.clickView(mCloudEntrance, this);
        RXClickUtils.clickView(iv_cloud_full_screen_1, this);


        // Only in debug builds, a long press on the download entry sends
        // ACTION_TEST_GET_CLOUD_URLS instead of the normal click.
        if (AppUtils.isAppDebug()) {
            // 测试视频片段
            mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_TEST_GET_CLOUD_URLS);
                    return true;
                }
            });
        }

    }

    /**
     * The generic return lets the caller assign to any View subtype; if the id's view has a
     * different type, the cast fails at the assignment with ClassCastException.
     */
    private <T extends View> T findViewById(int viewId) {
        return activity.findViewById(viewId);
    }

    /**
     * Null views are skipped, and false always means GONE (never INVISIBLE), so hidden views give
     * up their layout space.
     */
    public void setChildVisiable(boolean isVisiable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Plays animRes on view and applies viewState only when the animation ends, so getVisibility
     * reports the old state while the animation is running.
     */
    private void playAni(final View view, int animRes, final int viewState) {
        Animation animation = AnimationUtils.loadAnimation(activity, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The time bar is forced back to VISIBLE in portrait whatever viewState asked for,
                // since portrait always shows it.
                if (view.getId() == com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_time_bar && isPortrait) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(viewState);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs after the listener is attached. It drops the call when the view is null or while an
        // earlier animation has set isAnimation.
        if (isAnimation || view == null) return;
        view.startAnimation(animation);
    }

    /**
     * Compares the clicked view's id against ids from both R classes. An id not listed here
     * produces no action.
     */
    @Override
    public void rxOnClick(View view) {
        if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_cloud_mute == view.getId() || R.id.camera_full_talk_btn == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_MUTE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_speed_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_full_screen_speed_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (R.id.camera_toolbar_back == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_SCREEN);
        } else if (R.id.camera_full_snapshot_btn == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
        } else if (R.id.camera_full_record_btn == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_camera_full_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (R.id.tv_error == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
        } else if (R.id.camera_tv_goto_photos == view.getId() || com.calverex.smart.ipc.camera.panel.ui.R.id.camera_iv_photo == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_GO_LOCAL_PHOTO);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.camera_cloud_over_warning == view.getId() || com.calverex.smart.ipc.camera.panel.ui.R.id.storage_opera_btn == view.getId()) {
            // The same button both retries and opens the warning target, depending on its text. It
            // retries only when showCloudServiceDataEmpty has set the retry string (states 3 and
            // 10006). Any other text, and any click on cloudOverWarning, sends ACTION_WARING.
            if (view == emptyBtn && TextUtils.equals(emptyBtn.getText(), emptyBtn.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.retry))) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
            } else {
                viewClickListener.onViewClick(ViewClickAction.ACTION_WARING);
            }
        } else if (R.id.ll_cloud_delete_today == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_ALL_DAY);
        } else if (R.id.ll_cloud_download == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        } else if (R.id.ll_cloud_delete == view.getId() || R.id.ll_cloud_delete_select == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_SELECT);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_calendar == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.camera_cloud_entrance == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CLOUD_ENTRANCE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_full_screen_1 == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
        }
    }

    /**
     * Toggles the landscape overlays. If the operate layout is not visible, every overlay slides
     * in; otherwise every overlay slides out. Final visibility is applied at the end of each
     * animation.
     */
    public void screenToolBarShow() {
        boolean isRecordSingleType = 1 == mRecordType;
        if (!isCameraFullScreenOperateLayoutVisible()) {
            playAni(cameraFullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            playAni(timePieceView, R.anim.camera_c_push_up_in, View.VISIBLE);
            // The full-screen signal icon takes part only for record type 1, matching
            // controlAovSignalViewVisible.
            if (isRecordSingleType) {
                playAni(mFullAovSignalView, R.anim.camera_push_down_in, View.VISIBLE);
            }
            playAni(mCameraFullScreenSpeedPlay, R.anim.camera_push_down_in, View.VISIBLE);
        } else {
            playAni(cameraFullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            playAni(timePieceView, R.anim.camera_push_down_out, View.GONE);
            if (isRecordSingleType) {
                playAni(mFullAovSignalView, R.anim.camera_push_up_out, View.GONE);
            }
            playAni(mCameraFullScreenSpeedPlay, R.anim.camera_push_up_out, View.GONE);
        }
    }

    /**
     * Only in landscape, this starts a 1000 ms flicker of the panel image, scaled to 0.17/0.2,
     * toward the record button when isTalk is true or else the snapshot button. It returns false
     * in portrait so the caller can use the portrait photo layout instead.
     */
    public boolean startSnapshotAnimation(boolean isTalk) {
        if (!isPortrait) {
            int[] animTransform;
            if (isTalk) {
                animTransform = calculateTranslationForSnapshotAnimation(findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_record_btn));
            } else {
                animTransform = calculateTranslationForSnapshotAnimation(findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_snapshot_btn));
            }
            // The scales here must match the ones passed to
            // calculateTranslationForSnapshotAnimation, or the computed offset would not line the
            // scaled image up with the anchor.
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, animTransform[0], animTransform[1], 1000L, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the new orientation first, because controlSpeedPlayViewVisible, the other control
     * methods and showPlayBtn all read isPortrait.
     */
    public void screenChange(CloudVideoPlayStatus.PlayStatus playType, boolean isPortrait) {
        this.isPortrait = isPortrait;
        if (isPortrait) {
            setChildVisiable(true, action_bar_layout, cameraVideoOperaRl, mCameraVideoController);
            // When returning to portrait, the play button is restored only for PLAY_PAUSE; other
            // states leave it as it was.
            if (playType == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                mPlayBtn.setVisibility(View.VISIBLE);
            }
            cameraFullToolBar.setVisibility(View.GONE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            mFullPlayBtn.setVisibility(View.GONE);
            // The operate layout was set GONE just above, so this passes false; in portrait the
            // speed label is shown anyway.
            controlSpeedPlayViewVisible(isCameraFullScreenOperateLayoutVisible());
        } else {
            // Coming from portrait the operate layout is normally hidden, so screenToolBarShow
            // animates the landscape overlays in.
            screenToolBarShow();
            setChildVisiable(false, mPlayBtn, mCameraVideoController, cameraVideoOperaRl,
                    action_bar_layout, iv_cloud_full_screen_1);
        }
        controlAovSignalViewVisible();
        controlMuteViewVisible();
        resetVideoLayout(isPortrait);
        // Any snapshot preview from the previous orientation is hidden on every switch.
        mCameraPhotoLayout.setVisibility(View.GONE);
        mIvCameraPhoto.setVisibility(View.GONE);

    }


    /**
     * Applies the activity's layout params for the orientation to the video layout, the flicker
     * photo view and the loading view, so all three share one size. Nothing happens if the video
     * layout was not found.
     */
    public void resetVideoLayout(boolean isPortrait) {
        if (mVideoLayout != null) {
            RelativeLayout.LayoutParams layoutParams = activity.getLayoutParamsForVideoView(isPortrait);
            mVideoLayout.setLayoutParams(layoutParams);
            mIvCameraPhoto.setLayoutParams(layoutParams);
            mLoadingImageView.setLayoutParams(layoutParams);
            mVideoLayout.requestLayout();
        }
    }

    /**
     * Calls the two-argument form with onSpeak set to true, so resuming enables the record button
     * and every full-screen control.
     */
    public void videoPauseOrResume(boolean isPause) {
        videoPauseOrResume(isPause, true);
    }

    /**
     * Pausing dims and disables mute, speed and record, and shows the pause drawable on the
     * full-screen button. Resuming restores those controls, with record and the full-screen
     * controls further gated by onSpeak.
     */
    public void videoPauseOrResume(boolean isPause, boolean onSpeak) {
        if (isPause) {
            mPlayBtn.setContentDescription("thing_ipc_cloud_pause");
            mCloudMuteView.setEnabled(false);
            mCloudMuteView.setAlpha(0.5f);
            mCloudSpeedPlayTxt.setEnabled(false);
            mCloudSpeedPlayTxt.setAlpha(0.5f);
            mCameraFullScreenSpeedPlay.setEnabled(false);
            mCameraFullScreenSpeedPlay.setAlpha(0.5f);
            mFullAovSignalView.setAlpha(0.5f);
            mCameraVideoController.setChildEnabled(false, com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_pause);
            mCameraFullScreenOperateLayout.allControllerEnableByPlayState(false);
        } else {
            mPlayBtn.setContentDescription("thing_ipc_cloud_play");
            mCloudMuteView.setEnabled(true);
            mCloudMuteView.setAlpha(1.0f);
            mCloudSpeedPlayTxt.setEnabled(true);
            mCloudSpeedPlayTxt.setAlpha(1.0f);
            mCameraFullScreenSpeedPlay.setEnabled(true);
            mCameraFullScreenSpeedPlay.setAlpha(1.0f);
            mFullAovSignalView.setAlpha(1.0f);
            mCameraVideoController.setChildEnabled(onSpeak, com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_play);
            if (onSpeak) {
                mCameraFullScreenOperateLayout.allControllerEnableByPlayState(true);
            } else {
                // With onSpeak false, the full-screen layout is told to disable its other controls
                // by speak state instead of enabling them all.
                mCameraFullScreenOperateLayout.otherControllerEnableBySpeakState(false);
            }

            // On the first resume over a connection that NetworkUtil reports as "gprs", the
            // mobile-network tip is shown and isShowNetTip blocks it from then on.
            if (!isShowNetTip) {
                String currentNet = NetworkUtil.getNetConnType(AppUtils.getContext());
                if ("gprs".equals(currentNet)) {
                    mobileNetworkTipLayout.show();
                    isShowNetTip = true;
                }
            }
        }

    }


    /**
     * Shows the saved snapshot or video. In portrait it uses the photo layout with a saved tip and
     * returns null. In landscape it uses the flicker view and returns a Runnable that hides it,
     * leaving the caller to decide when to run it.
     */
    public Runnable onSnapShotResult(boolean isVideo, final String uri) {
        // The tip text is chosen by isVideo but is used only by the portrait branch.
        String tips = isVideo ? activity.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_video_saved_tips_android) : activity.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_screenshot_saved_tips_android);

        if (isPortrait) {
            mCameraPhotoLayout.loadImage(uri, tips);
            RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), CloudViewVisibilityAssist.this);
            return null;
        } else {
            mIvCameraPhoto.loadImage(uri);
            RXClickUtils.clickView(mIvCameraPhoto, CloudViewVisibilityAssist.this);
            return () -> mIvCameraPhoto.setVisibility(View.GONE);
        }

    }

    /**
     * Passing true disables and dims the controller buttons and the calendar while a time range is
     * being selected. Passing false enables them again and also hides the operation menu.
     */
    public void showTimeBarSelectView(boolean isSelectView) {
        if (!isSelectView) {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
        }
        setChildEnabled(!isSelectView, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(!isSelectView, R.id.iv_cloud_full_screen,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download);
        calendarIv.setEnabled(!isSelectView);
        calendarIv.setAlpha(!isSelectView ? 1f : 0.5f);
    }

    /**
     * Sets both the portrait and landscape mute controls to the same visibility, without the
     * orientation or record-type rules. A later onRecordType, setSupportPickup or screenChange
     * call replaces this.
     */
    public void setCloudMuteViewVisible(boolean isVisible) {
        ImageView talkBtn = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        talkBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mCloudMuteView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only 0 shows the unmute icons; any other value shows the mute icons on both the portrait
     * view and the full-screen talk button.
     */
    public void setMute(int mute) {
        ImageView talkBtn = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        //适配全屏竖屏图标
        if (mute == 0) {
            mCloudMuteView.setImageResource(R.drawable.camera_unmute);
            mCloudMuteView.setContentDescription("thing_ipc_cloud_speaker_on");

            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_unmute);
            talkBtn.setImageResource(typedValue.resourceId);

        } else {
            mCloudMuteView.setImageResource(R.drawable.camera_mute);
            mCloudMuteView.setContentDescription("thing_ipc_cloud_speaker_off");

            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_mute);
            talkBtn.setImageResource(typedValue.resourceId);
        }
    }

    /**
     * Null views are skipped; each view's alpha follows its enabled state, 1.0 or 0.5.
     */
    public void setChildEnabled(boolean isEnable, View... tabs) {
        for (View child : tabs) {
            if (child != null) {
                child.setEnabled(isEnable);
                child.setAlpha(isEnable ? 1.0f : 0.5f);
            }
        }
    }

    /**
     * Calls the two-argument form with canControl set to true.
     */
    public void allControllerBtnEnableState(boolean allOperate) {
        allControllerBtnEnableState(allOperate, true);
    }

    /**
     * allOperate drives mute, speed, full-screen and play buttons. canControl can further hold
     * back snapshot, record, delete, download and bird identity even when allOperate is true.
     * Turning controls off also stops the record timer refresh.
     */
    public void allControllerBtnEnableState(boolean allOperate, boolean canControl) {
        mCloudMuteView.setEnabled(allOperate);
        mCloudSpeedPlayTxt.setEnabled(allOperate);
        mCameraFullScreenSpeedPlay.setEnabled(allOperate);
        if (allOperate) {
            mCloudMuteView.setAlpha(1.0f);
            mCloudSpeedPlayTxt.setAlpha(1.0f);
            mCameraFullScreenSpeedPlay.setAlpha(1.0f);
            mFullAovSignalView.setAlpha(1.0f);
        } else {
            mTimer.stopRecordRefresh();
            mCloudMuteView.setAlpha(0.5f);
            mCloudSpeedPlayTxt.setAlpha(0.5f);
            mCameraFullScreenSpeedPlay.setAlpha(0.5f);
            mFullAovSignalView.setAlpha(0.5f);
        }
        // The full-screen button is left out of this group so that it follows allOperate alone, on
        // the next line.
        mCameraVideoController.setChildEnabled(allOperate && canControl,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download, R.id.iv_cloud_bird_identity);
        setChildEnabled(allOperate, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(allOperate, R.id.iv_cloud_full_screen);
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(allOperate, canControl);
        mFullPlayBtn.setEnabled(allOperate);
        mFullPlayBtn.setAlpha(allOperate ? 1f : 0.5f);
        calendarIv.setAlpha(allOperate ? 1f : 0.5f);
    }

    /**
     * Like allControllerBtnEnableState, but it leaves the controller's record button alone and
     * tells the full-screen layout to apply the record-state variant.
     */
    public void otherControllerBtnEnableState(boolean allOperate) {
        setChildEnabled(allOperate, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(allOperate, R.id.iv_cloud_full_screen,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_snapshot,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_delete,
                com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_download);
        mCloudMuteView.setEnabled(allOperate);
        mCloudSpeedPlayTxt.setEnabled(allOperate);
        mCameraFullScreenSpeedPlay.setEnabled(allOperate);
        mFullPlayBtn.setEnabled(allOperate);
        if (allOperate) {
            mFullPlayBtn.setAlpha(1.f);
            mCloudMuteView.setAlpha(1.f);
            mCloudSpeedPlayTxt.setAlpha(1.f);
            mCameraFullScreenSpeedPlay.setAlpha(1.f);
            mFullAovSignalView.setAlpha(1.0f);
        } else {
            mFullPlayBtn.setAlpha(0.5f);
            mCloudMuteView.setAlpha(0.5f);
            mCloudSpeedPlayTxt.setAlpha(0.5f);
            mCameraFullScreenSpeedPlay.setAlpha(0.5f);
            mFullAovSignalView.setAlpha(0.5f);
        }
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(allOperate);
        calendarIv.setAlpha(allOperate ? 1f : 0.5f);
    }


    /**
     * Starting a recording switches both controllers to the recording state and shows the record
     * timer, started with the activity. Stopping undoes each of these.
     */
    public void refreshRecordStatus(boolean isRecording) {
        if (isRecording) {
            mCameraVideoController.recordState(true);
            mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_on");
            mTimer.startRecordRefresh(activity);
            mTimer.setVisibility(View.VISIBLE);
            mCameraFullScreenOperateLayout.recordState(true);
        } else {
            mCameraVideoController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_off");
            mTimer.stopRecordRefresh();
            mTimer.setVisibility(View.GONE);
            mCameraVideoController.recordState(false);
            mCameraFullScreenOperateLayout.recordState(false);
        }
    }

    /**
     * Shows the operation menu with either the download view or the delete view;
     * showTimeBarSelectView(false) hides it again.
     */
    public void showOperaMenu(boolean isDownload) {
        mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
        if (isDownload) {
            mCameraCloudVideoOpera.showDownloadView();
        } else {
            mCameraCloudVideoOpera.showDeleteView();
        }
    }

    /**
     * Stores the type and then re-runs the mute, speed and signal rules, since all three depend on
     * it.
     */
    public void onRecordType(int onRecordType) {
        mRecordType = onRecordType;
        controlMuteViewVisible();
        boolean isVisible = isCameraFullScreenOperateLayoutVisible();
        controlSpeedPlayViewVisible(isVisible);
        controlAovSignalViewVisible();
    }

    /**
     * Only the mute rule reads this flag, so it is the only rule re-run here.
     */
    public void setSupportPickup(boolean supportPickup) {
        mIsSupportPickup = supportPickup;
        controlMuteViewVisible();
    }

    /**
     * Fills the empty-content panel for state. 10001 and 10005 show a text and a button with their
     * own strings. 0 and 10002 show text with no button. 3 and 10006 show a load-failed text with
     * a retry button. 10004 hides the panel and shows cloudOverWarning for 6 s. Any other value
     * hides the panel. Returns the back-icon drawable id to use.
     */
    public int showCloudServiceDataEmpty(int state, Toolbar topToolbar) {
        switch (state) {
            case 10001:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cloudstorage_status_off);
                emptyBtn.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cloud_subscribe_now);
                emptyBtn.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 10002:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cloudstorage_noDataTips);
                emptyBtn.setVisibility(View.GONE);
                break;
            case 3:
            case 10006:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_errormsg_data_load_failed);
                emptyBtn.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.retry);
                emptyBtn.setVisibility(View.VISIBLE);
                break;
            case 10004:
                emptyContentLl.setVisibility(View.GONE);
                cloudOverWarning.setVisibility(View.VISIBLE);
                // Hides the warning 6000 ms later whatever has happened in between; a second call
                // within that time posts another hide.
                cloudOverWarning.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cloudOverWarning.setVisibility(View.GONE);
                    }
                }, 6000L);
                break;
            case 10005:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_live_page_cstorage_expired);
                emptyBtn.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_cstorage_button_renew);
                emptyBtn.setVisibility(View.VISIBLE);
                break;
            default:
                emptyContentLl.setVisibility(View.GONE);
                break;
        }
        int backResId;
        // The dark back icon, white toolbar and black title are used only when the panel is
        // showing and the old camera theme is active. Every other case uses the white icon, a
        // transparent toolbar and a white title; a null toolbar is just skipped.
        if (emptyContentLl.getVisibility() == View.VISIBLE && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            backResId = R.drawable.thingsmart_back;
            if (null != topToolbar) {
                topToolbar.setBackgroundColor(Color.WHITE);
            }
            mTitleView.setTextColor(Color.BLACK);
        } else {
            backResId = R.drawable.thingsmart_back_white;
            if (null != topToolbar) {
                topToolbar.setBackgroundColor(Color.TRANSPARENT);
            }
            mTitleView.setTextColor(Color.WHITE);
        }
        return backResId;
    }

    /**
     * Acts only when passed true and both views exist, hiding the preview image and the time
     * bubble; false changes nothing.
     */
    public void hidePreView(boolean isShow) {
        if (playPreviewImg != null && playCurrentTimeTxt != null) {
            if (isShow) {
                playCurrentTimeTxt.setVisibility(View.GONE);
                playPreviewImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a preview image in the time-bar bubble. When mInstruction is 2 and a key is given, the
     * image is loaded through the decrypting view using the key's bytes in the platform default
     * charset. Without a preview, the bubble falls back to the theme's text color and background.
     */
    public void showPlayPreviewBubble(boolean isShowPreview, int mInstruction, String uri, String encryptKey) {
        if (isShowPreview) {
            playPreviewImg.setVisibility(View.VISIBLE);
            if (mInstruction == 2 && !TextUtils.isEmpty(encryptKey)) {
                playPreviewImg.setImageURI(uri, encryptKey.getBytes());
            } else {
                playPreviewImg.setImageURI(uri);
            }
            //Set the theme for time text of camera_cloud_time_bar_bubble
            playCurrentTimeTxt.setTextColor(Color.WHITE);
            // The preview case uses fixed white text on the record-point background rather than
            // the theme values used in the else branch.
            playCurrentTimeTxt.setBackgroundResource(R.drawable.camera_record_point_bg);
        } else {
            playPreviewImg.setVisibility(View.GONE);
            TypedValue typeTextColor = ThemeUtils.getTypedValueByAttribute(playCurrentTimeTxt.getContext(), R.attr.camera_cloud_time_bar_bubble_text_color);
            playCurrentTimeTxt.setTextColor(typeTextColor.data);

            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(playCurrentTimeTxt.getContext(), R.attr.camera_cloud_storage_bubble_bg);
            playCurrentTimeTxt.setBackgroundResource(typedValue.resourceId);
        }
    }

    /**
     * Shows the end-of-video message in loading state 4, hides the portrait play button and
     * disables all controls, which also stops the record timer refresh.
     */
    public void onPlayEnd() {
        showVideoLoading(4, com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_video_end);
        mPlayBtn.setVisibility(View.GONE);
        allControllerBtnEnableState(false);
    }

    public void showPlayBtn(boolean playState) {
        if (isPortrait) {
            mPlayBtn.setVisibility(View.VISIBLE);
            mPlayBtn.setAlpha(1.f);
            // A fade still queued or running from an earlier call would hide the button just
            // shown, so it is removed or cancelled and alpha is reset to 1 first.
            mPlayBtn.removeCallbacks(runnable);
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            // playState true leaves the play icon on screen. false shows the pause icon and
            // schedules runnable, which fades the button out after 2000 ms.
            if (playState) {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_play);
            } else {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_pause);
                mPlayBtn.postDelayed(runnable, 2000L);
            }
        } else {
            // Landscape uses mFullPlayBtn instead, so the portrait button is always hidden here.
            mPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the string resource through the activity and delegates to the String form.
     */
    public void showVideoLoading(int state, int message) {
        showVideoLoading(state, activity.getString(message));
    }

    public void showVideoLoading(int state, String message) {
        // 3: error state, 2: loading state
        if (state == 3) {
            mLoadingImageView.setErrorState(message, activity.getString(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_panel_monitor_retry));
            // The error text is registered each time an error is shown, so tapping it sends
            // ACTION_RETRY_LOAD through rxOnClick.
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), CloudViewVisibilityAssist.this);
        } else {
            mLoadingImageView.setState(state, message);
            // The loading state makes the operation row visible in portrait only.
            if (state == 2 && isPortrait) {
                cameraVideoOperaRl.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every state so the operation row is drawn above the loading view that was just
        // updated.
        cameraVideoOperaRl.bringToFront();
    }

    /**
     * Applies the same speed label to both the portrait and full-screen speed views.
     */
    public void showPlaySpeed(boolean isShow, int instruction) {
        showPlaySpeed(isShow, instruction, mCloudSpeedPlayTxt);
        showPlaySpeed(isShow, instruction, mCameraFullScreenSpeedPlay);
    }

    public void initTitle(String titleStr) {
        mTitleView.setText(titleStr);
    }

    /**
     * instruction 3 gives "2 X", 7 gives "4 X", and anything else gives "1 X". The portrait mute
     * icon is at full alpha only when instruction is 1. With isShow false nothing changes.
     */
    public void showPlaySpeed(boolean isShow, int instruction, TextView speedPlayText) {
        if (isShow) {
            if (instruction == 3) {
                speedPlayText.setText("2 X");
            } else if (instruction == 7) {
                speedPlayText.setText("4 X");
            } else {
                speedPlayText.setText("1 X");
            }
            mCloudMuteView.setAlpha(instruction == 1 ? 1.0f : 0.5f);
        }
    }

    /**
     * Actions sent to ViewClickListener; each click path above sends exactly one of them.
     */
    public enum ViewClickAction{
        ACTION_FULL_SCREEN,
        ACTION_PORTRAIT_SCREEN,
        ACTION_SNAPSHOT,
        ACTION_RECORD,
        ACTION_DELETE,
        ACTION_DOWNLOAD,
        ACTION_DELETE_ALL_DAY,
        ACTION_DELETE_SELECT,
        ACTION_DOWNLOAD_CHECK,
        ACTION_MUTE,
        ACTION_SPEED_PLAY,
        ACTION_PLAY_OR_PAUSE,
        ACTION_RETRY_LOAD,
        ACTION_GO_LOCAL_PHOTO,
        ACTION_CALENDAR,
        ACTION_WARING,
        ACTION_CLOUD_ENTRANCE,
        ACTION_TEST_GET_CLOUD_URLS,
        ACTION_AI_DETECT_CONFIG,
        ACTION_PLAY_SPEED_1X,
        ACTION_PLAY_SPEED_2X,
        ACTION_PLAY_SPEED_4X,
    }
    /**
     * Receives every action from this class. The constructor requires it to be non-null because
     * click handlers call it without checking.
     */
    public interface ViewClickListener{
        void onViewClick(ViewClickAction action);
    }
    
}
