package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playback speed choice: a sheet in portrait, a side panel in landscape. A choice reaches the page
 * as ACTION_PLAY_SPEED_1X/2X/4X; the presenter's last multiple (1, 3, 7) is the one marked.
 */
public class CloudSpeedAssist {
    public static final String CAMERA_PLAY_SPEED_1X = "1x";
    public static final String CAMERA_PLAY_SPEED_2X = "2x";
    public static final String CAMERA_PLAY_SPEED_4X = "4x";
    private static final List<String> SPEEDS = Arrays.asList(CAMERA_PLAY_SPEED_1X, CAMERA_PLAY_SPEED_2X, CAMERA_PLAY_SPEED_4X);

    private final Activity activity;
    private final ICameraCloudPresenter presenter;
    private final CloudViewVisibilityAssist.ViewClickListener viewClickListener;
    private final LinearLayout mSpeedChooseView;
    private final List<TextView> mItems = new ArrayList<>();
    private CloudPlaybackSpeedDialog mSpeedDialog;

    public CloudSpeedAssist(Activity activity, ICameraCloudPresenter presenter, CloudViewVisibilityAssist.ViewClickListener viewClickListener) {
        this.activity = activity;
        this.presenter = presenter;
        this.viewClickListener = viewClickListener;
        mSpeedChooseView = activity.findViewById(R.id.ll_cloud_view_speed_container);
        for (String speed : SPEEDS) {
            TextView item = new TextView(activity);
            item.setText(speed);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.WHITE);
            item.setOnClickListener(v -> {
                onSpeedChosen(speed);
                hideSpeedView();
            });
            mSpeedChooseView.addView(item);
            mItems.add(item);
        }
    }

    /** The label of the presenter's last multiple: 1 -> 1x, 3 -> 2x, 7 -> 4x. */
    private String currentSpeed() {
        int multiple = presenter.getLastMultiple();
        return multiple == 3 ? CAMERA_PLAY_SPEED_2X : multiple == 7 ? CAMERA_PLAY_SPEED_4X : CAMERA_PLAY_SPEED_1X;
    }

    private void onSpeedChosen(String speed) {
        CloudViewVisibilityAssist.ViewClickAction action = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_1X;
        if (CAMERA_PLAY_SPEED_2X.equalsIgnoreCase(speed)) {
            action = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_2X;
        } else if (CAMERA_PLAY_SPEED_4X.equalsIgnoreCase(speed)) {
            action = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_4X;
        }
        viewClickListener.onViewClick(action);
    }

    public void showSpeedDlg() {
        mSpeedDialog = new CloudPlaybackSpeedDialog(activity).setData(SPEEDS).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setItemClickListener(this::onSpeedChosen);
        mSpeedDialog.setLastMultiple(currentSpeed());
        mSpeedDialog.show();
    }

    public boolean isShowSpeedDlg() {
        return mSpeedDialog != null && mSpeedDialog.isShow();
    }

    public void dismissSpeedDlg() {
        if (mSpeedDialog != null) {
            mSpeedDialog.dismiss();
        }
    }

    public void showSpeedView() {
        String current = currentSpeed();
        for (TextView item : mItems) {
            item.setTextColor(current.contentEquals(item.getText()) ? Color.parseColor("#FF592A") : Color.WHITE);
        }
        mSpeedChooseView.setVisibility(View.VISIBLE);
        mSpeedChooseView.bringToFront();
    }

    public boolean isShowSpeedView() {
        return mSpeedChooseView.getVisibility() == View.VISIBLE;
    }

    public void hideSpeedView() {
        mSpeedChooseView.setVisibility(View.GONE);
    }

    public void onPlayEnd() {
        hideSpeedView();
        dismissSpeedDlg();
    }
}
