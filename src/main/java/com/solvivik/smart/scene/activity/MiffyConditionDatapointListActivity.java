/*
 * Shows the datapoints of one device that can serve as scene conditions and opens the condition
 * detail screen for the tapped one. The device id arrives in the intent; without it the activity
 * finishes. Otherwise the view model loads the device's condition items, and the observer swaps
 * them into the adapter. The tapped item goes on as JSON, together with the device id and the
 * scene extra, which is passed along unchanged.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.calverex.smart.scene.device.databinding.ConditionDatapointListActivityBinding;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyConditionDatapointListAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MiffyConditionDatapointListActivity extends MiffySceneBaseActivity<ConditionDatapointListActivityBinding, SceneViewModel> {

    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    public MiffyConditionDatapointListAdapter adapter;
    public List<ConditionItemDetail> datapoints = new ArrayList<>();

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        String deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);

        binding.toolbar
                .setTitle(R.string.thing_smart_scene_choose_func)
                .addBackAction(v -> finish());
        // A null or empty id finishes the screen, but finish() does not return, so the adapter
        // below is still set up.
        if (!TextUtils.isEmpty(deviceId)) {
            viewModel.postShowLoading();
            viewModel.loadConditionDevices(deviceId);
        } else {
            finish();
        }
        adapter = new MiffyConditionDatapointListAdapter(datapoints);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is serialized with Gson under "extra_device_json", and the scene extra is
            // copied as-is from this activity's intent.
            startActivity(new Intent(this, MiffyDeviceConditionDetailActivity.class)
                    .putExtra(EXTRA_DEVICE_ID, deviceId)
                    .putExtra("extra_device_json", new Gson().toJson(datapoints.get(position)))
                    .putExtra(EXTRA_SCENE_DETAIL_DATA, getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA))
            );
        });
        binding.rvDatapoint.setAdapter(adapter);
        viewModel.getConditionDevices().observe(this, list -> {
            viewModel.postLoadingSuccessAsync();
            // A null or empty result keeps the current rows. Otherwise datapoints is replaced by
            // the delivered list, so click positions index the same list the adapter shows.
            if (list != null && list.size() > 0) {
                datapoints = list;
                adapter.setNewInstance(datapoints);
            }
        });
    }

    @Override
    public ConditionDatapointListActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return ConditionDatapointListActivityBinding.inflate(layoutInflater);
    }
}
