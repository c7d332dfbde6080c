package com.calverex.smart.device.list.initializer;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Device-list order: whole home by client sort id (descending), a room by room sort id (ascending). */
public class SortDevicesTest {
    private static String order(long roomId) {
        List<HomeItemUIBean> list = new ArrayList<>(Arrays.asList(
                new HomeItemUIBean("a", 1, 1), new HomeItemUIBean("b", 5, 3), new HomeItemUIBean("c", 3, 2)));
        IRoomUIBean room = () -> roomId;
        new SortDevices().sort(list, room);
        StringBuilder ids = new StringBuilder();
        for (HomeItemUIBean item : list) ids.append(item.getId());
        return ids.toString();
    }

    @Test
    public void wholeHomeAndRoomOrders() {
        assertEquals("bca", order(-1));
        assertEquals("bca", order(-2));
        assertEquals("acb", order(7));
    }
}
