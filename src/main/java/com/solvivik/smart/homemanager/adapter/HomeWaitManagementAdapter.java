/*
 * Binds homes to item_home_management rows, like HomeManagementAdapter, by showing each home's
 * name in tvName and hiding tvDes. Unlike that adapter, each bind asks the SDK's data instance for
 * the home's room list by home ID instead of reading the rooms held by the HomeBean. That lookup
 * therefore runs again every time a row is bound or rebound.
 */
package com.solvivik.smart.homemanager.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.utils.AppUtil;

import java.util.List;

public class HomeWaitManagementAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeWaitManagementAdapter(@Nullable List<HomeBean> data) {
        super(R.layout.item_home_management, data);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeBean homeBean) {

        List<RoomBean> roomBeans = ThingHomeSdk.getDataInstance()
                .getHomeRoomList(homeBean.getHomeId());
        holder.setText(R.id.tvName, homeBean.getName());

        int rooms = 0;
        if (roomBeans != null) {
            rooms = roomBeans.size();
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
        // tvDes is hidden on every bind, since a recycled row may arrive from any earlier state.
        holder.setGone(R.id.tvDes, true);


    }
}
