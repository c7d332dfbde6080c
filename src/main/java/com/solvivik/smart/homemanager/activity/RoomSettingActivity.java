/*
 * Shows a room's own devices in one list and the home's other devices in a second list, and moves
 * a device between the lists when an item's child view is tapped. RoomSettingViewModel loads both
 * lists from the room and home ids in the Intent and pushes them back through LiveData, which
 * refills the adapters. A room-name LiveData updates the subtitle after a rename. The toolbar's
 * right action saves the dragged order of the room's own list.
 */
package com.solvivik.smart.homemanager.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityRoomSettingBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.adapter.RoomSettingAdapter;
import com.solvivik.smart.homemanager.viewmodel.RoomSettingViewModel;

public class RoomSettingActivity extends BaseActivity<ActivityRoomSettingBinding, RoomSettingViewModel> {

    /**
     * mainAdapter holds the room's devices. subAdapter holds the devices outside the room, which
     * can be added.
     */
    public RoomSettingAdapter mainAdapter = new RoomSettingAdapter();
    public RoomSettingAdapter subAdapter = new RoomSettingAdapter();

    private void initListener() {
        mainAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            viewModel.removeDeviceFromRoom(mainAdapter.getItem(position));
        });
        subAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            viewModel.addDeviceToRoom(subAdapter.getItem(position));
        });

        viewModel.getOutsideDevices().observe(this, thingHomeDevices -> {
            if (thingHomeDevices != null && !thingHomeDevices.isEmpty()) {
                binding.tvNoHomeDevice.setVisibility(View.VISIBLE);
            } else {
                binding.tvNoHomeDevice.setVisibility(View.GONE);
            }
            subAdapter.setList(thingHomeDevices);
        });
        viewModel.getRoomDevices().observe(this, thingHomeDevices -> {
            if (thingHomeDevices != null && !thingHomeDevices.isEmpty()) {
                binding.rlLine.setVisibility(View.VISIBLE);
            } else {
                binding.rlLine.setVisibility(View.GONE);
            }
            mainAdapter.setList(thingHomeDevices);
        });

        viewModel.getRoomName().observe(this, s -> binding.tvSubTitle.setText(s));

        // The rename dialog is always seeded with the name from the Intent, not the current
        // subtitle.
        binding.llName.setOnClickListener(v -> viewModel.showRenameDialog(this, getIntent().getStringExtra("name")));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.room_setting);
    }

    @Override
    public void init() {
        binding.tvSubTitle.setText(getIntent().getStringExtra("name"));
        setTitle(getString(R.string.save));
        setTitleBarVisible(true);
        subAdapter.setEditMode(true);
        binding.addRecyclerView.setAdapter(subAdapter);
        binding.roomRecyclerView.setAdapter(mainAdapter);
        initListener();
        // The ids default to -1 when the caller did not pass them.
        long roomId = getIntent().getLongExtra("room_id", -1);
        long homeId = getIntent().getLongExtra("home_id", -1);
        viewModel.loadRoomData(roomId, homeId);
        mainAdapter.getDraggableModule().setSwipeEnabled(false);
        // Unlike the room list, this list can be dragged from the start, with swipe off.
        mainAdapter.getDraggableModule().setDragEnabled(true);
        mainAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(48);
    }

    @Override
    public ActivityRoomSettingBinding inflateBinding(LayoutInflater inflater) {
        return ActivityRoomSettingBinding.inflate(inflater);
    }

    @Override
    public void onRightClick(View rightView) {
        // Only the in-room list's current order is sent. The outside list is not saved here.
        viewModel.sortDevicesInRoom(mainAdapter.getData());
    }

}
