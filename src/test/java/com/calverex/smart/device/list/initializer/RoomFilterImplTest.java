package com.calverex.smart.device.list.initializer;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Room tabs: -1 whole home, -2 items with a room or shared, else only the room's items, sorted. */
public class RoomFilterImplTest {
    private static String ids(List<HomeItemUIBean> list) {
        StringBuilder ids = new StringBuilder();
        for (HomeItemUIBean item : list) ids.append(item.getId());
        return ids.toString();
    }

    @Test
    public void filtersAndSortsByRoom() {
        HomeItemUIBean lamp = new HomeItemUIBean("a", 1, 2), plug = new HomeItemUIBean("b", 2, 1);
        HomeItemUIBean shared = new HomeItemUIBean("s", 3, 0), loose = new HomeItemUIBean("x", 4, 0);
        lamp.setRoomId(7);
        plug.setRoomId(7);
        shared.setShared(true);
        List<HomeItemUIBean> all = Arrays.asList(lamp, plug, shared, loose);
        RoomFilterImpl filter = new RoomFilterImpl();
        IRoomUIBean kitchen = () -> 7L;
        assertEquals("abs", ids(filter.filterByRoom(all, (IRoomUIBean) () -> -2L)));
        List<HomeItemUIBean> inKitchen = filter.filterByRoom(all, kitchen);
        filter.sort(inKitchen, kitchen);
        assertEquals("ba", ids(inKitchen));
        assertEquals(4, filter.filterByRoom(all, (IRoomUIBean) () -> -1L).size());
    }
}
