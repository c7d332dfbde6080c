package com.example.module_multi_ipc.modules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.panel.react_native.ui.ThingReactFragment;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.example.module_multi_ipc.activity.DoubleIpcActivity;
import com.example.module_multi_ipc.bean.DoubleIpcBean;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.reactpackage.DevicePackage;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.tuya.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The dual-lens panel: opened for a "smsxj" camera, its React Native modules called as the panel's JavaScript does. */
@RunWith(RobolectricTestRunner.class)
public class DoubleIpcModuleTest {

    @Test
    public void aDualLensCameraOpensThePanelWhoseModulesDriveTheCamera() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam = HomeTests.addDevice(home, "dual" + home.getHomeId(), "smsxj", "dualcam");
        cam.setSchema("[{\"id\":\"1\",\"code\":\"basic_flip\",\"type\":\"bool\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceUtils.openDevice(main, cam.getDevId());
        HomeTests.idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DoubleIpcActivity.class.getName(), open.getComponent().getClassName());
        DoubleIpcActivity panel = Robolectric.buildActivity(DoubleIpcActivity.class, open).setup().get();
        ThingReactFragment fragment = (ThingReactFragment) panel.getSupportFragmentManager().findFragmentByTag("TYReactFragment");
        assertEquals(cam.getDevId(), fragment.getArguments().getString("panel_required_id"));

        // the React host: the package's modules on a context whose activity is the panel
        ReactApplicationContext context = new ReactApplicationContext(panel);
        List<NativeModule> modules = new DevicePackage().createNativeModules(context);
        context.initializeWithModules(modules);
        context.onHostResume(panel);
        DoubleIpcModule ipc = context.getNativeModule(DoubleIpcModule.class);
        assertEquals(5, modules.size());
        Object[] answer = new Object[1];
        ipc.registerDevListener(cam.getDevId());
        ipc.publishDps(cam.getDevId(), "basic_flip", new DynamicFromObject(true), v -> answer[0] = v);
        assertEquals("success", result(answer[0]));
        assertEquals(true, cam.getDps().get("1"));
        HomeTests.idle();
        // the device's change reaches JavaScript through the event module
        Object[] event = context.jsCalls.get(context.jsCalls.size() - 1);
        assertEquals("RCTDeviceEventEmitter.emit", event[0]);
        assertEquals(true, ((WritableMap) event[2]).toHashMap().get("basic_flip"));
        // the PTZ listener registered for the camera tells JavaScript the device info changed
        boolean infoChanged = false;
        for (Object[] call : context.jsCalls) {
            infoChanged |= "deviceInfoStateChange".equals(call[1])
                    && cam.getDevId().equals(((WritableMap) call[2]).toHashMap().get("devId"));
        }
        assertTrue(infoChanged);
        ipc.publishDps(cam.getDevId(), "basic_flip", new DynamicFromObject(null), v -> answer[0] = v);
        assertEquals("fail, value is illegal", result(answer[0]));

        ipc.addCollectionPoint(cam.getDevId(), "Gate", v -> answer[0] = v);
        assertEquals("success", result(answer[0]));
        ipc.requestCollectionPointList(cam.getDevId(), v -> answer[0] = v);
        ReadableArray points = (ReadableArray) ((WritableMap) answer[0]).toHashMap().get("result");
        assertEquals(1, points.size());
        Object point = ((JavaOnlyArray) points).get(0);
        ipc.deleteCollectionPoints(cam.getDevId(), JavaOnlyArray.of(JavaOnlyMap.of("devId", cam.getDevId(), "id",
                ((com.calverex.smart.android.camera.sdk.bean.CollectionPointBean) point).getId())), v -> answer[0] = v);
        ipc.requestCollectionPointList(cam.getDevId(), v -> answer[0] = v);
        assertEquals(0, ((ReadableArray) ((WritableMap) answer[0]).toHashMap().get("result")).size());

        // the panel's host is destroyed with the camera's play view: its device and PTZ changes no longer reach JavaScript
        PlayViewManager.getInstance().getDoubleIpcBeans().put(cam.getDevId(), new DoubleIpcBean());
        context.onHostDestroy();
        int calls = context.jsCalls.size();
        ipc.publishDps(cam.getDevId(), "basic_flip", new DynamicFromObject(false), v -> answer[0] = v);
        HomeTests.idle();
        assertEquals(calls, context.jsCalls.size());
    }

    @Test
    public void destroyingTheHostBeforeAnyDeviceIsRegisteredStillDropsThePlayViews() {
        PlayViewManager.getInstance().getDoubleIpcBeans().put("dualview", new DoubleIpcBean());
        new DoubleIpcModule(new ReactApplicationContext(RuntimeEnvironment.getApplication())).onHostDestroy();
        assertTrue(PlayViewManager.getInstance().getDoubleIpcBeans().isEmpty());
    }

    private static Object result(Object answer) {
        Map<String, Object> map = ((WritableMap) answer).toHashMap();
        return map.get("result");
    }
}
