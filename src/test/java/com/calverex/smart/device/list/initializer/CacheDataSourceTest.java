package com.calverex.smart.device.list.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.device.list.initializer.datasource.CacheDataSource;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import org.junit.Test;

import java.util.Collections;

/** A passed home is the cache: rooms carry the home id as relation id; absent lists read empty. */
public class CacheDataSourceTest {
    @Test
    public void roomsOfThePassedHome() {
        HomeBean home = new HomeBean();
        home.setHomeId(42);
        RoomBean kitchen = new RoomBean();
        kitchen.setRoomId(7);
        kitchen.setName("Kitchen");
        home.setRooms(Collections.singletonList(kitchen));
        CacheDataSource source = new CacheDataSource(home);
        assertTrue(source.hasCache());
        RoomUIBean room = source.getRooms().get(0);
        assertEquals(7, room.id);
        assertEquals("Kitchen", room.name);
        assertEquals("42", room.relationId);
        assertTrue(source.getSharedDevices().isEmpty());
    }
}
