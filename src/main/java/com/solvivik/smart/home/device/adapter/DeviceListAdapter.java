/*
 * Feeds a sectioned device list to a section adapter: header rows show a group title, and the
 * other rows show a device's name, online state and icon. The constructor picks the grid or list
 * item layout, and each item bind sets the status view's colour, drawable and text again because
 * rows are recycled.
 */
package com.solvivik.smart.home.device.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.utils.TextUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceListAdapter extends BaseSectionQuickAdapter<BaseDeviceBean, BaseViewHolder> {
    public DeviceListAdapter(List<BaseDeviceBean> data, int type) {
        // A type of 1 selects the grid item layout and any other value the list layout; the same
        // choice is repeated for item type -100 below.
        super(R.layout.item_device_head, type == 1 ? R.layout.item_device_grid : R.layout.item_device_list, data);

        // -99: section header type, -100: normal item type
        this.addItemType(-99, R.layout.item_device_head);
        this.addItemType(-100, type == 1 ? R.layout.item_device_grid : R.layout.item_device_list);
        // Taps on these two child views go to the adapter's child click listener, not to the row
        // click listener.
        this.addChildClickViewIds(R.id.ivSetting);
        this.addChildClickViewIds(R.id.tvStatus);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull BaseDeviceBean item) {
        helper.setText(R.id.tvName, item.getHeader());
        // The setting icon shows only on the section whose header equals the received-shares
        // string in the current locale; equals is called on the resource string, so a null header
        // just hides the icon.
        helper.setVisible(R.id.ivSetting,
                getContext().getResources().getString(R.string.share_i_received).equals(item.getHeader()));
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseDeviceBean item) {
        helper.setText(R.id.tvName, item.getName());
        // Both branches set colour, left drawable and text, so a recycled row never keeps the
        // previous device's status.
        if (item.getIsOnline()) {
            helper.setTextColorRes(R.id.tvStatus, R.color.c_48B59E);
            TextUtil.setLeftDrawable(getContext(), R.drawable.home_device_ring_selected, (TextView) helper.getView(R.id.tvStatus));
            helper.setText(R.id.tvStatus, getContext().getString(R.string.online));
        } else {
            helper.setTextColorRes(R.id.tvStatus, R.color.c_C4C4C4);
            TextUtil.setLeftDrawable(getContext(), R.drawable.home_device_ring_normal, (TextView) helper.getView(R.id.tvStatus));
            helper.setText(R.id.tvStatus, getContext().getString(R.string.hs_device_offline));
        }
        ImageView ivLogo = helper.getView(R.id.ivLogo);
        ImageLoader.getInstance().bindImageUrl(item.getIconUrl(), ivLogo);
    }
}
