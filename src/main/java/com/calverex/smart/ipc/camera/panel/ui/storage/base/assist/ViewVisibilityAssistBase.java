/*
 * Abstract helper that finds the storage playback page's views under one container view, turns
 * their clicks into ViewClickAction values for a ViewClickListener, and lays the page out for
 * portrait, vertical full screen and landscape. findView must run first, because almost every
 * other method dereferences the fields it fills; initPlayAndQuickView separately fills
 * portraitQuickView. requestVideoLayout sizes the video container from layout params supplied by
 * IStorageListener, animating the change only in portrait, and then resetTimerBarView re-anchors
 * the time bar and bottom toolbar. showToolBar toggles the toolbars and arms an auto-hide through
 * handlerUtil, keyed by MSG_HIDE_TOOLBAR. Subclasses decide full-screen button support and react
 * through onShowToolBar.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.VideoAnimationHelper;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.TimeScaleAdapter;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageTopToolBar;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.QuickPlayView2;
import com.calverex.stencil.utils.Api35E2EUtil;

/**
 * 管理存储回放页面 View 的显示，隐藏，动画逻辑。
 * 子类管理 portrait 和 landscape 样式下的 View 隐藏，显示逻辑。
 */
public abstract class ViewVisibilityAssistBase implements RXClickUtils.IRxCallback {

    /**
     * Log tag. The constructor rewrites it to "[STORAGE]" + tag + the old value, so a tag of
     * "Cloud" gives "[STORAGE]CloudViewVisibilityAssistBase"; that reassignment is why the field
     * is not final.
     */
    private String BASETAG = "ViewVisibilityAssistBase";
    /**
     * Key of the delayed auto-hide action. showToolBar cancels it before doing anything, so at
     * most one hide is pending at a time.
     */
    private static final int MSG_HIDE_TOOLBAR = 100;

    protected static final int TitleBarHeightDp = 44;//top title 高度
    /**
     * Together with ControlHeightDp and TimeDayHeightDp this gives 70 + 40 + 54 = 164 dp of bars
     * that requestVideoLayout reserves below the video in vertical full screen.
     */
    private static final int TimerPortraitHeightDp = 70;//上部 时间轴 高度
    protected static final int TimerLanceHeightDp = 64;//旋转后 时间轴 高度
    private static final int TimeDayHeightDp = 54;//中部 日期选择 高度
    private static final int ControlHeightDp = 40;//底部 操作栏 高度

    protected final Activity activity;
    private final View mContainerView;

    /**
     * Orientation flag read by showToolBar and playAni to pick portrait or landscape behaviour; it
     * starts as true.
     */
    protected boolean isPortrait = true;
    /**
     * When true, the AOV signal icon is shown and the mute button is hidden.
     */
    protected boolean mIsAovRecordType = false;
    /**
     * The mute button is visible only when this is true and mIsAovRecordType is false; see
     * controlMuteViewVisible.
     */
    private boolean mIsSupportPickup = false; // 播放页面是否支持拾音

    private ThingCameraView mVideoView;
    protected RelativeLayout mrlOsdContainer;//OSD 容器
    private TextView mCameraVideoOsd;
    protected ImageView mMuteView;

    protected RelativeLayout mrlTimeBarContainer;//时间条 外层容器
    protected RelativeLayout mrlCalendarContainer;
    private RelativeLayout mrlVideoContainer;//视频内层容器
    protected QuickPlayView2 portraitQuickView;
    protected ImageView mIvAovSignal;
    protected FrameLayout mflAITag;
    private TextView mtvStorageCalendar;//Calendar 日期
    protected CameraStorageVideoController mBottomToolbar; //底部工具栏
    protected CameraStorageTopToolBar mTopToolBar;//顶部工具栏(横屏)
    protected TextView mTvCameraSpeed;//倍速按钮

    private View mibStorageSwitchCalendarLeft;
    private View mibStorageSwitchCalendarRight;

