/*
 * Manages the home's devices in two lists. Owned devices sit in recyclerView and can be reordered
 * by dragging; shared devices sit in rvNotSort. Both adapters are fed from the view model's home
 * detail. The right title-bar action toggles an edit mode shared by both lists, in which a tap
 * selects an item instead of opening its device panel. Delete removes every selected item from
 * both lists through the view model. Leaving edit mode saves the owned list's current order with
 * sortDevices, and a successful sort notifies TuyaApiManager.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.DeviceManageAdapter;
import com.solvivik.smart.device.databinding.ActivityDeviceManagerBinding;
import com.solvivik.smart.device.viewmodel.DeviceManagerViewModel;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.Map;

public class DeviceManagerActivity extends BaseActivity<ActivityDeviceManagerBinding, DeviceManagerViewModel> {
    /**
     * Owned devices: this is the only adapter with dragging, so its data order is what sortDevices
     * saves.
     */
    public DeviceManageAdapter deviceAdapter;
    /**
     * Shared devices: this adapter follows the owned adapter's edit mode but its order is never
     * saved.
     */
    public DeviceManageAdapter sharedDeviceAdapter ;
    @Override
    public String getToolbarTitle() {
        return getString(R.string.hs_home_camera_manage);
    }

    @Override
    public void init() {
        setTitle(getString(R.string.edit));
        setTitleBarVisible(true);
        // Half opacity means nothing is selected; the button goes to full opacity once either list
        // has a selection.
        binding.tvDelete.setAlpha(0.5f);
        // The adapters are created in initRecyclerView, so it must run before initListener, which
        // registers listeners on them.
        initRecyclerView();
        initListener();
    }

    private void initListener() {
        viewModel.getHomeDetail().observe(this, homeBean -> {
            // With no home data, both hint labels are hidden and the adapters keep their previous
            // lists.
            if (homeBean == null){
                binding.tvAddDes.setVisibility(View.GONE);
                binding.tvDes.setVisibility(View.GONE);
                return;
            } else {
                // Each hint is shown only when its own list has at least one device.
                if (homeBean.getDeviceList() == null || homeBean.getDeviceList().isEmpty()){
                    binding.tvAddDes.setVisibility(View.GONE);
                } else {
                    binding.tvAddDes.setVisibility(View.VISIBLE);
                }
                if (homeBean.getSharedDeviceList() == null || homeBean.getSharedDeviceList().isEmpty()){
                    binding.tvDes.setVisibility(View.GONE);
                } else {
                    binding.tvDes.setVisibility(View.VISIBLE);
                }
            }

            // Both lists are regrouped by DeviceUtils.bundleDeviceList before display and then
            // fully redrawn.
            deviceAdapter.setList(DeviceUtils.bundleDeviceList(homeBean.getDeviceList()));
            sharedDeviceAdapter.setList(DeviceUtils.bundleDeviceList(homeBean.getSharedDeviceList()));
            deviceAdapter.notifyDataSetChanged();
            sharedDeviceAdapter.notifyDataSetChanged();
        });

        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Outside edit mode a tap opens the device's panel; in edit mode the tap toggles the
            // item's selection.
            if (!deviceAdapter.isEditMode()) {
                DeviceUtils.openDevicePanel(this, deviceAdapter.getItem(position));
                return;
            }
            deviceAdapter.toggleSelection(position);
            // Alpha is recomputed from both adapters: for example, one owned device selected and
            // none shared gives 1.
            binding.tvDelete.setAlpha((deviceAdapter.getSelectedDevices().size()==0 && sharedDeviceAdapter.getSelectedDevices().size() == 0) ? 0.5f : 1f);
        });

        sharedDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!sharedDeviceAdapter.isEditMode()) {
                DeviceUtils.openDevicePanel(this, sharedDeviceAdapter.getItem(position));
                return;
            }
            sharedDeviceAdapter.toggleSelection(position);
            binding.tvDelete.setAlpha((deviceAdapter.getSelectedDevices().size()==0 && sharedDeviceAdapter.getSelectedDevices().size() == 0) ? 0.5f : 1f);
        });

        viewModel.getSortResult().observe(this, result -> {
            if (result){
                // Only a successful sort is reported to TuyaApiManager; a false result does
                // nothing here.
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });

        binding.tvDelete.setOnClickListener(view -> {
            // Each selected device or group is removed one by one through removeDeviceOrGroup; the
            // selection maps are read but not cleared here.
            Map<String, BaseDeviceBean> selectedDevices = deviceAdapter.getSelectedDevices();
            for (String key: selectedDevices.keySet()){
                viewModel.removeDeviceOrGroup(selectedDevices.get(key));
            }
            selectedDevices = sharedDeviceAdapter.getSelectedDevices();
            for (String key: selectedDevices.keySet()){
                viewModel.removeDeviceOrGroup(selectedDevices.get(key));
            }
        });
    }

    private void initRecyclerView() {
        deviceAdapter = new DeviceManageAdapter(null);
        sharedDeviceAdapter = new DeviceManageAdapter(null);
        binding.recyclerView.setLayoutManager(viewModel.createLayoutManager(this));
        binding.rvNotSort.setLayoutManager(viewModel.createLayoutManager(this));
        // Display type 1 gets spacing decorations; any other type gets 15 dp left and right
        // margins instead.
        if (viewModel.getDisplayType() == 1){
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(15, 0));
            binding.rvNotSort.addItemDecoration(new SpacesItemDecoration(15, 0));
        } else {
            int padding = DpUtils.dpToPx(15);
            // The cast assumes each list's parent is a LinearLayout; any other parent layout would
            // throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            layoutParams.rightMargin = padding;
            layoutParams.leftMargin = padding;
            binding.recyclerView.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) binding.rvNotSort.getLayoutParams();
            layoutParams.rightMargin = padding;
            layoutParams.leftMargin = padding;
            binding.rvNotSort.setLayoutParams(layoutParams);
        }
        binding.recyclerView.setAdapter(deviceAdapter);
        binding.rvNotSort.setAdapter(sharedDeviceAdapter);

        // The drag callbacks are left empty; the reordered data is read only when edit mode ends.
        deviceAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder pos, int dragView, RecyclerView.ViewHolder item, int targetView) {

            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder pos, int dragView) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder pos, int dragView) {
            }
        });
        // Items can be dragged to reorder but not swiped away.
        deviceAdapter.getDraggableModule().setSwipeEnabled(false);
        deviceAdapter.getDraggableModule().setDragEnabled(true);
        deviceAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public void onRightClick(View v) {
        // The shared adapter is set from the owned one, so both lists agree on edit mode.
        deviceAdapter.setEditMode(!deviceAdapter.isEditMode());
        sharedDeviceAdapter.setEditMode(deviceAdapter.isEditMode());
        setTitle(getString(deviceAdapter.isEditMode() ? R.string.done : R.string.edit));
        if (!deviceAdapter.isEditMode()) {
            // Leaving edit mode saves the order only when owned devices exist; with an empty owned
            // list the screen simply closes.
            if (deviceAdapter.getData().size() > 0) {
                viewModel.sortDevices(deviceAdapter.getData());
            } else {
                finish();
            }
        }
    }

    @Override
    public ActivityDeviceManagerBinding inflateBinding(LayoutInflater inflater) {
        return ActivityDeviceManagerBinding.inflate(inflater);
    }
}
