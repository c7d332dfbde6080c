/*
 * Loads a device's or group's data points like the selection screen does, but over a transparent,
 * undimmed window without a list or toolbar. When an existing action is being edited, it opens the
 * first bean flagged as edited. A loading dialog is shown only if the data takes longer than 750
 * ms. The shared handler holds that delayed show, and the observer clears it when results arrive,
 * so fast loads never flash the dialog. The beans are built and marked by the same inherited
 * helpers and are appended to actionDetailList.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.device.databinding.EditActionDatapointListActivityBinding;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.DeviceActionDetailBean;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Edit action detail.
 */
@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class MiffyEditDeviceActionDetailActivity extends MiffyBaseDeviceActionDetailActivity<EditActionDatapointListActivityBinding, SceneViewModel> {

    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    public static final String EXTRA_DEVICE_INDEX = "extra_device_index";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";
    public static final String EXTRA_DEVICE_TYPE = "extra_device_type";
    public ActionDeviceLoadingFragment loadingFragment;
    /**
     * Both initLoading and the observer clear this handler's whole queue, so it should hold
     * nothing but the pending dialog show.
     */
    public final Handler handler = new Handler();

    @Override
    public void init() {
        // A zero dim amount plus transparent system bars leave whatever lies beneath this activity
        // fully visible.
        getWindow().setDimAmount(0.0f);
        UIUtil.INSTANCE.transparentSystemBar(this);
        // The extra must name a DeviceType constant exactly, or valueOf throws.
        deviceType = DeviceType.valueOf(getIntent().getStringExtra(EXTRA_DEVICE_TYPE));
        scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        actionIndex = getIntent().getIntExtra(EXTRA_DEVICE_INDEX, -1);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // An empty device id finishes the activity, but init continues, so the loading dialog is
        // still scheduled. The finishing check inside the delayed task then stops it from showing.
        if (!TextUtils.isEmpty(deviceId)) {
            viewModel.postShowLoading();
            if (deviceType == DeviceType.COMMON_DEVICE) {
                viewModel.loadActionDeviceDps(deviceId);
            } else {
                viewModel.loadActionGroupDeviceDps(deviceId);
            }
        } else {
            finish();
        }

        // Returns at once; the dialog itself is only shown 750 ms later, if the handler still
        // holds the task.
        loadingFragment = initLoading();
        viewModel
                .getActionDataPoints()
                .observe(this,
                        dataPointLists -> {
                            if (dataPointLists != null && dataPointLists.size() > 0) {
                                SceneAction editAction = null;
                                if (actionIndex > -1) {
                                    // When editing, actionIndex must be a valid position in
                                    // scene.getActions().
                                    editAction = scene.getActions().get(actionIndex);
                                }
                                for (ActionDeviceDataPointList dataPointList : dataPointLists) {
                                    DeviceActionDetailBean deviceActionDetail = new DeviceActionDetailBean(
                                            dataPointList.getId(),
                                            dataPointList.getFunctionName(),
                                            dataPointList.getFunctionType(),
                                            deviceType == DeviceType.COMMON_DEVICE
                                                    ? deviceId
                                                    : getGroupDeviceId(Long.parseLong(deviceId))
                                    );
                                    buildActionDataList(dataPointList.getDataPoints(), editAction, deviceActionDetail);
                                    markChosenActions(editAction, deviceId, deviceActionDetail, dataPointList.getDataPoints());
                                    actionDetailList.add(deviceActionDetail);
                                }
                            }

                            viewModel.postLoadingSuccessAsync();
                            // Cancels the delayed show. If data arrives at 400 ms, the dialog
                            // never appears; at 900 ms it has appeared and is dismissed below.
                            handler.removeCallbacksAndMessages(null);
                            // Dismiss only if the delayed task actually added the fragment.
                            if (loadingFragment.isAdded()) {
                                loadingFragment.dismiss();
                            }

                            // Only in edit mode, and only the first bean with isHasEdit set is
                            // opened. The break keeps later flagged beans from opening too.
                            if (actionIndex > -1) {
                                for (DeviceActionDetailBean deviceActionDetailBean : actionDetailList) {
                                    if (deviceActionDetailBean.isHasEdit()) {
                                        onDeviceActionSelected(deviceActionDetailBean);
                                        break;
                                    }
                                }
                            }
                        }
                );
    }

    @Override
    public EditActionDatapointListActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return EditActionDatapointListActivityBinding.inflate(layoutInflater);
    }

    /**
     * Left empty because this screen has no list to redraw; results are consumed by the
     * auto-selection in init.
     */
    @Override
    public void refreshActionList() {
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Creates the loading fragment and schedules its display. The observer's
     * removeCallbacksAndMessages call is what cancels that display.
     */
    public final ActionDeviceLoadingFragment initLoading() {
        ActionDeviceLoadingFragment loadingFragment = ActionDeviceLoadingFragment.newInstance();
        // Clears any earlier pending show, so at most one delayed show is queued.
        handler.removeCallbacksAndMessages(null);
        // Only show the loading dialog if loading takes noticeably long
        handler.postDelayed(() -> {
            // Skips the show once the activity is finishing or destroyed, such as after an empty
            // device id finished it.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            loadingFragment.show(getSupportFragmentManager(), ActionDeviceLoadingFragment.class.getSimpleName());
        }, 750);
        return loadingFragment;
    }
}
