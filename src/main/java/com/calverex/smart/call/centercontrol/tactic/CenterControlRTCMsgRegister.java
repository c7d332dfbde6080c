/*
 * Receives incoming-call pushes for the central control and turns each into a call. One lazily
 * created shared instance is registered with and removed from PushCenter. parser handles only
 * non-MQTT PushCenterBean objects by launching a routed activity, while onReceive hands the call
 * straight to CenterControlCallRegister. Both rely on parseParams to decode the push link and keep
 * only dgnzk messages.
 */
package com.calverex.smart.call.centercontrol.tactic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.centercontrol.tactic.bean.CenterControlPushBean;
import com.calverex.smart.call.module.api.bean.EventMessage;
import com.calverex.smart.call.module.api.bean.EventMessageKt;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.call.module.api.bean.ThingCallKt;
import com.calverex.smart.call.module.api.util.L;
import com.calverex.smart.pushcenter.PushCenter;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

/**
 * Desc: 中控接收来电推送
 */
@Keep
public class CenterControlRTCMsgRegister implements RTCMessageReceiverListener {

    private static final String TAG = "CenterControlPushRegister";

    /**
     * Created on the first getInstance call, so registerPush and unRegisterPush act on the same
     * object.
     */
    private static CenterControlRTCMsgRegister rtcMessageReceiver;

    public static synchronized CenterControlRTCMsgRegister getInstance() {
        if (rtcMessageReceiver == null) {
            rtcMessageReceiver = new CenterControlRTCMsgRegister();
        }
        return rtcMessageReceiver;
    }

    private String getUrlDecoder(PushCenterBean pushBean) throws UnsupportedEncodingException {
        String link = pushBean.getLink();
        L.i(TAG, "Push link:" + link);
        return URLDecoder.decode(link, "UTF-8");
    }

    /**
     * Returns true once an intent for a parsed call has been sent; whether the activity actually
     * starts is not checked.
     */
    private boolean handleByHome(PushCenterBean pushBean) {
        CenterControlPushBean callBean = parseParams(pushBean);
        if (callBean != null) {
            Intent intent = new Intent("com.calverex.smart.action.router");

            Bundle routeParams = new Bundle();
            routeParams.putParcelable("thing_call", callBean.getCall());
            routeParams.putString("thing_call_event", callBean.getEvent().getValue());

            intent.putExtra("url", UrlRouter.getScheme() + "://rtcCall_CC");
            intent.putExtra("params", routeParams);

            intent.putExtra("killOther", "true");
            // setPackage keeps the router action inside this app; FLAG_ACTIVITY_NEW_TASK is needed
            // because the start comes from the application context.
            intent.setPackage(MicroContext.getApplication().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            MicroContext.getApplication().startActivity(intent);
            return true;
        }
        return false;
    }

    private boolean handleBySelf(PushCenterBean pushBean) {
        CenterControlPushBean callBean = parseParams(pushBean);
        if (callBean != null) {
            // Both callbacks discard their outcome, so true only means the call reached callIn.
            CenterControlCallRegister.INSTANCE.callIn(callBean.getCall(), () -> null, (ThingCallError error) -> null);
            return true;
        }
        return false;
    }

    private CenterControlPushBean parseParams(PushCenterBean pushBean) {
        try {
            // Every failure, from decoding to JSON parsing, lands in the catch below, so callers
            // see either a bean or null.
            String urlDecoder = getUrlDecoder(pushBean);

            JSONObject param = JSON.parseObject(Uri.parse(urlDecoder).getQueryParameter("param"));
            EventMessage message = EventMessageKt.toMessage(param);

            // Any other category, even in a well-formed message, falls through to null, so the
            // push is not claimed.
            if (Objects.equals(message.getCategory(), "dgnzk")) {
                CenterControlPushBean callBean = new CenterControlPushBean(urlDecoder, ThingCallKt.toCall(message), message.getEvent());
                L.i(TAG, "dgnzk parseParams:" + callBean);
                return callBean;
            }
        } catch (Exception e) {
            L.e(TAG, "parseParams error");
        }

        return null;
    }

    @Override
    public boolean onReceive(PushCenterBean data) {
        L.i(TAG, "onReceive: " + data);
        // A null push returns false; any other push skips the router screen.
        if (data != null) {
            return handleBySelf(data);
        }
        return false;
    }

    @Override
    public boolean parser(Object dataObj, IPushSpec iPushSpec) {
        L.i(TAG, "parser: " + dataObj);
        if (dataObj instanceof PushCenterBean) {
            PushCenterBean data = ((PushCenterBean) dataObj);
            // MQTT pushes and other object types return false here.
            if (!data.isFromMQTT()) {
                L.i(TAG, "isFromMQTT false");
                return handleByHome(data);
            }
        }
        return false;
    }

    /**
     * Subscribes the shared receiver to call pushes of the push centre.
     */
    public static void registerPush() {
        PushCenter.registerRTCMessageReceiver(getInstance());
    }

    public static void unRegisterPush() {
        PushCenter.unRegisterRTCMessageReceiver(getInstance());
    }
}
