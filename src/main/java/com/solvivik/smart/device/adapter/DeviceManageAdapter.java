/*
 * Shows devices and groups as a sectioned, draggable list whose rows can be ticked while edit mode
 * is on. toggleSelection adds or removes a row's bean in selectedDevices under a key made from the
 * group id or the device id. convert reads the same key back to set each checkbox, so both places
 * must build the key the same way. Every mode change or selection change redraws all rows with
 * notifyDataSetChanged.
 */
package com.solvivik.smart.device.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 设备管理适配器
 */
public class DeviceManageAdapter extends BaseSectionQuickAdapter<BaseDeviceBean, BaseViewHolder>
        implements DraggableModule {

    /**
     * Keyed by the group id as a string for groups and by the device id otherwise;
     * setEditMode(false) hides the checkboxes but leaves this map as it is.
     */
    public Map<String, BaseDeviceBean> selectedDevices = new HashMap<>();
    public boolean isEditMode = false;

    public DeviceManageAdapter(List<BaseDeviceBean> deviceBeans) {
        super(R.layout.item_device_manage_head, R.layout.item_device_manage_list, deviceBeans);
        // -99: section header, -100: normal item
        addItemType(-99, R.layout.item_device_manage_head);
        addItemType(-100, R.layout.item_device_manage_list);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, BaseDeviceBean baseDeviceBean) {
        viewHolder.setText(R.id.tvName, baseDeviceBean.getName());

        ImageView checkBox = viewHolder.getView(R.id.checkbox);
        // Set on every bind, because a recycled row may still show the previous mode's visibility.
        viewHolder.setVisible(R.id.checkbox, isEditMode);

        String id;
        if (baseDeviceBean.isGroup()) {
            id = String.valueOf(baseDeviceBean.getGroupId());
        } else id = baseDeviceBean.getDevId();

        // The checkbox is an ImageView; its selected state marks whether this row's key is present
        // in selectedDevices.
        checkBox.setSelected(selectedDevices.containsKey(id));

        ImageView ivLogo = viewHolder.getView(R.id.ivLogo);

        ImageLoader.getInstance().bindImageUrl(baseDeviceBean.getIconUrl(), ivLogo);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder viewHolder, @NotNull BaseDeviceBean baseDeviceBean) {
        viewHolder.setText(R.id.tvName, baseDeviceBean.getHeader());
    }

    public void setEditMode(boolean isEdit) {
        this.isEditMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller show up in the rows at
     * the next redraw.
     */
    public Map<String, BaseDeviceBean> getSelectedDevices() {
        return selectedDevices;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void toggleSelection(int position) {
        // Outside edit mode a tap leaves the selection unchanged.
        if (!isEditMode) return;

        BaseDeviceBean bean = getItem(position);
        String id;
        if (bean.isGroup()) {
            id = String.valueOf(bean.getGroupId());
        } else id = bean.getDevId();

        // A second call for the same position removes the entry that the first call added.
        if (selectedDevices.containsKey(id)) {
            selectedDevices.remove(id);
        } else {
            selectedDevices.put(id, bean);
        }

        notifyDataSetChanged();
    }
}
