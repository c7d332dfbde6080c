/*
 * List-based settings screen for the camera's anti-flicker option, bound to the device id passed
 * in "extra_camera_uuid". A CameraAntiFlickerPresenter made in onCreate receives lifecycle events
 * and checkbox changes. Switch and row clicks are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraAntiFlickerPresenter;

/**
 * @Des   闪烁抑制
 */
public class CameraAntiFlickerActivity extends BaseListActivity {

    private CameraAntiFlickerPresenter mPresenter;

    /**
     * Builds the launch intent; the device id goes under "extra_camera_uuid", the key this screen
     * is read with.
     */
    public static Intent getGotoAntiFlickerActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraAntiFlickerActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_anti_flicker);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the presenter gets the device id the base class has set
        // up.
        mPresenter = new CameraAntiFlickerPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume reach the presenter before the base class handles them, and only once
        // it exists.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onChecked(String dpCode, boolean isChecked) {
        // Only checkbox changes are acted on here; the presenter receives the data point code and
        // new state.
        mPresenter.onChecked(dpCode, isChecked);
    }

    @Override
    public void onSwitched(String dpCode, boolean isChecked) {

    }

    @Override
    public void onClick(String dpCode) {

    }
}
