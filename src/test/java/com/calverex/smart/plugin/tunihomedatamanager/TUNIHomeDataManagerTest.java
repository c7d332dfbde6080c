package com.calverex.smart.plugin.tunihomedatamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** Home data plug-in as a mini-app calls it through TUNIApiManagerV2. */
@RunWith(RobolectricTestRunner.class)
public class TUNIHomeDataManagerTest {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(8);
    private TUNIContext context;
    private HomeBean flat;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
        flat = HomeManagerTest.createHome("Flat", "Hall");
        TuyaApiManager.getInstance().changeHome(flat);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(activity, "app1");
    }

    /** Calls the plug-in and waits (running the main looper) for the expected answer. */
    private JSONObject call(String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, "TUNIHomeDataManager", method, params, ok::add, failed::add);
        String answer = null;
        for (int i = 0; i < 250 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = expect.poll(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertNotNull(method + " did not answer", answer);
        return JSON.parseObject(answer);
    }

    private static String code(TUNIPluginError error) {
        return String.valueOf(error.getErrorCode());
    }

    @Test
    public void homesAreListedCreatedUpdatedAndSwitched() throws Exception {
        JSONObject created = call("createHome", "{\"homeName\":\"Cabin\",\"mode\":0,\"longitude\":\"120.1\",\"latitude\":\"x\",\"rooms\":[\"Hall\"]}", ok);
        long cabinId = Long.parseLong(created.getJSONObject("data").getString("homeId"));
        // an unparsable coordinate is stored as 0
        assertEquals(0d, ThingHomeSdk.getDataInstance().getHomeBean(cabinId).getLat(), 0);

        JSONArray homes = call("getHomeListInfo", null, ok).getJSONObject("data").getJSONArray("homeList");
        assertTrue(homes.toJSONString().contains("\"Cabin\"") && homes.toJSONString().contains("\"Flat\""));
        assertEquals("Flat", call("getCurrentHomeInfo", null, ok).getJSONObject("data").getString("homeName"));

        // coordinates are stored rounded to two decimals; an empty name keeps the current home's
        call("updateHomeInfoData", "{\"homeId\":\"" + flat.getHomeId() + "\",\"latitude\":\"30.2745\",\"longitude\":\"120.126\"}", ok);
        assertEquals(30.27, ThingHomeSdk.getDataInstance().getHomeBean(flat.getHomeId()).getLat(), 0);
        assertEquals(120.13, ThingHomeSdk.getDataInstance().getHomeBean(flat.getHomeId()).getLon(), 0);
        assertEquals("Flat", ThingHomeSdk.getDataInstance().getHomeBean(flat.getHomeId()).getName());
        // also for a home that is not the current one
        call("updateHomeInfoData", "{\"homeId\":\"" + cabinId + "\",\"latitude\":\"31\",\"longitude\":\"121\"}", ok);
        assertEquals("Cabin", ThingHomeSdk.getDataInstance().getHomeBean(cabinId).getName());

        // a mini-app that listens gets the new home once the switch is done
        call("onHomeChanged", null, ok);
        call("switchHomeWithHomeId", "{\"homeId\":\"" + cabinId + "\"}", ok);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        assertEquals(cabinId, family.getCurrentHomeId());
        boolean told = false;
        for (Object[] event : context.sentEvents) {
            if ("TUNIHomeDataManager.homeChanged".equals(event[0])) {
                told = String.valueOf(cabinId).equals(JSON.parseObject(JSON.toJSONString(event[1])).getString("homeId"));
            }
        }
        assertTrue(told);
    }

    @Test
    public void badParametersAndUnknownHomesAreErrors() throws Exception {
        assertEquals("Invalid family ID: 0", call("updateHomeInfoData", "{\"homeId\":\"0\"}", failed).getString("errorMsg"));
        assertEquals("Invalid latitude or longitude format",
                call("updateHomeInfoData", "{\"homeId\":\"" + flat.getHomeId() + "\",\"latitude\":\"\"}", failed).getString("errorMsg"));
        assertEquals(code(TUNIPluginError.INCORRECT_PARAM), call("switchHomeWithHomeId", "{\"homeId\":\"abc\"}", failed).getString("errorCode"));
        assertEquals(code(TUNIPluginError.INTERNAL_ERROR), call("switchHomeWithHomeId", "{\"homeId\":\"424242\"}", failed).getString("errorCode"));
        assertEquals(code(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID), call("getDeviceRoomInfo", "{\"deviceId\":\"\"}", failed).getString("errorCode"));
        assertEquals(code(TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID), call("getGroupRoomInfo", "{\"groupId\":\"-3\"}", failed).getString("errorCode"));
    }

    @Test
    public void roomsInvitationsAndPaidEntries() throws Exception {
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setRoomId(flat.getRooms().get(0).getRoomId());
        ThingHomeSdk.addPairedDevice(flat.getHomeId(), lamp);
        assertEquals("Hall", call("getDeviceRoomInfo", "{\"deviceId\":\"lamp1\"}", ok).getJSONObject("data").getString("name"));

        JSONObject invitation = call("inviteMember", "{\"homeId\":" + flat.getHomeId() + ",\"role\":1}", ok).getJSONObject("data");
        assertTrue(invitation.getString("invitationMsgContent").contains(invitation.getString("invitationCode")));

        // no paid service is configured: the entry is neither shown nor forced
        JSONObject entry = call("paymentControlEntry", "{\"entryID\":\"cloud_storage\"}", ok).getJSONObject("data");
        assertFalse(entry.getBooleanValue("isDisplayed"));
        assertEquals(code(TUNIPluginError.INCORRECT_PARAM), call("paymentControlEntry", "{}", failed).getString("errorCode"));
    }
}
