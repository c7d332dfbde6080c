package com.calverex.smart.device.list.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.dp.DpTranslateRuleWrapper;
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback;
import com.calverex.smart.device.list.data.listener.DeviceListDataManager;
import com.calverex.smart.device.list.initializer.RelationManagerImpl;
import com.calverex.smart.dp.parser.api.INumDp;
import com.calverex.smart.dp.parser.api.StandardSchema;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Device-list data layer over the current home of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListDataTest {

    private static DeviceBean homeWithDevice() throws Exception {
        UserCentreTests.signIn();
        HomeBean home = HomeManagerTest.createHome("Flat", "Hall");
        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug1");
        plug.setName("Plug");
        plug.setIsOnline(false);
        plug.setIsLocalOnline(true);
        plug.getMeta().put("isSupportDirectlyDevice", true);
        ThingHomeSdk.addPairedDevice(home.getHomeId(), plug);
        TuyaApiManager.getInstance().changeHome(home);
        return plug;
    }

    @Test
    public void fetchesTheCurrentHomeAndAnswersByCardId() throws Exception {
        DeviceBean plug = homeWithDevice();
        List<?>[] answer = new List<?>[1];
        DataApiImpl api = new DataApiImpl();
        api.fetchDevList(new IDeviceRequestCallback() {
            @Override public void onSuccess(List<DeviceBean> devices, List<GroupBean> groups) { answer[0] = devices; }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        }, false, false);
        assertEquals(1, answer[0].size());
        assertSame(plug, api.getCachedDeviceOrGroupBy("dev-plug1"));
        assertNull(api.getCachedDeviceOrGroupBy("group-7"));
        assertNull(api.getCachedDeviceOrGroupBy("plug1"));
        // a directly connected device is online through its local flag; not a BLE device
        assertEquals(true, api.getProperty(plug, "online"));
        assertEquals(BleOnlineStatus.INVISIBLE, api.getProperty(plug, "bleOnlineStatus"));
        assertEquals("dev-plug1", api.getProperty(plug, "id"));
        // no device-list service: no cached minor data, not below the limit
        assertEquals(0, api.getIpcDeviceCount());
        assertFalse(api.isBelowMaxDeviceLimit());
        assertEquals(TuyaApiManager.getInstance().getHomeId(), new RelationManagerImpl().relationId());
    }

    @Test
    public void translatesNumericDpsOfKnownDevicesOnly() throws Exception {
        homeWithDevice();
        DpTranslatorManager manager = new DpTranslatorManager();
        TemperatureDp dp = new TemperatureDp();
        // no rules yet: the origin text stays
        assertEquals("21", manager.translate("plug1", dp, "21"));
        manager.addDpTranslateRules(Collections.singletonList(
                new DpTranslateRuleWrapper(Collections.singleton("temp_current"), v -> v * 9 / 5 + 32 + " F")));
        assertEquals("68 F", manager.translate("plug1", dp, "21"));
        // the home prefix is removed before the device is looked up
        assertEquals("68 F", manager.translate("5_plug1", dp, "21"));
        // an unknown device has no parser, so no rule
        assertEquals("21", manager.translate("lamp9", dp, "21"));
    }

    /** A temperature data point of 20.9 °C; it is translated as 20. */
    static class TemperatureDp implements INumDp {
        @Override public int getMax() { return 100; }
        @Override public int getMin() { return 0; }
        @Override public String getUnit() { return "C"; }
        @Override public int getScale() { return 0; }
        @Override public int getStep() { return 1; }
        @Override public Object getValue() { return 20.9; }
        @Override public StandardSchema getStandardSchema() { return new StandardSchema("temp_current"); }
        @Override public String getDisplayStatus() { return "21"; }
        @Override public String getDisplayStatusForQuickOp() { return "21"; }
        @Override public String getDisplayStatus(Object dpValue) { return String.valueOf(dpValue); }
        @Override public String getCommands(Object value) { return null; }
    }
}
