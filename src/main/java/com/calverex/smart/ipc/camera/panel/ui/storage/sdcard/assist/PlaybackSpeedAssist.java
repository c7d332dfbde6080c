/*
 * Builds a vertical list of speed labels in the activity's speed container from the speeds the
 * presenter supports, and slides that panel in and out with animations. Labels such as "2x" are
 * mapped from PlayVideoSpeed.Speed values and back again in onSheetItemClick. Tapping a label
 * highlights it, sends the matching speed to the listener and hides the panel. showSpeedView sizes
 * the panel for the orientation and highlights the label for the presenter's current speed code.
 * isAnimation is shared by show and hide so that a new animation does not start while one is
 * running.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSpeedAssist implements CloudPlaybackSpeedDialog.OnSheetItemClickListener {
    /**
     * One TextView per entry of mSpeedData, in the same order; used to reset the highlight on
     * every tap or show.
     */
    private final List<TextView> mItems = new ArrayList<>();
    /**
     * These texts are both the visible labels and the lookup keys in onSheetItemClick and
     * showSpeedView, so changing one affects all three mappings.
     */
    public final static String CAMERA_PLAY_SPEED_05X = "0.5x";
    public final static String CAMERA_PLAY_SPEED_10X = "1x";
    public final static String CAMERA_PLAY_SPEED_15X = "1.5x";
    public final static String CAMERA_PLAY_SPEED_20X = "2x";
    public final static String CAMERA_PLAY_SPEED_40X = "4x";
    public final static String CAMERA_PLAY_SPEED_80X = "8x";
    public final static String CAMERA_PLAY_SPEED_160X = "16x";
    public final static String CAMERA_PLAY_SPEED_320X = "32x";
    private List<String> mSpeedData;
    private LinearLayout mSpeedChooseView;
    private PlaybackSpeedListener mPlaybackSpeedListener;
    private IPlayBackPresenter mIPlaybackPresenter;
    /**
     * True from onAnimationStart to onAnimationEnd; while set, playAni starts no new animation.
     */
    private boolean isAnimation = false;
    private Activity mActivity;

    public interface PlaybackSpeedListener {
        void onPlaybackSpeedChanged(PlayVideoSpeed.Speed speed);
    }

    public PlaybackSpeedAssist(@NonNull Activity activity, @NonNull IPlayBackPresenter iPlayBackPresenter, @NonNull PlaybackSpeedListener playbackSpeedListener) {
        mActivity = activity;
        mPlaybackSpeedListener = playbackSpeedListener;
        mIPlaybackPresenter = iPlayBackPresenter;
        // Must exist in the activity layout and have RelativeLayout params, because showSpeedView
        // casts them.
        mSpeedChooseView = activity.findViewById(R.id.ll_playback_view_speed_container);
        List<PlayVideoSpeed.Speed> speedList = mIPlaybackPresenter.getSupportSpeed();
        mSpeedData = new ArrayList<>();
        // Keeps the presenter's order; speeds outside these eight get no label.
        for (PlayVideoSpeed.Speed s : speedList) {
            if (s == PlayVideoSpeed.Speed.THING_SPEED_05TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_05X);
            } else if (s == PlayVideoSpeed.Speed.THING_SPEED_10TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_10X);
            } else if (s == PlayVideoSpeed.Speed.THING_SPEED_15TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_15X);
            } else if (s == PlayVideoSpeed.Speed.THING_SPEED_20TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_20X);
            } else if (s == PlayVideoSpeed.Speed.THING_SPEED_40TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_40X);
            } else if (s == PlayVideoSpeed.Speed.THING_SPEED_80TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_80X);
            } else if (s == PlayVideoSpeed.Speed.THING_SPEED_160TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_160X);
            } else if (s == PlayVideoSpeed.Speed.THING_SPEED_320TIMES) {
                mSpeedData.add(CAMERA_PLAY_SPEED_320X);
            }
        }
        init();
    }

    /**
     * Every label starts white; showSpeedView applies the highlight later.
     */
    private void init() {
        for (String str : mSpeedData){
            createView(mSpeedChooseView, str, false);
        }
    }


    /**
     * isSelect only picks the starting colour (orange or white). Margins use 4/4/3/3 dimension
     * resources, and text size is set in pixels from an sp dimension.
     */
    private void createView(LinearLayout linearLayout, String text, boolean isSelect) {
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        if (isSelect) {
            textView.setTextColor(Color.parseColor("#FF592A"));
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins((int) mActivity.getResources().getDimension(R.dimen.thing_dp_4), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_3), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_3));
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.thing_sp_16));
        textView.setGravity(Gravity.CENTER);
        // The click handler checks identity against every created label, colours the tapped one
        // orange and takes its text, and turns the rest white. If the view is not found, the text
        // stays "1x".
        RXClickUtils.clickView(textView, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                String text = "1x";
                for (TextView textView : mItems){
                    if(textView == v){
                        textView.setTextColor(Color.parseColor("#FF592A"));
                        text = textView.getText().toString();
                    }else {
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                // Converts the text to a speed and notifies the listener before starting the
                // slide-out.
                PlaybackSpeedAssist.this.onSheetItemClick(text);
                PlaybackSpeedAssist.this.hideSpeedView();
            }


        });
        linearLayout.addView(textView);
        mItems.add(textView);
    }

    /**
     * Visibility changes only when the animation ends, so a hiding panel stays visible while it
     * slides out. If an animation is already running, this one is not started and its end handler
     * never runs, so the visibility stays as it is.
     */
    private void playAni(View view, int animRes, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(mActivity, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                isAnimation = false;
                // Raises the panel above its siblings once it has slid in.
                if(visibility == View.VISIBLE){
                    view.bringToFront();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    public void hideSpeedView() {
        // A hidden panel is left alone. During a slide-in the panel already counts as shown,
        // because showSpeedView makes it visible first.
        if (!isShowSpeedView()) {
            return;
        }
        playAni(mSpeedChooseView, R.anim.camera_push_right_out, View.GONE);
    }

    public boolean isShowSpeedView() {
        return mSpeedChooseView.getVisibility() == View.VISIBLE;
    }

    public void onPlayEnd() {
        hideSpeedView();
    }

    @Override
    public void onSheetItemClick(String content) {
        // Text that matches no label gives 1x. The match ignores case, so "2X" also maps to 2x.
        PlayVideoSpeed.Speed speed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
        if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_05X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_05TIMES;
        } else if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_10X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
        } else if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_15X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_15TIMES;
        } else if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_20X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_20TIMES;
        } else if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_40X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_40TIMES;
        } else if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_80X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_80TIMES;
        } else if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_160X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_160TIMES;
        } else if (content.equalsIgnoreCase(CAMERA_PLAY_SPEED_320X)) {
            speed = PlayVideoSpeed.Speed.THING_SPEED_320TIMES;
        }
        mPlaybackSpeedListener.onPlaybackSpeedChanged(speed);
    }

    /**
     * The panel is 128dp wide in landscape and 262dp in portrait, and always full height.
     */
    public void showSpeedView(boolean isLandScape) {
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = (RelativeLayout.LayoutParams) mSpeedChooseView.getLayoutParams();
        if (isLandScape) {
            layoutParams.width = DensityUtil.dip2px(128);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = DensityUtil.dip2px(262);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        // Made visible before the slide-in starts, so the animation is seen.
        mSpeedChooseView.setVisibility(View.VISIBLE);
        mSpeedChooseView.setLayoutParams(layoutParams);
        String key = CAMERA_PLAY_SPEED_10X;
        // Maps the presenter's speed codes: 0 to 0.5x, 1 to 1x, 2 to 1.5x, 3 to 2x, 7 to 4x, 8 to
        // 8x, 9 to 16x and 10 to 32x. Any other code keeps 1x. For example, code 8 highlights
        // "8x".
        if (0 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_05X;
        } else if (1 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_10X;
        } else if (2 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_15X;
        } else if (3 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_20X;
        } else if (7 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_40X;
        } else if (8 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_80X;
        } else if (9 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_160X;
        } else if (10 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            key = CAMERA_PLAY_SPEED_320X;
        }
        for(TextView textView : mItems){
            mIPlaybackPresenter.currentPlayBackSpeed();
            // If the key's label was never created because that speed is unsupported, no label is
            // highlighted.
            if(textView.getText().toString().equalsIgnoreCase(key)){
                textView.setTextColor(Color.parseColor("#FF592A"));
            }else {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }
}