    /**
     * Holds the pending auto-hide action. onDestroy releases it so the action cannot fire after
     * the page is gone.
     */
    protected HandlerUtil handlerUtil = new HandlerUtil();
    protected final ViewClickListener viewClickListener;
    protected final IStorageListener mStorageListener;

    private TimeScaleAssist mTimeScaleAssist;

    /**
     * Portrait full-screen state. It changes the video height computed by requestVideoLayout and
     * how resetTimerBarView anchors the time bar.
     */
    protected boolean isVFullScreen = false;

    /**
     * Animates the video container's height in portrait; isAnimationRunning reports its state.
     */
    private VideoAnimationHelper videoAnimationHelper = new VideoAnimationHelper();


    /**
     * Actions passed to ViewClickListener. Within this class, only the full-screen,
     * portrait-screen, snapshot, record, mute, speed, play/pause, fast forward/backward, AI event,
     * calendar and day-switch actions are raised.
     */
    public enum ViewClickAction {
        ACTION_FULL_SCREEN, //请求全屏
        ACTION_PORTRAIT_FULL_SCREEN, //竖屏全屏
        ACTION_PORTRAIT_SCREEN,
        ACTION_SNAPSHOT, //截图
        ACTION_RECORD, //录像
        ACTION_DELETE, //删除录像
        ACTION_DOWNLOAD, //下载录像
        ACTION_DELETE_ALL_DAY, //删除所有日期
        ACTION_DELETE_SELECT, //删除选择的时间段
        ACTION_DOWNLOAD_CHECK, //下载检测
        ACTION_MUTE, //静音操作
        ACTION_SPEED_PLAY, //倍速播放
        ACTION_PLAY_OR_PAUSE, //播放或者暂停
        ACTION_RETRY_LOAD, //重试
        ACTION_GO_LOCAL_PHOTO, //前往相册
        ACTION_CALENDAR, //打开日历控件
        ACTION_AI_EVENT, //AI事件
        ACTION_WARING, //警报
        ACTION_CLOUD_ENTRANCE, //购买云服务的入口
        ACTION_TEST_GET_CLOUD_URLS, //测试拉取云服务的url
        ACTION_AI_DETECT_CONFIG, //AI检测配置
        ACTION_MOTION_CONFIG, //移动侦测配置
        ACTION_PLAY_SPEED_1X, //正常速度播放
        ACTION_PLAY_SPEED_2X, //2倍速播放
        ACTION_PLAY_SPEED_4X, //4倍速播放
        ACTION_CHANGE_DAY_PRE, //切换到前一天
        ACTION_CHANGE_DAY_NEXT,//切换到后一天
        ACTION_RECORD_EMPTY_GUIDE_USER, // 录像为空时，点击页面，用于页面交互引导用户
        ACTION_RECORD_BUY_CLOUD, // 购买云录像
        ACTION_PLAY_FAST_FORWARD, // 快进
        ACTION_PLAY_FAST_BACKWARD, // 快退
    }

    /**
     * Single callback that receives every click this helper translates into an action.
     */
    public interface ViewClickListener {
        void onViewClick(ViewClickAction action);
    }

    /**
     * Only stores references; no views are looked up here, so findView has to be called before any
     * method that touches a view field.
     */
    public ViewVisibilityAssistBase(Activity activity, View contentView, @NonNull IStorageListener listener, @NonNull ViewClickListener viewClickListener, String tag) {
        this.activity = activity;
        this.mContainerView = contentView;
        this.mStorageListener = listener;
        this.viewClickListener = viewClickListener;
        BASETAG = "[STORAGE]" + tag + BASETAG;
    }

    /**
     * The unchecked cast fails only when the result is assigned to a mismatched type. A missing id
     * yields null. T is bounded by View so that a result passed straight to a View... parameter is
     * one view, not inferred as an array.
     */
    public <T extends View> T findViewById(int id) {
        // Searches only under the content view passed to the constructor, not the whole activity
        // window.
        return (T) mContainerView.findViewById(id);
    }

