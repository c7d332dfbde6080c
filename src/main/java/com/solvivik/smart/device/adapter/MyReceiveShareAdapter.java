/*
 * Lists shared entries by remark name alone. Both the delete view and the name view are registered
 * for child clicks, so a listener can tell the two apart by view id.
 */
package com.solvivik.smart.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.solvivik.smart.device.R;

import org.jetbrains.annotations.NotNull;

public class MyReceiveShareAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {

    public MyReceiveShareAdapter() {
        super(R.layout.item_my_receive_share);
        addChildClickViewIds(R.id.tvDelete);
        addChildClickViewIds(R.id.tvName);
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, SharedUserInfoBean bean) {
        viewHolder.setText(R.id.tvName, bean.getRemarkName());
    }
}
