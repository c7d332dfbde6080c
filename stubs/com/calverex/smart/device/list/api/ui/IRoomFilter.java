// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api.ui): the home page's
// room tabs filter and order the device cards through this
package com.calverex.smart.device.list.api.ui;

import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.util.List;

public interface IRoomFilter {
    List<HomeItemUIBean> filterByRoom(List<HomeItemUIBean> list, IRoomUIBean room);

    boolean showRoomInfo();

    void sort(List<HomeItemUIBean> list, IRoomUIBean room);
}