    public void findView() {
        //Aov 状态
        mIvAovSignal = findViewById(R.id.iv_camera_storage_aov_signal);
        // Applies the current AOV flag now that the icon exists, so the icon starts hidden unless
        // the flag is already true.
        controlAovSignalViewVisible();

        //OSD 区域
        mCameraVideoOsd = findViewById(R.id.tv_camera_storage_osd);
        mrlOsdContainer = findViewById(R.id.rl_osd_container);

        //底部工具栏
        mBottomToolbar = findViewById(R.id.camera_cloud_controller);
        // An empty listener: taps on the toolbar body itself raise no action.
        mBottomToolbar.setOnClickListener(v -> {

        });
        // Maps child ids to actions. Ids that are not listed, including any child without an id,
        // are ignored.
        mBottomToolbar.setOnChildClickListener(v -> {
            int id = v.getId();
            if (id == R.id.iv_cloud_full_screen) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
            } else if (id == R.id.iv_cloud_snapshot) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
            } else if (id == R.id.iv_cloud_record) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
            } else if (R.id.tv_cloud_speed_play == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
            } else if (R.id.iv_camera_cloud_mute == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_MUTE);
            } else if (R.id.iv_cloud_portrait_full_screen == id) {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_FULL_SCREEN);

            }
        });
        // Fixed content descriptions label these two buttons for accessibility services and for UI
        // lookups by description.
        mBottomToolbar.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_cloud_snap");
        mBottomToolbar.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record");

        // These two views are searched only inside the bottom toolbar. setMuteViewEnable checks
        // mMuteView for null, but controlMuteViewVisible and setMuteView dereference it directly.
        mTvCameraSpeed = mBottomToolbar.findViewById(R.id.tv_cloud_speed_play);
        mMuteView = mBottomToolbar.findViewById(R.id.iv_camera_cloud_mute);

        //时间条
        mrlTimeBarContainer = findViewById(R.id.ll_time_piece);
        // The unit-mode item listener loops back through setTimerBarUnitMode into this same
        // TimeScaleAssist, so picking a scale item applies that unit to the time bar.
        mTimeScaleAssist = new TimeScaleAssist(activity, mContainerView, mStorageListener.getDevId(), BASETAG,
                new TimeScaleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ThingTimelineUnitMode unitMode) {
                        setTimerBarUnitMode(unitMode);
                    }
                });

        //日期显示
        initCalendarView();

        //顶部工具栏 只显示全屏返回箭头
        initTopToolBar();

        //视频 view
        mVideoView = findViewById(R.id.camera_playback_video_view);
        // Assigned last. Until then requestVideoLayout returns early, so layout requests made
        // before findView completes are dropped rather than failing.
        mrlVideoContainer = findViewById(R.id.rl_video_container);

    }

    /**
     * Only the back arrow of the landscape top toolbar is wired; rxOnClick maps it to
     * ACTION_PORTRAIT_SCREEN.
     */
    private void initTopToolBar() {
        mTopToolBar = findViewById(R.id.camera_full_screen_tool_bar);
        View backView = mTopToolBar.getChildView(R.id.tv_camera_storage_toolbar_back);
        RXClickUtils.clickView(backView, this);
    }

    /**
     * Collects the date row views and registers all four clickable ones with this object, so their
     * clicks arrive in rxOnClick.
     */
    private void initCalendarView() {
        mrlCalendarContainer = findViewById(R.id.rl_calendar_container);

        mflAITag = findViewById(R.id.fl_ai_tag);

        mibStorageSwitchCalendarLeft = findViewById(R.id.ib_storage_switch_calendar_left);
        mibStorageSwitchCalendarRight = findViewById(R.id.ib_storage_switch_calendar_right);
        mtvStorageCalendar = findViewById(R.id.tv_storage_calendar);

        RXClickUtils.clickView(mflAITag, this);
        RXClickUtils.clickView(mibStorageSwitchCalendarLeft, this);
        RXClickUtils.clickView(mibStorageSwitchCalendarRight, this);
        RXClickUtils.clickView(mtvStorageCalendar, this);
    }

    /**
     * Dispatches by view id for the views registered through RXClickUtils; any other id does
     * nothing.
     */
    @Override
    public void rxOnClick(View v) {
        if (R.id.fl_ai_tag == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_AI_EVENT);
        } else if (R.id.tv_storage_calendar == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.ib_storage_switch_calendar_left == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CHANGE_DAY_PRE);
        } else if (R.id.ib_storage_switch_calendar_right == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CHANGE_DAY_NEXT);
        } else if (R.id.tv_camera_storage_toolbar_back == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_SCREEN);
        }
    }

    /**
     * Shows both full-screen buttons, but each stays GONE when the subclass reports no support for
     * it.
     */
    public void initBottomBar() {
        controlFullScreenVisible(true);
        controlPortraitFullScreenVisible(true);
    }

    /**
     * portraitQuickView is found here, not in findView. updatePlayBtnStatus and setQuickViewEnable
     * need this call to have happened first.
     */
    public void initPlayAndQuickView(boolean isSupportQuickView) {
        portraitQuickView = findViewById(R.id.portrait_quick_view);
        portraitQuickView.setSupportQuick(isSupportQuickView);
        QuickPlayView2.ClickListener quickPlayClick = new QuickPlayView2.ClickListener() {
            @Override
            public void onQuickLeftClick() {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_FAST_BACKWARD);
            }

            @Override
            public void onQuickRightClick() {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_FAST_FORWARD);
            }

            @Override
            public void onQuickCenterClick() {
                viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
            }
        };
        portraitQuickView.setListener(quickPlayClick);
    }

    public boolean isVFullScreen() {
        return isVFullScreen;
    }

    /**
     * Only records the flag and forwards it to the toolbar. The video height and time bar change
     * on the next requestVideoLayout(true, ...) call, which reads this flag.
     */
    public void setVerticalFullScreen(boolean verticalFullScreen) {
        isVFullScreen = verticalFullScreen;
        mBottomToolbar.setVerticalFullScreenState(verticalFullScreen);
    }

    /**
     * 强制横屏
     */
    public void landscapeScreen() {
        // The video is re-laid out before the null checks. Inside the check, mrlCalendarContainer
        // is also used, and findView sets it.
        requestVideoLayout(false, false);
        if (mBottomToolbar != null && mrlTimeBarContainer != null) {
            mrlCalendarContainer.setVisibility(View.GONE);
            controlFullScreenVisible(false);
            controlPortraitFullScreenVisible(false);
            // In landscape the time bar is kept only while the bottom toolbar shows, matching
            // showToolBar, which hides the time bar together with the toolbar in landscape.
            if (!isBottomToolbarVisible()) {
                mrlTimeBarContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 强制竖屏
     */
    public void portraitScreen(boolean animationPlay) {
        // Portrait always shows the time bar and date row and hides the landscape top toolbar,
        // whatever the toolbar state was.
        requestVideoLayout(true, animationPlay);
        if (mBottomToolbar != null && mrlTimeBarContainer != null) {
            mrlTimeBarContainer.setVisibility(View.VISIBLE);
            mTopToolBar.setVisibility(View.GONE);
            mrlCalendarContainer.setVisibility(View.VISIBLE);
            controlFullScreenVisible(true);
            controlPortraitFullScreenVisible(true);
        }
    }

    /**
     * Status bar height, subtracted as the top inset when computing the vertical full-screen video
     * height.
     */
    private int containerPaddingTop() {
        return DensityUtil.getStatusBarHeight(activity);
    }

    /**
     * Bottom inset for the portrait time bar. It is the navigation bar height when edge-to-edge is
     * forced, otherwise 0, and resetTimerBarView uses it as a bottom margin.
     */
    private int containerPaddingBottom() {
        // 强制 edge to edge 时，底部需要偏移 navigationBarHeight
        int bottomPadding = 0;
        if (Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            //适配edge to edge
            bottomPadding = DensityUtil.getNavigationBarHeight(activity);
        } else {
            bottomPadding = 0;
        }

        return bottomPadding;
    }

    /**
     * Rebuilds layout params for the time bar and the bottom toolbar. The toolbar is always full
     * width and 48 dp tall. In portrait it is aligned to the bottom edge of the video container;
     * in landscape it sits above ll_time_piece.
     */
    private void resetTimerBarView(boolean isPortrait) {
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams(-1, com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(48f));
        int bottomPadding = containerPaddingBottom();
        if (isPortrait) {//竖屏
            // The new params go to mrlTimeBarContainer if its current params are RelativeLayout
            // ones, otherwise to its parent if that qualifies. If neither does, the time bar is
            // left as it is.
            ViewGroup timerBarContainer = (ViewGroup) mrlTimeBarContainer.getParent();//time_scale_container
            ViewGroup timerParentContainer = null;
            if (mrlTimeBarContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                timerParentContainer = mrlTimeBarContainer;
            } else if (timerBarContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                timerParentContainer = timerBarContainer;
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            // In vertical full screen the bar stretches from below the date row to the parent
            // bottom. Otherwise it only follows the date row, and addRule(..., 0) leaves
            // ALIGN_PARENT_BOTTOM unset.
            if (isVFullScreen) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.BELOW, R.id.rl_calendar_container);
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                lp.addRule(RelativeLayout.BELOW, R.id.rl_calendar_container);
            }
            if (timerParentContainer != null) {
                // The edge-to-edge inset is applied only when a target was found, so the bar
                // clears the navigation bar.
                lp.bottomMargin = bottomPadding;
                timerParentContainer.setLayoutParams(lp);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_video_container);
        } else {//横屏
            ViewGroup timerBarContainer = (ViewGroup) mrlTimeBarContainer.getParent();
            ViewGroup timerParentContainer = null;
            if (mrlTimeBarContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                timerParentContainer = mrlTimeBarContainer;
            } else if (timerBarContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                timerParentContainer = timerBarContainer;
            }
            // Landscape uses a fixed 64 dp height pinned to the parent bottom, with BELOW cleared
            // and no margin, because the date row is hidden there.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            if (timerParentContainer != null) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.BELOW, 0);
                lp.height = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(64f);
                lp.bottomMargin = 0;
                timerParentContainer.setLayoutParams(lp);
            }
            // Puts the toolbar directly above the time bar, so the two stack at the bottom in
            // landscape.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_time_piece);
        }
        mBottomToolbar.setLayoutParams(layoutParams);
    }


    /**
     * Example for vertical full screen: with realHeight 2400 px, a 132 px title bar, a 72 px
     * status bar, 492 px for the 164 dp of bars, a 120 px navigation bar (counted only because
     * realHeight exceeds the reported screen height) and 6 px for 2 dp, videoHeight = 2400 - 132 -
     * 72 - 492 - 120 - 6 = 1578.
     */
    public void requestVideoLayout(final boolean isPortrait, boolean animation) {
        if (mrlVideoContainer == null) {
            return; //还未初始化
        }
        RelativeLayout.LayoutParams layoutParams = mStorageListener.onGetLayoutParamsForVideoView(isPortrait);
        if (isPortrait) {
            if (isVFullScreen) {
                int controlBarHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(ControlHeightDp);
                int dateViewHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(TimeDayHeightDp);
                int timerHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(TimerPortraitHeightDp);
                int defaultHeight = dateViewHeight + timerHeight + controlBarHeight;
                int screenHeight = mStorageListener.onGetScreenHeight();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                int realHeight = displayMetrics.heightPixels;
                int titleBarHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(TitleBarHeightDp);
                int statusBarHeight = containerPaddingTop();
                // The navigation bar is subtracted only when the real display is taller than the
                // height IStorageListener reports, which indicates the bar is taking space.
                int navigationBarHeight = (realHeight > screenHeight) ? DensityUtil.getNavigationBarHeight(activity) : 0;
                int videoHeight = realHeight - titleBarHeight - statusBarHeight - defaultHeight - navigationBarHeight - com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(2);
                L.i(BASETAG, "requestVideoLayout, defaultHeight=" + defaultHeight + ", videoHeight=" + videoHeight + ", screenHeight=" + screenHeight + ", realHeight=" + realHeight + ", statusBarHeight=" + statusBarHeight + ", navigationBarHeight=" + navigationBarHeight);
                layoutParams.height = videoHeight;
            }
            if (animation) {
                // The animation runs from the container's current layout height to the target
                // height. The helper is given the target params and 150.
                int realHeight = mrlVideoContainer.getLayoutParams().height;
                videoAnimationHelper.startVideoAnimation(mrlVideoContainer, layoutParams, realHeight, layoutParams.height, new AnimatorListenerAdapter() {
                    // isVFullScreen is read when each callback fires. Entering vertical full
                    // screen moves the time bar after the video has finished resizing; leaving it
                    // moves the time bar as the resize starts.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isVFullScreen) {
                            resetTimerBarView(isPortrait);
                        }

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isVFullScreen) {
                            resetTimerBarView(isPortrait);
                        }
                    }
                }, 150);
            } else {
                // The non-animated portrait path applies the size and moves the time bar at once.
                mrlVideoContainer.setLayoutParams(layoutParams);
                resetTimerBarView(isPortrait);
            }
        } else {
            // Landscape is never animated. The container gets the new params immediately, and the
            // video view is asked to lay out again.
            mrlVideoContainer.setLayoutParams(layoutParams);
            mVideoView.requestLayout();
            resetTimerBarView(isPortrait);
        }
    }

    /**
     * When the subclass does not support full screen, the button is hidden regardless of the
     * visible argument.
     */
    private void controlFullScreenVisible(boolean visible) {
        if (isSupportFullScreen()) {
            mBottomToolbar.getChildView(R.id.iv_cloud_full_screen).setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mBottomToolbar.getChildView(R.id.iv_cloud_full_screen).setVisibility(View.GONE);
        }
    }

    private void controlPortraitFullScreenVisible(boolean visible) {
        if (isSupportPortraitFullScreen()) {
            mBottomToolbar.getChildView(R.id.iv_cloud_portrait_full_screen).setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mBottomToolbar.getChildView(R.id.iv_cloud_portrait_full_screen).setVisibility(View.GONE);
        }
    }

    //是否支持全屏按钮
    public abstract boolean isSupportFullScreen();

    //是否支持竖屏全屏按钮
    public abstract boolean isSupportPortraitFullScreen();


    /**
     * Needs findView to have set mIvAovSignal.
     */
    public void controlAovSignalViewVisible() {
        mIvAovSignal.setVisibility(mIsAovRecordType ? View.VISIBLE : View.GONE);
    }

    /**
     * Also re-evaluates the mute button, because AOV records hide it.
     */
    public void setRecordType(boolean mIsAovRecordType) {
        this.mIsAovRecordType = mIsAovRecordType;
        controlAovSignalViewVisible();
        controlMuteViewVisible();
    }

    public void setSupportPickup(boolean isSupportPickup) {
        this.mIsSupportPickup = isSupportPickup;
        controlMuteViewVisible();
    }

    /**
     * Example: pickup true and AOV false gives VISIBLE. Pickup false, or AOV true, gives GONE.
     */
    public void controlMuteViewVisible() {
        mMuteView.setVisibility(mIsSupportPickup && !mIsAovRecordType ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets visibility directly, bypassing the pickup/AOV rule. The next setRecordType or
     * setSupportPickup call applies the rule again.
     */
    public void setCloudMuteViewVisible(boolean visible) {
        mMuteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by showToolBar when it shows the bottom toolbar or hides it without keepTopBar. It is
     * not called on the already-visible path or on a keepTopBar hide.
     */
    public abstract void onShowToolBar(boolean show);

    public boolean isAnimationRunning() {
        return videoAnimationHelper.isAnimationRunning();
    }

    /**
     * Guards playAni: it is set when an animation starts and cleared when it ends. While it is
     * true, new playAni calls are dropped, so the pending final visibility comes from the running
     * animation.
     */
    private boolean isAnimation = false;

    /**
     * The target visibility is applied only when the animation ends, not at its start.
     */
    public void playAni(View view, int aniId, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(activity, aniId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In portrait, the end handler forces the time bar visible and the top toolbar
                // gone, whatever visibility was requested.
                if (isPortrait) {
                    if (view.getId() == R.id.camera_time_bar) {
                        view.setVisibility(View.VISIBLE);
                    } else if (view.getId() == R.id.camera_full_screen_tool_bar) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(visibility);
                    }
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listener is built before this check, but it only runs if the animation actually
        // starts.
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * 显示或隐藏控制工具条
     *
     * @param bShowStatus true：显示工具条和时间轴。 false: 隐藏工具条，竖屏时仍显示时间轴
     * @param isAniShow   true：显示后 5s 自动隐藏
     * @param keepTopBar  隐藏时为 true 则保留底部工具条，横屏时顶部工具条保持显示
     */
    public void showToolBar(boolean bShowStatus, boolean isAniShow, boolean keepTopBar) {
        // show=true either re-arms the timer for an already visible toolbar or reveals the time
        // bar and toolbars. show=false hides the top bar by orientation and, unless keepTopBar is
        // set, hides the bottom toolbar too.
        L.i(BASETAG, "showToolBar,request show=" + bShowStatus + ",autoHide=" + isAniShow + ",current show=" + isBottomToolbarVisible() + ",isPortrait=" + isPortrait);
        // Cancelling first means repeated calls restart the auto-hide countdown instead of
        // stacking several hides.
        handlerUtil.cancelAction(MSG_HIDE_TOOLBAR);
        if (bShowStatus) {
            // When the toolbar is already visible, nothing is re-animated; only the top bar is
            // corrected for the orientation and the timer is re-armed.
            if (isBottomToolbarVisible()) { // 已显示，那就执行5s隐藏指令
                if (isPortrait) {
                    mTopToolBar.setVisibility(View.GONE);
                } else {
                    mTopToolBar.setVisibility(View.VISIBLE);
                }
                if (isAniShow) {
                    handlerUtil.postAction(MSG_HIDE_TOOLBAR, new Runnable() {
                        @Override
                        public void run() {
                            // The auto-hide goes through the two-argument overload, so keepTopBar
                            // is false and everything is hidden.
                            showToolBar(false, true);
                        }
                    }, 5000);
                }
                return;
            }
            // Both branches show the time bar when the toolbars appear.
            if (isPortrait) {
                mrlTimeBarContainer.setVisibility(View.VISIBLE);
            } else {
                mrlTimeBarContainer.setVisibility(View.VISIBLE);
            }
            if (isPortrait) {
                mTopToolBar.setVisibility(View.GONE);
            } else {
                // In landscape the top bar slides in, and playAni sets it VISIBLE when the
                // animation ends.
                playAni(mTopToolBar, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_down_in, View.VISIBLE);
            }
            mBottomToolbar.setVisibility(View.VISIBLE);
            onShowToolBar(true);
            if (isAniShow) {
                handlerUtil.postAction(MSG_HIDE_TOOLBAR, new Runnable() {
                    @Override
                    public void run() {
                        showToolBar(false, true);
                    }
                }, 5000);
            }
        } else {
            if (isPortrait) {
                mTopToolBar.setVisibility(View.GONE);
            } else {
                // keepTopBar leaves the landscape top bar shown instead of sliding it out.
                if (keepTopBar) {
                    mTopToolBar.setVisibility(View.VISIBLE);
                } else {
                    playAni(mTopToolBar, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_up_out, View.GONE);
                }
            }
            // With keepTopBar, the bottom toolbar and time bar are left untouched and
            // onShowToolBar is skipped.
            if (!keepTopBar) {
                mBottomToolbar.setVisibility(View.GONE);
                if (isPortrait) {
                    // In portrait the time bar stays visible even when the toolbar is hidden; in
                    // landscape it goes with the toolbar.
                    mrlTimeBarContainer.setVisibility(View.VISIBLE);
                } else {
                    mrlTimeBarContainer.setVisibility(View.GONE);
                }
                onShowToolBar(false);
            }
        }
    }

    /**
     * Shorthand with keepTopBar false.
     */
    public void showToolBar(boolean bShowStatus, boolean isAniShow) {
        showToolBar(bShowStatus, isAniShow, false);
    }


    /**
     * Drops any pending auto-hide and releases the time scale helper. The null checks allow a call
     * before findView.
     */
    public void onDestroy() {
        if (handlerUtil != null) {
            handlerUtil.onDestroy();
        }
        if (mTimeScaleAssist != null) {
            mTimeScaleAssist.onDestroy();
        }
    }




    /*===================视图的显示、隐藏方法==================================*/

    public void onResume() {

    }

    /**
     * This method and the two after it delegate to TimeScaleAssist, which exists only after
     * findView.
     */
    public void setEnableTimerScale(boolean enable) {
        mTimeScaleAssist.setEnableTimerScale(enable);
    }

    public void setTimerBarUnitMode(ThingTimelineUnitMode unitMode) {
        mTimeScaleAssist.setTimerBarUnitMode(unitMode);
    }

    public void setTimeScaleItemClickable(boolean clickable) {
        mTimeScaleAssist.setAdapterClickable(clickable);
    }

    /**
     * GONE and INVISIBLE both count as hidden. showToolBar and landscapeScreen branch on this
     * result.
     */
    public boolean isBottomToolbarVisible() {
        return mBottomToolbar.getVisibility() == View.VISIBLE;
    }

    /**
     * A disabled speed button is dimmed to half alpha through setChildEnabled.
     */
    public void setEnablePlaySpeed(boolean enable) {
        setChildEnabled(enable, mTvCameraSpeed);
    }

    public void updatePlayBtnStatus(boolean isPlaying) {
        portraitQuickView.playStateChange(isPlaying);
    }

    public void setAITagEnable(boolean enable) {
        setChildEnabled(enable, mflAITag);
    }

    /**
     * Null entries are skipped. Enabled views get alpha 1, disabled ones 0.5.
     */
    public void setChildEnabled(boolean enable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
                view.setAlpha(enable ? 1f : 0.5f);
            }
        }
    }

    public void setQuickViewEnable(boolean enable) {
        portraitQuickView.enable(enable);
    }

    /**
     * Same enable and alpha rule as setChildEnabled, applied to the mute button.
     */
    public void setMuteViewEnable(boolean enable) {
        if (mMuteView != null) {
            mMuteView.setEnabled(enable);
            mMuteView.setAlpha(enable ? 1f : 0.5f);
        }
    }

    /**
     * Hidden views become GONE, not INVISIBLE, so they give up their layout space.
     */
    public void setChildVisiable(boolean isVisiable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Icons are resolved from theme attributes, so the current theme decides the speaker and muted
     * images.
     */
    public void setMuteView(boolean isMute) {
        if (!isMute) {
            mMuteView.setImageResource(ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_speaker_icon).resourceId);
        } else {
            mMuteView.setImageResource(ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_speaker_mute_icon).resourceId);
        }
    }

    /**
     * Setting text also makes the OSD visible; the null check allows a call before findView.
     */
    public void showVideoOsd(String text) {
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            mCameraVideoOsd.setText(text);
        }
    }

    public void controlOsdViewVisible(boolean isVisible) {
        mCameraVideoOsd.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only portrait is handled: the OSD is centred and its right alignment removed. A landscape
     * call changes nothing.
     */
    public void setOSDPosition(boolean isPortrait) {
        if (isPortrait) {
            mrlOsdContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            mCameraVideoOsd.setLayoutParams(rllp);
        }

    }

    /**
     * Example: enable true with isLastDay true leaves the left arrow and date enabled but the
     * right arrow disabled. The right arrow's alpha is never changed here, unlike the views passed
     * to setChildEnabled.
     */
    public void setEnableSwitchDays(boolean enable, boolean isLastDay) {
        setChildEnabled(enable, mibStorageSwitchCalendarLeft, mtvStorageCalendar);
        if (isLastDay) {
            mibStorageSwitchCalendarRight.setEnabled(false);

        } else {
            mibStorageSwitchCalendarRight.setEnabled(enable);
        }
    }
}
