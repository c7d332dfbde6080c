/*
 * Turns push-center messages into incoming screen camera calls. Both entry points run a message
 * through parseParams. It URL-decodes the link, reads the link's param query value as JSON into an
 * EventMessage, and keeps the message only when the extra bizType equals screen_ipc, ignoring
 * case. Messages that came over MQTT go straight to ScreenCameraCallModule.callIn. Other messages
 * start the router activity, so the home screen can route to the screen camera page with the call
 * in a bundle. One shared instance is handed out by getInstance.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.centercontrol.tactic.RTCMessageReceiverListener;
import com.calverex.smart.call.module.api.bean.EventMessage;
import com.calverex.smart.call.module.api.bean.EventMessageKt;
import com.calverex.smart.call.module.api.bean.ThingCallKt;
import com.calverex.smart.camera.panelimpl.screen.bean.ScreenCameraPushBean;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Keep
public class RTCPushMessageReceiver implements RTCMessageReceiverListener {

    private final static String TAG = "RTCPushMessageReceiver";

    public static final String PUSH_MSG_IPC = "screen_ipc";

    public final static String CALL_MODULE_ROUTER = "rtcCall";

    public static final String PUSH_SCREEN_CAMERA_ROUTER = "screen_camera_rtc";

    private static RTCPushMessageReceiver rtcMessageReceiver;

    /**
     * Creates the shared instance on first use; it is synchronized so that concurrent first calls
     * still get a single object.
     */
    public static synchronized RTCPushMessageReceiver getInstance() {
        if (rtcMessageReceiver == null) {
            rtcMessageReceiver = new RTCPushMessageReceiver();
        }
        return rtcMessageReceiver;
    }

    @Override
    public boolean onReceive(PushCenterBean pushCenterBean) {
        if (pushCenterBean == null) {
            return false;
        }

        L.i(TAG, "onReceive:" + pushCenterBean.toString());
        ScreenCameraPushBean bean = parseParams(pushCenterBean);
        if (bean != null) {
            ScreenCameraCallModule.INSTANCE.callIn(bean.getCall(),
                    () -> {
                        return null;
                    },
                    (error) -> {
                        L.e(TAG, "thingCallError:" + error);
                        return null;
                    });
        }
        return true;
    }


    @Override
    public boolean parser(Object messageObject, IPushSpec pushSpec) {
        if (messageObject instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) messageObject;
            L.i(TAG, "parser:" + messageObject.toString());
            ScreenCameraPushBean bean = parseParams(pushCenterBean);
            if (bean != null) {
                // Messages that did not come over MQTT reach the app through the router activity
                // rather than through a direct callIn.
                if (!pushCenterBean.isFromMQTT()) {
                    // 通过 Home 来打开 APP
                    return handleByHome(bean);
                } else {
                    L.i(TAG, "app start =" + ActivityUtils.isAttachActivity());
                    ScreenCameraCallModule.INSTANCE.callIn(bean.getCall(),
                            () -> {
                                L.i(TAG, "callIn success");
                                return null;
                            },
                            (error) -> {
                                L.e(TAG, "thingCallError:" + error);
                                return null;
                            });
                    return true;
                }
            } else {
                L.e(TAG, "parser, screenCameraPushBean empty");
            }
        }
        return false;
    }

    /**
     * Returns null for any bizType other than screen_ipc and for any exception along the way, such
     * as a missing param, malformed JSON or a missing extra map, so callers need only a null
     * check.
     */
    private ScreenCameraPushBean parseParams(PushCenterBean pushCenterBean) {
        try {
            // 解码
            String decodedLink = getUrlDecoder(pushCenterBean);
            Uri uri = Uri.parse(decodedLink);
            // getQueryParameter decodes percent escapes once more, on top of the URLDecoder pass
            // in getUrlDecoder.
            String eventParams = uri.getQueryParameter("param");
            EventMessage eventMessage = EventMessageKt.toMessage(JSON.parseObject(eventParams));
            L.i(TAG, "parseParams,eventMessage:" + eventMessage);
            String bizType = (String) eventMessage.getExtra().get("bizType");
            if (null != bizType && bizType.equalsIgnoreCase(PUSH_MSG_IPC)) {
                // The bean keeps the decoded link together with the call built from the message
                // and the message's event.
                return new ScreenCameraPushBean(decodedLink, ThingCallKt.toCall(eventMessage), eventMessage.getEvent());
            }
        } catch (Exception e) {
            L.e(TAG, "push parseParams error");
        }
        return null;
    }

    private String getUrlDecoder(PushCenterBean pushCenterBean) throws UnsupportedEncodingException {
        String link = pushCenterBean.getLink();
        L.i(TAG, "Push link:" + link);
        // Decoding as UTF-8 also turns each plus sign into a space. A null link throws here, and
        // parseParams catches it.
        return URLDecoder.decode(link, "UTF-8");
    }

    private boolean handleByHome(ScreenCameraPushBean pushBean) {
        if (pushBean != null) {
            // 跳入首页，然后走需要路由过来
            Intent intent = new Intent("com.calverex.smart.action.router");
            intent.putExtra("url", UrlRouter.getScheme() + "://" + PUSH_SCREEN_CAMERA_ROUTER);

            Bundle bundle = new Bundle();
            bundle.putParcelable("thing_call", pushBean.getCall());
            bundle.putString("thing_call_event", pushBean.getEvent().getValue());

            intent.putExtra("params", bundle);
            intent.putExtra("killOther", "true");
            // Restricting the intent to this app's package keeps the router action inside the app.
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context.
            intent.setPackage(MicroContext.getApplication().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MicroContext.getApplication().startActivity(intent);

            return true;
        }
        return false;
    }
}
