/*
 * Watches each HTTP response for a server code meaning the session has ended, and then logs the
 * user out. intercept reads a peeked copy of the body as JSON and compares its "code" with two
 * constants. A match calls forceLogout, which unregisters push, opens the login page and logs out
 * of the home SDK.
 */
package com.solvivik.smart.interceptor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.utils.LgUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {

    //强制退出登录
    public final void forceLogout() {
        PushHelper.unregisterPush(BaseApplication.getInstance());
        ARouter.getInstance().build("/user/login").navigation();
        // The SDK logout comes last, after push is unregistered and the login page is open; its
        // result arrives only through this callback, and errors are ignored.
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                BizBundleInitializer.onLogout(BaseApplication.getInstance());
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request newRequest = original.newBuilder().build();
        // The body is read from a peeked copy, so this response can still be returned whole.
        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            String string = response.peekBody(Long.MAX_VALUE).string();
            try {
                // A body that is not a JSON object, or has no "code", throws JSONException, which
                // is only logged, so the response still passes through untouched.
                JSONObject responseObject = new JSONObject(string);
                String code = responseObject.getString("code");
                if (Constant.appId100002.equals(code) || Constant.appTypeCode.equals(code)) {
                    forceLogout();
                }
            } catch (JSONException e) {
                LgUtil.logDebug(e.getMessage());
            }

            LgUtil.logInfo(string);

        }
        // The response handed back is the same one inspected above.
        return response;

    }
}
