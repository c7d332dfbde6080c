package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.scene.home.aircraft.tab.DefaultSceneTabImpl;
import com.calverex.smart.scene.home.manual.HomeRoomInfoChangeListener;
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The scene home's plug-ins as the host calls them: the tab container and the room filter sync. */
@RunWith(RobolectricTestRunner.class)
public class SceneHomeHostTest {
    private HomeBean home;
    private CoroutineScope scope;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        scope = CoroutineScopeKt.MainScope();
    }

    @After
    public void tearDown() {
        CoroutineScopeKt.cancel(scope, null);
        System.clearProperty("uibiz.template.sceneSceneTab");
    }

    private static Map<Integer, Map<String, Object>> tabs(int... ids) {
        Map<Integer, Map<String, Object>> map = new LinkedHashMap<>();
        for (int id : ids) map.put(id, Collections.emptyMap());
        return map;
    }

    @Test
    public void discoverTabOnlyForAdminsOfASpaceAndStyle6SortsTabs() {
        DefaultSceneTabImpl tabs = new DefaultSceneTabImpl();
        assertEquals(List.of(2, 1), new ArrayList<>(tabs.homeTabsV2(tabs(2, 1, 3000)).keySet()));

        System.setProperty("uibiz.template.sceneSceneTab", "6");
        assertEquals(List.of(1, 2), new ArrayList<>(tabs.homeTabsV2(tabs(2, 1, 3000)).keySet()));
        assertNull(tabs.homeTabsV2(null));
    }

    private static List<String> names(List<RoomChooseItem> items) {
        List<String> names = new ArrayList<>();
        for (RoomChooseItem item : items) names.add(item.getName());
        return names;
    }

    @Test
    public void roomFilterFollowsRoomChangesOfTheCurrentHomeOnly() {
        MutableStateFlow<List<RoomChooseItem>> roomData = StateFlowKt.MutableStateFlow(null);
        HomeRoomInfoChangeListener listener = new HomeRoomInfoChangeListener(scope, StateFlowKt.MutableStateFlow(home.getHomeId()), roomData);

        ThingHomeSdk.newHomeInstance(home.getHomeId()).addRoom("Bedroom", new IThingRoomResultCallback() {
            @Override public void onSuccess(RoomBean bean) { }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        listener.onRoomAdd(String.valueOf(home.getHomeId() + 1), 1L);
        HomeTests.idle();
        assertNull(roomData.getValue());

        listener.onRoomAdd(String.valueOf(home.getHomeId()), 1L);
        HomeTests.idle();
        assertEquals(List.of("Kitchen", "Bedroom"), names(roomData.getValue()));

        long kitchen = home.getRooms().get(0).getRoomId();
        listener.onRoomNameChanged(kitchen, "Galley");
        HomeTests.idle();
        assertEquals(List.of("Galley", "Bedroom"), names(roomData.getValue()));
    }
}
