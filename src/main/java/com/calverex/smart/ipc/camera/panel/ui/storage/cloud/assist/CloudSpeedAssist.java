/*
 * Builds and drives a pop-up speed picker for cloud playback. The constructor fills a list of
 * three speed labels and creates one clickable TextView per label inside the container found in
 * the layout. Showing the picker reads the presenter's last multiple to highlight the matching
 * label; the overload that takes orientation also resizes the container first. Hiding plays a
 * slide-out animation that leaves the container GONE. A click on an item highlights it, maps its
 * label to a ViewClickAction for the listener, then hides the picker. Every animation call shares
 * the isAnimation flag, so a new show or hide is dropped while one is still running.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.List;

public class CloudSpeedAssist {

    /**
     * Labels shown on the items; onSheetItemClick and showSpeedView match item text against these
     * case-insensitively, so they also serve as keys.
     */
    public static final String CAMERA_PLAY_SPEED_1X = "1x";
    public static final String CAMERA_PLAY_SPEED_2X = "2x";
    public static final String CAMERA_PLAY_SPEED_4X = "4x";

    /**
     * Container that receives the speed items; its visibility is the only test of whether the
     * picker is showing.
     */
    private LinearLayout mSpeedChooseView;
    private final View mContainerView;
    private final ICameraCloudPresenter mICameraCloudPresenter;

    private ViewVisibilityAssistBase.ViewClickListener viewClickListener;
    private Activity mActivity ;
    /**
     * TextViews in creation order, one per entry of mSpeedData; the click and show handlers walk
     * it to reset every item's color.
     */
    private final List<TextView> mItems = new ArrayList<>();
    private List<String> mSpeedData;
    /**
     * True from onAnimationStart to onAnimationEnd of the current animation; playAni checks it to
     * ignore overlapping requests.
     */
    private boolean isAnimation = false;


    public CloudSpeedAssist(Activity activity, View containerView, ICameraCloudPresenter cloudPresenter, @NonNull ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        this.mActivity = activity;
        this.mContainerView = containerView;
        this.viewClickListener = viewClickListener;
        this.mICameraCloudPresenter = cloudPresenter;

        // Must be found before init(), which adds the items into this view.
        mSpeedChooseView = containerView.findViewById(R.id.ll_cloud_view_speed_container);
        mSpeedData = new ArrayList<>();
        mSpeedData.add(CAMERA_PLAY_SPEED_1X);
        mSpeedData.add(CAMERA_PLAY_SPEED_2X);
        mSpeedData.add(CAMERA_PLAY_SPEED_4X);
         // Creates the items for the list just filled, all unselected; the highlight is applied
         // later by a click or by showSpeedView(boolean).
         init();

    }
    private void createView(LinearLayout container, String name, boolean isSelect) {
        TextView tv = new TextView(mActivity);
        tv.setText(name);
        if (isSelect) {
            tv.setTextColor(Color.parseColor("#FF592A"));
        } else {
            tv.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each item fills the container's width and
        // wraps its text height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins((int) mActivity.getResources().getDimension(R.dimen.thing_dp_4), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4));
        tv.setLayoutParams(params);

        tv.setPadding((int) mActivity.getResources().getDimension(R.dimen.thing_dp_15), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_15), (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5));

        tv.setTextColor(Color.parseColor("#FFFFFF"));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.thing_sp_14));
        tv.setGravity(Gravity.CENTER);

        // The handler finds the tapped item by comparing view identity against mItems,
        // highlighting it and resetting all others.
        RXClickUtils.clickView(tv, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                // Fallback label if the clicked view is not in mItems; each item is added to
                // mItems when created, so the loop normally overwrites it.
                String playspeed = "1x";
                for (TextView item : mItems) {
                    if (item == view) {
                        item.setTextColor(Color.parseColor("#FF592A"));
                        playspeed = item.getText().toString();
                    } else {
                        item.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
                // The listener is notified before hiding, so the chosen speed is reported even if
                // the hide animation is dropped because another one is running.
                onSheetItemClick(playspeed);
                hideSpeedView();
            }
        });
        container.addView(tv);
        mItems.add(tv);
    }
    private void init() {
        for (String name : mSpeedData) {
            createView(mSpeedChooseView, name, false);
        }
    }
    /**
     * Maps a label to its action; an unmatched label keeps the 1X default, e.g. "8x" would report
     * ACTION_PLAY_SPEED_1X.
     */
    private void onSheetItemClick(String playspeed) {
        ViewVisibilityAssistBase.ViewClickAction viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_1X;
        if (playspeed.equalsIgnoreCase(CAMERA_PLAY_SPEED_1X)) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_1X;
        } else if (playspeed.equalsIgnoreCase(CAMERA_PLAY_SPEED_2X)) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_2X;
        } else if (playspeed.equalsIgnoreCase(CAMERA_PLAY_SPEED_4X)) {
            viewClickAction = ViewVisibilityAssistBase.ViewClickAction.ACTION_PLAY_SPEED_4X;
        }
        viewClickListener.onViewClick(viewClickAction);

    }
    /**
     * The target visibility is applied only when the animation ends, so a hide keeps the view
     * visible until the slide-out completes; on show, bringToFront keeps the picker above its
     * sibling views.
     */
    private void playAni(View view, int actionRes, int showOrHide) {
        Animation animation = AnimationUtils.loadAnimation(mActivity, actionRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(showOrHide);
                isAnimation = false;
                if (showOrHide == View.VISIBLE) {
                    view.bringToFront();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // With an animation in flight or no view, the request is dropped and the visibility is
        // left unchanged.
        if (isAnimation || view == null) {
            return;
        }
        view.startAnimation(animation);
    }

    public void hideSpeedView() {
        // Skips the slide-out when already hidden, so onPlayEnd and item clicks can call this at
        // any time.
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

    /**
     * Shows without refreshing the highlight or the size, so the items keep the colors from the
     * last click or show.
     */
    public void showSpeedView() {
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }

    public void showSpeedView(boolean isPortrait) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSpeedChooseView.getLayoutParams();
        // Width depends on orientation and height fills the parent; the cast requires the
        // container's parent to be a RelativeLayout.
        layoutParams.width = (int) (isPortrait ? (mActivity.getResources().getDimension(R.dimen.thing_dp_128)) : (mActivity.getResources().getDimension(R.dimen.thing_dp_262)));
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        String playspeedStr = CAMERA_PLAY_SPEED_1X;
        // E.g. a last multiple of 3 selects "2x"; any value other than 1, 3 or 7 falls back to
        // "1x".
        int currentMultle = mICameraCloudPresenter.getLastMultiple();
        // 倍数值：1 -> 1x，3 -> 2x，7 -> 4x
        if (1 == currentMultle) {
            playspeedStr = CAMERA_PLAY_SPEED_1X;
        } else if (3 == mICameraCloudPresenter.getLastMultiple()) {
            playspeedStr = CAMERA_PLAY_SPEED_2X;
        } else if (7 == mICameraCloudPresenter.getLastMultiple()){
            playspeedStr = CAMERA_PLAY_SPEED_4X;
        }
        for (TextView item : mItems) {
            if (item.getText().toString().equalsIgnoreCase(playspeedStr)) {
                item.setTextColor(Color.parseColor("#FF592A"));
            } else {
                item.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }


        // Layout params are applied just before the animation so it runs at the new size.
        mSpeedChooseView.setLayoutParams(layoutParams);
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }

}
