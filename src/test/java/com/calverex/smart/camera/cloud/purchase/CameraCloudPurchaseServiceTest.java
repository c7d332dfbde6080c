package com.calverex.smart.camera.cloud.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Buying cloud storage through the registered service: the store page of the camera's own store domain. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudPurchaseServiceTest {
    private final List<String> errors = new ArrayList<>();

    private Activity buy(DeviceBean device, long homeId) {
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        AbsCameraCloudPurchaseService service = MicroContext.findServiceByInterface(AbsCameraCloudPurchaseService.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.buyCloudStorage(activity, device, String.valueOf(homeId), (code, message) -> errors.add(code + " " + message));
        HomeTests.idle();
        return activity;
    }

    @Test
    public void opensTheStorePageForTheCameraAndTheHome() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam = HomeTests.addDevice(home, "buy" + home.getHomeId(), "sp", "cam");
        cam.setUuid("uuid-1");
        Intent page = shadowOf(buy(cam, home.getHomeId())).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://127.0.0.1:8080?instanceId=uuid-1&deviceId=" + cam.getDevId() + "&lang=en&serveType=cloud_storage&homeId=" + home.getHomeId(),
                page.getStringExtra("Uri"));
        assertEquals(0, errors.size());
    }

    @Test
    public void withoutADeviceNothingOpensAndTheCallerIsTold() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        assertNull(shadowOf(buy(null, home.getHomeId())).getNextStartedActivity());
        assertEquals("[-1 DeviceBean is null]", errors.toString());
    }
}
