package com.calverex.smart.plugin.tunihomedevicelistmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ThingActivatorImpl;

/** Home device list plug-in as a mini-app calls it through TUNIApiManagerV2. */
@RunWith(RobolectricTestRunner.class)
public class TUNIHomeDeviceListManagerTest {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(8);
    private TUNIContext context;
    private HomeBean flat;
    private String owner;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
        flat = HomeManagerTest.createHome("Flat", "Hall", "Kitchen");
        owner = "{\"ownerId\":\"" + flat.getHomeId() + "\"}";
        TuyaApiManager.getInstance().changeHome(flat);
        context = new TUNIContext(Robolectric.buildActivity(Activity.class).setup().get(), "app1");
    }

    /** Calls the plug-in and waits (running the main looper) for the expected answer. */
    private JSONObject call(String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, "TUNIHomeDeviceListManager", method, params, ok::add, failed::add);
        String answer = null;
        for (int i = 0; i < 250 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = expect.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(method + " did not answer", answer);
        return JSON.parseObject(answer);
    }

    private List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (Object[] event : context.sentEvents) {
            if (("TUNIHomeDeviceListManager." + name).equals(event[0])) found.add(JSON.parseObject(JSON.toJSONString(event[1])));
        }
        return found;
    }

    private static String code(TUNIPluginError error) {
        return String.valueOf(error.getErrorCode());
    }

    private static DeviceBean device(HomeBean home, String devId, long roomId) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setRoomId(roomId);
        ThingHomeSdk.addPairedDevice(home.getHomeId(), device);
        return device;
    }

    @Test
    public void devicesGroupsAndRoomsOfTheHomeAndAPairedDeviceIsAnnounced() throws Exception {
        long hall = flat.getRooms().get(0).getRoomId();
        long kitchen = flat.getRooms().get(1).getRoomId();
        device(flat, "lamp1", hall);
        device(flat, "socket1", 0);
        long[] group = new long[1];
        ThingHomeSdk.newHomeInstance(flat.getHomeId()).createGroup("p1", "Lights", Arrays.asList("lamp1"), new IThingResultCallback<Long>() {
            @Override public void onSuccess(Long id) { group[0] = id; }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });

        assertEquals(Arrays.asList("lamp1", "socket1"), call("getDeviceIdList", owner, ok).getJSONObject("data").getJSONArray("deviceIds"));
        assertEquals(Arrays.asList(String.valueOf(group[0])), call("getGroupIdList", owner, ok).getJSONObject("data").getJSONArray("groupIds"));

        call("switchDeviceRoom", "{\"deviceId\":\"socket1\",\"roomId\":\"" + kitchen + "\"}", ok);
        JSONObject rooms = call("getRoomList", owner, ok).getJSONObject("data");
        assertEquals("Kitchen", rooms.getJSONArray("rooms").getJSONObject(1).getString("name"));
        assertEquals(Arrays.asList("socket1"), rooms.getJSONArray("rooms").getJSONObject(1).getJSONArray("deviceIds"));
        assertEquals(Arrays.asList("lamp1", "socket1"), call("getDeviceIdsInRoom", owner, ok).getJSONObject("data").getJSONArray("deviceIds"));
        // the group is in no room
        assertTrue(call("getGroupIdsInRoom", owner, ok).getJSONObject("data").getJSONArray("groupIds").isEmpty());
        assertEquals(String.valueOf(hall), call("getDeviceIdListWithDevId", owner, ok).getJSONObject("data")
                .getJSONObject("deviceRoomIds").getString("lamp1"));

        // the mini-app listens (twice: one listener); a device paired into the home is announced once
        call("registerHomeListListener", owner, ok);
        call("registerHomeListListener", owner, ok);
        List<DeviceBean> paired = new ArrayList<>();
        ThingActivatorImpl.INSTANCE.newThingActiveManager().startActive(new ThingDeviceActiveBuilder()
                .setContext(context.getContext()).setActiveModel(ThingDeviceActiveModeEnum.QR).setRelationId(flat.getHomeId())
                .setUuid("qr-cam").setListener(new IThingDeviceActiveListener() {
                    @Override public void onFind(String id) { }
                    @Override public void onBind(String devId) { }
                    @Override public void onActiveSuccess(DeviceBean deviceBean) { paired.add(deviceBean); }
                    @Override public void onActiveError(ThingDeviceActiveErrorBean errorBean) { }
                    @Override public void onActiveLimited(ThingDeviceActiveLimitBean limitBean) { }
                }));
        List<JSONObject> added = events("onHomeDeviceAdd");
        assertEquals(1, added.size());
        assertEquals(paired.get(0).getDevId(), added.get(0).getString("deviceId"));
        assertEquals(String.valueOf(flat.getHomeId()), added.get(0).getString("ownerId"));
    }

    @Test
    public void otherHomesComeFromTheSdkBadRequestsAreErrorsAndAnUnregisteredHomeIsQuiet() throws Exception {
        HomeBean cabin = HomeManagerTest.createHome("Cabin");
        device(cabin, "heater1", 0);
        assertEquals(Arrays.asList("heater1"), call("getDeviceIdList", "{\"ownerId\":\"" + cabin.getHomeId() + "\"}", ok)
                .getJSONObject("data").getJSONArray("deviceIds"));

        assertEquals(code(TUNIPluginError.INCORRECT_PARAM), call("getDeviceIdList", "{\"ownerId\":\"abc\"}", failed).getString("errorCode"));
        assertTrue(call("getRoomList", "{\"ownerId\":\"424242\"}", failed).getString("errorCode").startsWith(code(TUNIPluginError.INTERNAL_ERROR)));
        assertEquals(code(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID), call("switchDeviceRoom", "{\"roomId\":\"1\"}", failed).getString("errorCode"));

        device(flat, "lamp1", 0);
        call("registerHomeListListener", owner, ok);
        call("unregisterHomeListListener", owner, ok);
        ThingHomeSdk.newDeviceInstance("lamp1").removeDevice(new IResultCallback() {
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
            @Override public void onSuccess() { }
        });
        assertTrue(events("onHomeDeviceRemoved").isEmpty());
    }
}
