package com.calverex.android.universal.apimanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Mini-app calls dispatched by module name to the plug-ins, as ApiChannel makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TUNIApiManagerV2Test {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final TUNIContext context = new TUNIContext(RuntimeEnvironment.getApplication(), "app1");
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(4);

    private JSONObject call(String module, String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, module, method, params, ok::add, failed::add);
        String answer = expect.poll(5, TimeUnit.SECONDS);
        return JSON.parseObject(answer);
    }

    @Test
    public void logPluginRegistersAManagerAndLogs() throws InterruptedException {
        assertNull(call("TUNILogManager", "getLogManager", "{\"managerId\":1,\"tag\":\"home\"}", ok).getString("errorCode"));
        assertNull(call("TUNILogManager", "log", "{\"managerId\":1,\"message\":\"hello\"}", ok).getString("errorCode"));
        assertTrue(failed.isEmpty());
    }

    @Test
    public void logoutClearsPreferencesAndAnswersSuccess() throws InterruptedException {
        ThingHomeSdk.getUserInstance().thirdLogin("token", "u1", "test", null, new ILoginCallback() {
            public void onSuccess(User user) { }

            public void onError(String code, String error) { }
        });
        PreferencesUtil.set("user_agree_terms", true);
        call("TUNILoginManager", "logout", null, ok);
        assertFalse(ThingHomeSdk.getUserInstance().isLogin());
        assertEquals(false, PreferencesUtil.get("user_agree_terms"));
        assertTrue(failed.isEmpty());
    }

    @Test
    public void unknownModuleMethodAndServiceAreErrors() throws InterruptedException {
        assertEquals(String.valueOf(TUNIPluginError.UNDEFINED_MODULE.getErrorCode()), call("NoSuchManager", "x", null, failed).getString("errorCode"));
        assertEquals(String.valueOf(TUNIPluginError.UNDEFINED_METHOD.getErrorCode()), call("TUNILogManager", "nope", null, failed).getString("errorCode"));
        // no log-upload module is registered: the dialog call now answers instead of hanging
        assertEquals(String.valueOf(TUNIPluginError.UNDEFINED_SERVICE_ERROR.getErrorCode()), call("TUNILogManager", "showLogUploadDialog", null, failed).getString("errorCode"));
        assertFalse(failed.size() > 0);
    }
}
