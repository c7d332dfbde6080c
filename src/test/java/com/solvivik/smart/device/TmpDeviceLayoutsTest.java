package com.solvivik.smart.device;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpDeviceLayoutsTest {
    @Test
    public void inflateAll() throws Exception {
        String[] names = "com.solvivik.module.connect.databinding.ActivityScanExpireBinding,com.solvivik.module.homemanager.databinding.ActivityAddMemberBinding,com.solvivik.module.homemanager.databinding.ActivityAddRoomBinding,com.solvivik.module.homemanager.databinding.ActivityCreateHomeBinding,com.solvivik.module.homemanager.databinding.ActivityHomeSettingBinding,com.solvivik.module.homemanager.databinding.ActivityMemberEditBinding,com.solvivik.module.homemanager.databinding.ActivityRoomManageBinding,com.solvivik.module.homemanager.databinding.ActivityRoomSettingBinding,com.solvivik.smart.device.databinding.ActivityAddVoicePrintBinding,com.solvivik.smart.device.databinding.ActivityDeviceInfoBinding,com.solvivik.smart.device.databinding.ActivityDeviceInfoEditBinding,com.solvivik.smart.device.databinding.ActivityDeviceManagerBinding,com.solvivik.smart.device.databinding.ActivityDurationSelectBinding,com.solvivik.smart.device.databinding.ActivityInteractiveModeBinding,com.solvivik.smart.device.databinding.ActivityInteractiveModeDesBinding,com.solvivik.smart.device.databinding.ActivityMofeiPanelBinding,com.solvivik.smart.device.databinding.ActivityMyReceiveShareBinding,com.solvivik.smart.device.databinding.ActivityMyReceiveShareEditBinding,com.solvivik.smart.device.databinding.ActivityNightModeBinding,com.solvivik.smart.device.databinding.ActivitySelectTimeBinding,com.solvivik.smart.device.databinding.ActivityVoicePrintManageBinding,com.solvivik.smart.device.databinding.FragmentSetNicknameBinding,com.solvivik.smart.device.databinding.FragmentStep1Binding,com.solvivik.smart.device.databinding.FragmentStep2Binding,com.solvivik.smart.device.databinding.FragmentStep3Binding,com.solvivik.smart.shop.databinding.ActivityLimitShopBinding,com.solvivik.smart.shop.databinding.ActivityShopSearchBinding,com.solvivik.smart.shop.databinding.FragmentShopBinding,com.solvivik.smart.shop.databinding.ItemRecentSearchBinding,com.solvivik.smart.shop.databinding.ItemShopEmptyBinding,com.solvivik.smart.shop.databinding.ItemShopSearchEmptyBinding,com.solvivik.smart.shop.databinding.ShopSearchToolBarBinding,com.solvivik.tuya.databinding.ItemTitleNormalBinding,com.solvivik.tuya.databinding.FragmentShopTypeBinding".split(",");
        LayoutInflater inf = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        List<String> bad = new ArrayList<>();
        for (String n : names) {
            try {
                Class.forName(n).getMethod("inflate", LayoutInflater.class).invoke(null, inf);
                System.out.println("OK " + n);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                bad.add(n + ": " + c);
            }
        }
        for (String b : bad) System.out.println("BAD " + b);
        if (!bad.isEmpty()) throw new AssertionError(bad.size() + " failed");
    }
}
