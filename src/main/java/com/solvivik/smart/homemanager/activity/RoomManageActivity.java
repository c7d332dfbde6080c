/*
 * Lists a home's rooms and lets the user delete rooms or, in edit mode, reorder them by dragging.
 * Tapping a room opens RoomSettingActivity, and the add button opens AddRoomActivity.
 * RoomManageViewModel loads rooms for the home id and reports back through three LiveData streams:
 * the room list, the adapter position of a deleted room, and a success signal that ends edit mode.
 * The toolbar's right action toggles edit mode, and leaving edit mode sends the adapter's current
 * order to viewModel.sortRooms.
 */
package com.solvivik.smart.homemanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityRoomManageBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.adapter.RoomManageAdapter;
import com.solvivik.smart.homemanager.viewmodel.RoomManageViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

public class RoomManageActivity extends BaseActivity<ActivityRoomManageBinding, RoomManageViewModel> {

    /**
     * This adapter holds the order the user sees and drags, and that order is what sortRooms
     * receives.
     */
    public RoomManageAdapter roomAdapter = new RoomManageAdapter();

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(roomAdapter);

        // Every callback is empty, so dragging only reorders the adapter's data. Nothing is saved
        // until edit mode ends.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {

            }
        };


        roomAdapter.getDraggableModule().setSwipeEnabled(false);
        // Drag stays off until onRightClick turns edit mode on. Swipe stays off throughout.
        roomAdapter.getDraggableModule().setDragEnabled(false);
        roomAdapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
        roomAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(48);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.room_manage);
    }

    @Override
    public void init() {
        setTitleBarVisible(true);
        setTitle(getString(R.string.edit));
        // When the Intent has no home id, the view model's own home id is used.
        long homeId = getIntent().getLongExtra("home_id", viewModel.getHomeId());
        viewModel.loadRooms(homeId);
        binding.btnAddRoom.setOnClickListener(v -> startActivity(new Intent(RoomManageActivity.this, AddRoomActivity.class)
                .putExtra("home_id", homeId)
                .putExtra("home_id", homeId)));
        viewModel.getRooms().observe(this, roomBeans -> {
            // With an empty list the title bar is hidden and setList is not called, so any
            // previously shown rooms stay in the adapter.
            if (roomBeans.size() > 0) {
                setTitleBarVisible(true);
                roomAdapter.setList(roomBeans);
            } else {
                setTitleBarVisible(false);
            }
        });
        viewModel.getPosition().observe(this, integer -> {
            ToastUtil.showInfoToast(getString(R.string.success));
            // The row is removed at the position the view model reports, with no reload, so this
            // relies on the adapter order being unchanged since the delete was confirmed.
            roomAdapter.removeAt(integer);
        });
        // The emitted value is not checked, so any emission shows the toast and leaves edit mode.
        viewModel.getSuccess().observe(this, aBoolean -> {
            ToastUtil.showInfoToast(getString(R.string.success));
            roomAdapter.setEditMode(false);
            setTitle(getString(R.string.edit));
        });
        roomAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ivDelete) {
                showDeleteConfirm(position);
            }
        });


        roomAdapter.setOnItemClickListener((adapter, view, position) -> {
            RoomBean item = roomAdapter.getItem(position);
            // These are the extra keys that RoomSettingActivity reads back for the subtitle, room
            // id and home id.
            startActivity(new Intent(RoomManageActivity.this, RoomSettingActivity.class)
                    .putExtra("name",item.getName())
                    .putExtra("room_id", item.getRoomId())
                    .putExtra("home_id", homeId));


        });

        initRecyclerView();
    }

    @Override
    public ActivityRoomManageBinding inflateBinding(LayoutInflater inflater) {
        return ActivityRoomManageBinding.inflate(inflater);
    }

    @SuppressLint("StringFormatInvalid")
    public final void showDeleteConfirm(final int position) {
        DialogUtil.showSimpleConfirmDialog(this, String.format(getString(R.string.delete_place), roomAdapter.getItem(position).getName()),
                getString(R.string.delete_room_tip_content), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        viewModel.delete(roomAdapter.getItem(position), position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onRightClick(View rightView) {
        // Turning edit mode on enables drag and changes the action text to done. Turning it off
        // restores the edit text and sends the dragged order to sortRooms.
        roomAdapter.setEditMode(!roomAdapter.isEditMode());
        roomAdapter.getDraggableModule().setDragEnabled(roomAdapter.isEditMode());
        if (roomAdapter.isEditMode()) {
            setTitle(getString(R.string.done));
        } else {
            setTitle(getString(R.string.edit));
            viewModel.sortRooms(roomAdapter.getData());
        }
    }
}
