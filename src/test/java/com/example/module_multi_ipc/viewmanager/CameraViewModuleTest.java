package com.example.module_multi_ipc.viewmanager;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.example.module_multi_ipc.activity.MultiShowActivity;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.reactpackage.DevicePackage;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The camera group's grid: the panel's JavaScript creates PlayViews through the view manager and plays them. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewModuleTest {

    @Test
    public void eachCameraOfTheGridGetsALivePreview() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam1 = HomeTests.addDevice(home, "pv1" + home.getHomeId(), "sp", "cam");
        DeviceBean cam2 = HomeTests.addDevice(home, "pv2" + home.getHomeId(), "sp", "cam");
        MultiShowActivity show = Robolectric.buildActivity(MultiShowActivity.class, new Intent().putExtra("group_id", 7L)).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(show);
        UIManagerModule ui = new UIManagerModule(context);
        context.initializeWithModules(Collections.singletonList(ui));
        context.onHostResume(show);
        ViewManager<?> manager = new DevicePackage().createViewManagers(context).get(0);
        assertEquals("CameraViewModule", manager.getName());
        PlayView first = (PlayView) ui.createView(1, manager);
        PlayView second = (PlayView) ui.createView(2, manager);
        ((CameraViewModule) manager).control(first, JavaOnlyMap.of("deviceId", cam1.getDevId(), "action", "play"));
        ((CameraViewModule) manager).control(second, JavaOnlyMap.of("deviceId", cam2.getDevId(), "action", "play"));
        idleFor(2000);
        assertSame(first, PlayViewManager.getInstance().getPlayViews().get(cam1.getDevId()));
        assertSame(second, PlayViewManager.getInstance().getPlayViews().get(cam2.getDevId()));
        // each view has its own session with the camera stand-in, connected
        assertNotSame(first.getP2p(), second.getP2p());
        assertTrue(first.getP2p().isConnecting());
        assertTrue(second.getP2p().isConnecting());
    }

    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) HomeTests.idle();
    }
}
