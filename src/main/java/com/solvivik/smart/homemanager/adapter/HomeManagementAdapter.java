/*
 * Binds each home in the list to an item_home_management row. Each bind writes the home's name
 * into tvName and hides tvDes. This is the same row layout HomeWaitManagementAdapter uses.
 */
package com.solvivik.smart.homemanager.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.utils.AppUtil;

import java.util.List;

public class HomeManagementAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeManagementAdapter(@Nullable List<HomeBean> data) {
        super(R.layout.item_home_management, data);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeBean homeBean) {

        holder.setText(R.id.tvName, homeBean.getName());
        // setGone with true hides the view without keeping its space. It runs on every bind
        // because the RecyclerView reuses holders, so a recycled row cannot carry over a visible
        // description.
        holder.setGone(R.id.tvDes, true);

        int rooms = 0;
        List<RoomBean> roomList = homeBean.getRooms();
        if (roomList != null) {
            rooms = roomList.size();
        }
        String roomText = rooms + getContext().getString(R.string.a_unit) + getContext().getString(R.string.rooms);

        int device = homeBean.getDeviceList().size();
        String deviceText = device + getContext().getString(R.string.a_unit) + getContext().getString(R.string.devices);

        List<MemberBean> members = AppUtil.getMembers(homeBean.getHomeId());
        int memberCount = 0;
        if (members != null) {
            memberCount = members.size();
        }
        String memberText = memberCount + getContext().getString(R.string.a_unit) + getContext().getString(R.string.members);

    }
}
