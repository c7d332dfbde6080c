/*
 * Retrofit response converter that reads the whole body as text, checks the server's code field
 * first, and parses into the requested type with Gson only when that code is "ok"; token failures
 * end the session through forceLogout before anything is parsed.
 */
package com.solvivik.smart.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.utils.LgUtil;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class ResponseConverter<T> implements Converter<ResponseBody, T> {
    public static final String TAG = "ResponseConverter";
    public Gson gson;
    public final Type type;

    public ResponseConverter(Gson gson, Type type) {
        this.type = type;
        this.gson = gson;
    }

    /**
     * Expired or invalid token codes force a logout and return an empty BaseResponse. Any other
     * non-"ok" code returns null, so callbacks see a null body. Read or parse errors are thrown
     * so the call fails.
     */
    @Override
    public T convert(ResponseBody value) {
        try {
            String body=value.string();
            LgUtil.logVerbose(body);
             JSONObject object=new JSONObject(body);
            String code=object.getString("code");
            // The value is unused, but a body without a msg key throws JSONException here, which
            // the catch turns into a failed call.
            object.getString("msg");
            if (Constant.SERVER_ERROR_TOKEN_EXPIRED_CODE.equals(code)
                    || Constant.SERVER_ERROR_TOKEN_INVALID_CODE.equals(code)) {
                /**
                 * 下面这个是处理token过期问题
                 */
                forceLogout();
                return (T) new BaseResponse<>();
            }
           return "ok".equals(code)? (T) gson.fromJson(body, type):null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // The body is closed whether parsing succeeded, returned early or threw.
            value.close();
        }
    }

    /**
     * Unregisters push, opens the /user/login route, then logs out of the home SDK; only a
     * successful logout runs the bundle logout hook, and logout errors are ignored.
     */
    public final void forceLogout() {
        PushHelper.unregisterPush(BaseApplication.getInstance());
        ARouter.getInstance().build("/user/login").navigation();
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                BizBundleInitializer.onLogout(BaseApplication.getInstance());
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }
}
