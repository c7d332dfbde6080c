/*
 * Lists shared devices, one row per DeviceShareBean, showing the device name and an icon that the
 * shared ImageLoader loads from the bean's icon URL. Rows have no click views registered.
 */
package com.solvivik.smart.device.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class ShareDeviceDetailAdapter extends BaseQuickAdapter<DeviceShareBean, BaseViewHolder> {
    public ShareDeviceDetailAdapter() {
        super(R.layout.item_share_device_detail);
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, DeviceShareBean bean) {
        viewHolder.setText(R.id.tvName, bean.getDeviceName());
        // The view is cast to ImageView, so ivLogo in item_share_device_detail must be one.
        ImageLoader.getInstance().bindImageUrl(bean.getIconUrl(),
                (ImageView) viewHolder.getView(R.id.ivLogo));
    }
}
