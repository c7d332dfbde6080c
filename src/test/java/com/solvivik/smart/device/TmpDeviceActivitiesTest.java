package com.solvivik.smart.device;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TmpDeviceActivitiesTest {
    @Test
    public void startAll() throws Exception {
        String[] names = "com.solvivik.module.connect.scane.ScanExpireActivity,com.solvivik.smart.device.activity.AddVoicePrintActivity,com.solvivik.smart.device.activity.DeviceInfoActivity,com.solvivik.smart.device.activity.DeviceInfoEditActivity,com.solvivik.smart.device.activity.DeviceManagerActivity,com.solvivik.smart.device.activity.DurationSelectActivity,com.solvivik.smart.device.activity.InteractiveModeActivity,com.solvivik.smart.device.activity.InteractiveModeDesActivity,com.solvivik.smart.device.activity.MofeiPanelActivity,com.solvivik.smart.device.activity.MyReceiveShareActivity,com.solvivik.smart.device.activity.MyReceiveShareEditActivity,com.solvivik.smart.device.activity.NightModeActivity,com.solvivik.smart.device.activity.SelectTimeActivity,com.solvivik.smart.device.activity.VoicePrintManageActivity,com.solvivik.smart.homemanager.activity.AddMemberActivity,com.solvivik.smart.homemanager.activity.AddRoomActivity,com.solvivik.smart.homemanager.activity.CreateHomeActivity,com.solvivik.smart.homemanager.activity.HomeSettingActivity,com.solvivik.smart.homemanager.activity.MemberEditActivity,com.solvivik.smart.homemanager.activity.RoomManageActivity,com.solvivik.smart.homemanager.activity.RoomSettingActivity,com.solvivik.smart.shop.activity.LimitShopActivity,com.solvivik.smart.shop.activity.ShopSearchActivity".split(",");
        List<String> bad = new ArrayList<>();
        for (String n : names) {
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(n)).setup();
                System.out.println("OK " + n);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                StackTraceElement[] st = c.getStackTrace();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n    at ").append(st[i]);
                bad.add(n + ": " + c + sb);
            }
        }
        for (String b : bad) System.out.println("BAD " + b);
        if (!bad.isEmpty()) throw new AssertionError(bad.size() + " failed");
    }
}
