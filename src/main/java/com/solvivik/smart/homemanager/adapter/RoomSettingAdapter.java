/*
 * Lists devices and groups as item_room_setting rows with an icon, a name and an ivAdd button
 * registered for child clicks, and supports drag reordering. The editMode flag picks the ivAdd
 * icon and decides whether ivChange shows.
 */
package com.solvivik.smart.homemanager.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;

public class RoomSettingAdapter extends BaseQuickAdapter<BaseDeviceBean, BaseViewHolder> implements DraggableModule {

    public boolean editMode = false;

    public RoomSettingAdapter() {
        super(R.layout.item_room_setting);
        addChildClickViewIds(R.id.ivAdd);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseDeviceBean baseDeviceBean) {
        ImageView ivDevice = holder.getView(R.id.iconDevice);
        String deviceName;
        // Groups get the group string and a space appended after the name; plain devices show just
        // the name.
        deviceName = baseDeviceBean.getName() + (baseDeviceBean.isGroup() ? getContext().getString(R.string.group) + " " : "");
        holder.setText(R.id.tvDeviceName, deviceName);
        // In edit mode ivAdd shows the add icon and ivChange is hidden. Otherwise ivAdd shows the
        // delete icon and ivChange is visible.
        if (editMode) {
            holder.setImageResource(R.id.ivAdd, R.drawable.icon_add_room);
        } else {
            holder.setImageResource(R.id.ivAdd, R.drawable.icon_room_delete);
        }
        holder.setGone(R.id.ivChange, editMode);
        ImageLoader.getInstance().bindImageUrl(baseDeviceBean.getIconUrl(), ivDevice);
    }

    /**
     * Only stores the flag. Rows already on screen keep their icons until the caller triggers a
     * rebind, for example through notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
