/*
 * Lists a home's rooms as item_room_manage rows showing each room's name and device count. It
 * supports drag reordering through DraggableModule and registers ivDelete for child clicks. The
 * editMode flag switches every row between browsing, with the right arrow shown, and editing, with
 * the delete and change icons shown.
 */
package com.solvivik.smart.homemanager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.module.homemanager.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RoomManageAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> implements DraggableModule {
    /**
     * This flag is read in convert. Change it through setEditMode so that visible rows are
     * rebound.
     */
    public boolean editMode;

    public RoomManageAdapter() {
        super(R.layout.item_room_manage);
        addChildClickViewIds(R.id.ivDelete);

    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, RoomBean roomBean) {
        holder.setText(R.id.tvName, roomBean.getName());
        List<DeviceBean> deviceBeans = roomBean.getDeviceList();
        int size = 0;
        if (deviceBeans != null) {
            size = deviceBeans.size();
        }
        // For a room with 3 devices this is "3" followed by the a_unit and devices strings. A null
        // device list counts as 0.
        String deviceCount = size + getContext().getString(R.string.a_unit) + getContext().getString(R.string.devices);
        holder.setText(R.id.tvDeviceCount, deviceCount);
        holder.setGone(R.id.ivDelete, !editMode);
        holder.setGone(R.id.ivChange, !editMode);
        holder.setGone(R.id.ivRightArrow, editMode);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds all rows so each one picks up the new icon visibility.
        notifyDataSetChanged();
    }
}
