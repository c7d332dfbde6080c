/*
 * Lists group-device candidates with name, icon, online state and a marker telling whether the
 * device already sits in any group of the current home, found by scanning every group's device
 * list each time a row binds. Selection lives in selectedPositions as adapter positions:
 * toggleSelect flips one and redraws the whole list, convert reads it to set the check view's
 * selected state, and getSelectedDevIds turns the positions back into device IDs through the
 * current data.
 */
package com.solvivik.smart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectIpcAdapter extends BaseQuickAdapter<GroupDeviceBean, BaseViewHolder> {
    /**
     * Holds layout positions, not IDs, so it has to be cleared or remapped whenever the data list
     * is replaced or reordered, since getSelectedDevIds indexes getData() with them.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public SelectIpcAdapter() {
        super(R.layout.item_select_pic);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GroupDeviceBean groupDeviceBean) {
        holder.setText(R.id.tvName, groupDeviceBean.getDeviceBean().getName());
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        ImageView ivIpc = holder.getView(R.id.ivIpc);
        ImageLoader.getInstance().bindImageUrl(groupDeviceBean.getDeviceBean().getIconUrl(), ivIpc);
        boolean selected = selectedPositions.contains(holder.getLayoutPosition());
        ivSelect.setSelected(selected);
        if (groupDeviceBean.isOnline()) {
            holder.setText(R.id.tvStatus, getContext().getString(R.string.online));
        } else {
            holder.setText(R.id.tvStatus, getContext().getString(R.string.hs_device_offline));
        }
        HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId());
        if (null == homeBean || null == homeBean.getGroupList()) {
            return;
        }
        // mark whether the device already belongs to any group of the home
        holder.setText(R.id.tvGroup, getContext().getString(R.string.un_exists_gorup));
        for (GroupBean groupBean : homeBean.getGroupList()) {
            if (null == groupBean.getDeviceBeans()) {
                continue;
            }
            for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
                if (deviceBean.getDevId().equals(groupDeviceBean.getDeviceBean().devId)) {
                    holder.setText(R.id.tvGroup, getContext().getString(R.string.exists_gorup));
                }
            }
        }

    }

    public List<String> getSelectedDevIds() {
        List<String> devIds = new ArrayList<>();
        for (Integer position : selectedPositions) {
            devIds.add(getData().get(position).getDeviceBean().getDevId());
        }
        return devIds;
    }

    public void toggleSelect(int position) {
        if (selectedPositions.contains(position)) {
            // indexOf gives the element's index so remove(int) drops that entry; calling remove
            // with the position value itself would remove by index instead, e.g. toggling position
            // 3 off in [3, 7] would then go out of range.
            selectedPositions.remove(selectedPositions.indexOf(position));
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        // Keeps the caller's list itself, so later toggles change that same list.
        this.selectedPositions = selectedPositions;
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions == null ? new ArrayList<>() : selectedPositions;
    }
}
