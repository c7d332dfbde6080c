/*
 * Lets the user pick a function for one device or device group and add it as a scene action. The
 * launching intent supplies the device id, device type, scene and the index of an action being
 * edited, and init asks the view model to load that device's data points. Each list the view
 * model's LiveData emits becomes a DeviceActionDetailBean, which the inherited helpers fill and
 * mark before it is appended to actionDetailList. The adapter is built over that same list.
 * Tapping a row passes its bean to onDeviceActionSelected, and the toolbar's next action calls
 * onNextClick.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.calverex.smart.scene.device.databinding.ActionDatapointListActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.DeviceActionDetailBean;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyActionDatapointListAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

/**
 * Device action detail.
 */
@SuppressLint("NonConstantResourceId")
public class MiffyDeviceActionDetailActivity extends MiffyBaseDeviceActionDetailActivity<ActionDatapointListActivityBinding, SceneViewModel> {

    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    public static final String EXTRA_DEVICE_INDEX = "extra_device_index";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";
    public static final String EXTRA_DEVICE_TYPE = "extra_device_type";
    public MiffyActionDatapointListAdapter adapter;

    @Override
    public void init() {
        // The extra must hold the exact name of a DeviceType constant, because valueOf throws when
        // the name is missing or matches no constant.
        deviceType = DeviceType.valueOf(getIntent().getStringExtra(EXTRA_DEVICE_TYPE));
        scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        // -1 means no existing action is being edited. Any other value is used as an index into
        // the scene's action list.
        actionIndex = getIntent().getIntExtra(EXTRA_DEVICE_INDEX, -1);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        binding.toolbar
                .setTitle(R.string.thing_smart_scene_choose_func)
                .addBackAction(v -> finish())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text,
                        R.string.next,
                        TextType.Bold,
                        v -> onNextClick()
                ));
        // A missing or empty device id finishes the activity, but finish() does not return, so the
        // adapter and observer below are still set up.
        if (!TextUtils.isEmpty(deviceId)) {
            viewModel.postShowLoading();
            // Only COMMON_DEVICE loads plain device data points. Every other type takes the group
            // loader.
            if (deviceType == DeviceType.COMMON_DEVICE) {
                viewModel.loadActionDeviceDps(deviceId);
            } else {
                viewModel.loadActionGroupDeviceDps(deviceId);
            }
        } else {
            finish();
        }

        // The adapter and the observer share actionDetailList, so appending beans and then calling
        // refreshActionList is enough to show them.
        adapter = new MiffyActionDatapointListAdapter(actionDetailList);
        // The click position indexes actionDetailList directly, so the list order must match what
        // the adapter shows.
        adapter.setOnItemClickListener((adapter, view, position) -> onDeviceActionSelected(actionDetailList.get(position)));
        binding.rvDatapoint.setAdapter(adapter);
        // With no item animator, rows are redrawn in place when setList replaces the data, without
        // change animations.
        binding.rvDatapoint.setItemAnimator(null);
        viewModel
                .getActionDataPoints()
                .observe(this,
                        dataPointLists -> {
                            // A null or empty result builds no beans but still ends loading and
                            // refreshes the list.
                            if (dataPointLists != null && dataPointLists.size() > 0) {
                                SceneAction editAction = null;
                                // When editing, actionIndex must be a valid position in
                                // scene.getActions(), or get throws.
                                if (actionIndex > -1) {
                                    editAction = scene.getActions().get(actionIndex);
                                }
                                for (ActionDeviceDataPointList dataPointList : dataPointLists) {
                                    // For a group, the bean's device id comes from
                                    // getGroupDeviceId, and deviceId must parse as a long. For
                                    // example, "1024" becomes 1024L; a non-numeric id throws
                                    // NumberFormatException.
                                    DeviceActionDetailBean deviceActionDetail = new DeviceActionDetailBean(
                                            dataPointList.getId(),
                                            dataPointList.getFunctionName(),
                                            dataPointList.getFunctionType(),
                                            deviceType == DeviceType.COMMON_DEVICE
                                                    ? deviceId
                                                    : getGroupDeviceId(Long.parseLong(deviceId))
                                    );
                                    // The data points are built into the bean first, and only then
                                    // marked against the edited action.
                                    buildActionDataList(dataPointList.getDataPoints(), editAction, deviceActionDetail);
                                    markChosenActions(editAction, deviceId, deviceActionDetail, dataPointList.getDataPoints());
                                    // Beans are only appended. Nothing here clears
                                    // actionDetailList, so each emission adds to what earlier ones
                                    // left.
                                    actionDetailList.add(deviceActionDetail);
                                }
                            }
                            viewModel.postLoadingSuccessAsync();
                            refreshActionList();
                        });
    }

    @Override
    public ActionDatapointListActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActionDatapointListActivityBinding.inflate(layoutInflater);
    }

    @Override
    public void refreshActionList() {
        // Hands the shared list to the adapter so it redraws from the current contents.
        adapter.setList(actionDetailList);
    }

    @Override
    public String getToolbarTitle() {
        // Returns null because the title is set on the toolbar directly in init.
        return null;
    }
}
