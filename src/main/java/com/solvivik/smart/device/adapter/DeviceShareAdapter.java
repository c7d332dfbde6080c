/*
 * Lists the users a device is shared with, showing each user's remark name, mobile number and
 * round avatar. Taps on a row's delete view go to the adapter's child-click listener.
 */
package com.solvivik.smart.device.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class DeviceShareAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {

    public DeviceShareAdapter() {
        super(R.layout.item_device_share);

        addChildClickViewIds(R.id.tvDelete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder,  SharedUserInfoBean bean) {
        // The row layout's root must be a SwipeMenuLayout or this cast fails; swipe is switched on
        // again at each bind because rows are recycled.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) viewHolder.itemView;
        swipeMenuLayout.setSwipeEnable(true);

        viewHolder.setText(R.id.tvNickName, bean.getRemarkName());
        viewHolder.setText(R.id.tvPhoneNumb, bean.getMobile());
        ImageView ivHeadImg = viewHolder.getView(R.id.ivHeadImg);

        ImageLoader.getInstance().bindCircleImageUrl(bean.getIconUrl(),
                ivHeadImg, R.drawable.icon_default_user_head_mifei);
    }
}
