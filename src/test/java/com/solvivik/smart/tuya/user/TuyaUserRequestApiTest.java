package com.solvivik.smart.tuya.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.api.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** The app's account calls reach the SDK: a phone account registers with the sent code and logs in by password. */
@RunWith(RobolectricTestRunner.class)
public class TuyaUserRequestApiTest {
    private Object result;

    private final RequestListener<Object> listener = new RequestListener<Object>() {
        @Override
        public void onSuccess(Object data) { result = data; }

        @Override
        public void onError(String code, String message) { result = code; }
    };

    @Test
    public void registerWithSentCodeThenLoginByPassword() {
        TuyaUserRequestApi api = new TuyaUserRequestApi();
        Map<String, Object> params = new HashMap<>();
        params.put("CountryCode", "86");
        params.put("CountryRegion", "CN");
        params.put("AccountName", "13900000000");
        params.put("ACCOUNT_TYPE", 1);
        api.getCode(params, listener);
        assertEquals("success", result);
        String log = ShadowLog.getLogsForTag("ThingHomeSdk").get(0).msg;
        params.put("code", log.substring(log.lastIndexOf(' ') + 1));
        params.put("AccountPassword", "pass123");
        api.register(params, listener);
        assertEquals("13900000000", ((User) result).getUsername());

        ThingHomeSdk.getUserInstance().removeUser();
        params.remove("code");
        params.put("AccountPassword", "wrong1");
        api.login(params, listener);
        assertEquals("USER_PASSWD_WRONG", result);
        params.put("AccountPassword", "pass123");
        api.login(params, listener);
        assertTrue(result instanceof User);
        assertTrue(ThingHomeSdk.getUserInstance().isLogin());
    }
}
