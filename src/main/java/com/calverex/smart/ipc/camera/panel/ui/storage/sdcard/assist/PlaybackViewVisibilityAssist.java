/*
 * Extends the shared storage visibility helper for SD-card playback with a timeline bar, a scale
 * button, a speed label and a cloud-record empty-state guide. The constructor binds the views,
 * then sets up the play and quick views from the presenter's quick-play support, the bottom bar
 * and the speed label. It then listens for timeline unit changes and starts the timeline at
 * Mode_600. Feature switches for the AOV logo, full screen, portrait full screen, scale button and
 * play speed come from the presenter or its custom listener. Base click handling is extended with
 * calendar and empty-guide actions sent to the view click listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.HashMap;
import java.util.Map;

public class PlaybackViewVisibilityAssist extends ViewVisibilityAssistBase implements RXClickUtils.IRxCallback {

    private static final String TAG = "[PLAYBACK]PlaybackViewVisibilityAssist";

    private PlayBackTimebarView mTimeView;

    private final IPlayBackPresenter mPresenter;

    /**
     * Labels for the speed label; a speed without an entry falls back to "1x" in onPlayBackSpeed.
     */
    private final Map<PlayVideoSpeed.Speed, String> speedStrMap = new HashMap<PlayVideoSpeed.Speed, String>() {{
        put(PlayVideoSpeed.Speed.THING_SPEED_05TIMES, "0.5x");
        put(PlayVideoSpeed.Speed.THING_SPEED_10TIMES, "1x");
        put(PlayVideoSpeed.Speed.THING_SPEED_15TIMES, "1.5x");
        put(PlayVideoSpeed.Speed.THING_SPEED_20TIMES, "2x");
        put(PlayVideoSpeed.Speed.THING_SPEED_40TIMES, "4x");
        put(PlayVideoSpeed.Speed.THING_SPEED_80TIMES, "8x");
        put(PlayVideoSpeed.Speed.THING_SPEED_160TIMES, "16x");
        put(PlayVideoSpeed.Speed.THING_SPEED_320TIMES, "32x");
    }};

    private ScaleButtonView mScaleButton;

    /**
     * @param presenter P层业务实例
     */
    public PlaybackViewVisibilityAssist(Activity activity, View containerView,
                                        @NonNull IStorageListener listener, @NonNull ViewClickListener viewClickListener,
                                        IPlayBackPresenter presenter) {
        super(activity, containerView, listener, viewClickListener, "[PLAYBACK]");
        mPresenter = presenter;
        findView();
        initPlayAndQuickView(presenter.getQuickPlayConfig().isSupport());
        initBottomBar();
        controlPlaySpeedViewVisible();
        // When the bar itself changes unit, only the base state is updated through super. This
        // bypasses this class's override, so the bar's unit is not set again and the selection
        // guard is skipped.
        mTimeView.setOnTimelineUnitModeChangedListener((curMode, newMode) -> {
            if (curMode != newMode) {
                super.setTimerBarUnitMode(newMode);
            }
        });
        // Goes through the override, so it is ignored while a time area is being selected.
        setTimerBarUnitMode(ThingTimelineUnitMode.Mode_600);
    }

    @Override
    public void controlAovSignalViewVisible() {
        // When the custom listener hides the AOV logo, the signal icon stays hidden whatever the
        // base logic would decide.
        boolean showAovLogo = mPresenter.getCustomListener().isShowAOVLogo();
        if (showAovLogo) {
            super.controlAovSignalViewVisible();
        } else {
            setChildVisiable(false, mIvAovSignal);
        }
    }

    public void controlPlaySpeedViewVisible() {
        boolean support = mPresenter.isSupportPlaySpeed();
        mTvCameraSpeed.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    @Override
    public void findView() {
        super.findView();
        mTimeView = findViewById(R.id.camera_time_bar);
        mScaleButton = findViewById(R.id.camera_playback_scale_button);
        // Clicks on the empty-record guide arrive in rxOnClick through this class as the callback.
        RXClickUtils.clickView(findViewById(R.id.tv_cloud_record_empty_guide_user), this);
    }

    @Override
    public boolean isSupportFullScreen() {
        return mPresenter.getCustomListener().isSupportFullScreen();
    }

    @Override
    public boolean isSupportPortraitFullScreen() {
        return mPresenter.getCustomListener().isSupportVerticalFullScreen();
    }

    public void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed) {
        // Null, failed or speed-less results are ignored, and the label keeps its previous text.
        if (playVideoSpeed != null && playVideoSpeed.isSuccess() && playVideoSpeed.getSpeed() != null) {
            String text = speedStrMap.get(playVideoSpeed.getSpeed());
            text = TextUtils.isEmpty(text) ? "1x" : text;
            mTvCameraSpeed.setText(text);
            if (mMuteView != null && mMuteView.isEnabled()) {
                // Mute is dimmed at any speed but normal. For example, 1x gives alpha 1.0 and 2x
                // gives 0.5; a disabled mute view is left alone.
                float alpha = playVideoSpeed.getSpeed() == PlayVideoSpeed.Speed.THING_SPEED_10TIMES ? 1.0f : 0.5f;
                mMuteView.setAlpha(alpha);
            }
        }
    }

    @Override
    public void onShowToolBar(boolean isShow) {
        if (isShow) {
            portraitQuickView.setVisibility(View.VISIBLE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButton, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_in, View.VISIBLE);
            }
        } else {
            // Hiding the toolbar keeps the quick view visible while playback is paused.
            if (mPresenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                portraitQuickView.setVisibility(View.VISIBLE);
            } else {
                portraitQuickView.setVisibility(View.GONE);
            }

            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButton, com.calverex.smart.ipc.camera.ui.R.anim.camera_push_left_out, View.GONE);
            }
        }
    }

    @Override
    public void rxOnClick(View view) {
        // The base class handles its own views first; only the calendar and guide views are added
        // here.
        super.rxOnClick(view);
        if (view.getId() == R.id.iv_play_calendar) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.tv_cloud_record_empty_guide_user == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD_EMPTY_GUIDE_USER);
        }
    }

    public void screenChange(boolean isPortraitFullScreen) {
        // Stored before the layout switch, so the base methods called next see the new
        // orientation.
        this.isPortrait = isPortraitFullScreen;
        if (isPortraitFullScreen) {
            portraitScreen(false);
        } else {
            landscapeScreen();
        }
        // After switching layouts, the toolbar is shown again.
        showToolBar(true, true, false);
    }

    @Override
    public void setTimerBarUnitMode(ThingTimelineUnitMode mode) {
        // 选择时间区间的时候禁止更改时间轴
        if (mTimeView.isSelectTimeArea()) {
            // Returning early leaves both the bar's unit and the base state unchanged.
            return;
        }
        mTimeView.setUnitMode(mode);
        super.setTimerBarUnitMode(mode);
    }

}
