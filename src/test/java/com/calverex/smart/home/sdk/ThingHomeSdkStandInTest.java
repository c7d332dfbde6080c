package com.calverex.smart.home.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The in-memory SDK: accounts need the issued code, logins check the password, homes and data points keep state. */
@RunWith(RobolectricTestRunner.class)
public class ThingHomeSdkStandInTest {
    private final String[] result = new String[1];

    private String issuedCode(String account) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThingHomeSdk")) {
            if (item.msg.startsWith("verification code for " + account + ": ")) code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
        }
        return code;
    }

    private final IResultCallback ok = new IResultCallback() {
        @Override
        public void onError(String code, String error) { result[0] = code; }

        @Override
        public void onSuccess() { result[0] = "ok"; }
    };

    private final ILoginCallback login = new ILoginCallback() {
        @Override
        public void onSuccess(User user) { result[0] = "login " + user.getUsername(); }

        @Override
        public void onError(String code, String error) { result[0] = code; }
    };

    @Test
    public void registerNeedsIssuedCodeAndLoginChecksPassword() {
        ThingHomeSdk.UserManager users = ThingHomeSdk.getUserInstance();
        IRegisterCallback register = new IRegisterCallback() {
            @Override
            public void onSuccess(User user) { result[0] = "registered " + user.getUsername(); }

            @Override
            public void onError(String code, String error) { result[0] = code; }
        };
        users.registerAccountWithEmail("1", "a@b.example", "secret1", "000000", register);
        assertEquals("IS_VALIDATE_CODE_ERROR", result[0]);
        users.sendVerifyCodeWithUserName("a@b.example", "", "1", 1, ok);
        users.registerAccountWithEmail("1", "a@b.example", "secret1", issuedCode("a@b.example"), register);
        assertEquals("registered a@b.example", result[0]);
        assertTrue(users.isLogin());

        users.removeUser();
        assertFalse(users.isLogin());
        users.loginWithEmail("1", "a@b.example", "wrong", login);
        assertEquals("USER_PASSWD_WRONG", result[0]);
        users.loginWithEmail("1", "a@b.example", "secret1", login);
        assertEquals("login a@b.example", result[0]);
    }

    @Test
    public void homesBelongToTheirUserAndDataPointsChangeWhenCommanded() {
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName("13800000000", "", "86", 1, ok);
        ThingHomeSdk.getUserInstance().loginWithPhone("86", "13800000000", issuedCode("13800000000"), login);
        HomeBean[] created = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0, 0, "", Arrays.asList("Kitchen"), new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) { created[0] = bean; }

            @Override
            public void onError(String errorCode, String errorMsg) { }
        });
        assertEquals("Kitchen", created[0].getRooms().get(0).getName());
        List<?>[] homes = new List<?>[1];
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) { homes[0] = homeBeans; }

            @Override
            public void onError(String errorCode, String error) { }
        });
        assertTrue(homes[0].contains(created[0]));

        DeviceBean plug = new DeviceBean();
        plug.setDevId("plug1");
        ThingHomeSdk.devices.put("plug1", plug);
        created[0].getDeviceList().add(plug);
        String[] heard = new String[1];
        ThingHomeSdk.newHomeInstance(created[0].getHomeId()).registerHomeDeviceStatusListener(new IThingHomeDeviceStatusListener() {
            @Override
            public void onDeviceDpUpdate(String devId, String dpStr) { heard[0] = devId + dpStr; }

            @Override
            public void onDeviceStatusChanged(String devId, boolean online) { }

            @Override
            public void onDeviceInfoUpdate(String devId) { }
        });
        ThingHomeSdk.newDeviceInstance("plug1").publishDps("{\"1\":true}", ok);
        assertEquals(true, plug.getDps().get("1"));
        assertEquals("plug1{\"1\":true}", heard[0]);
        ThingHomeSdk.newDeviceInstance("plug1").removeDevice(ok);
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("plug1"));
    }
}
