package com.calverex.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiCrossLineActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.viewmodel.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The camera settings routes: the home screen's "more" entry and the area screens chosen by data point. */
@RunWith(RobolectricTestRunner.class)
public class PanelMoreAppTest {

    @Test
    public void theHomeScreensMoreEntryOpensTheCameraSettings() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam = HomeTests.addDevice(home, "more" + home.getHomeId(), "sp", "cam");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeViewModel(RuntimeEnvironment.getApplication()).openCameraPanel(activity, cam.getDevId(), 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(cam.getDevId(), started.getStringExtra("extra_camera_uuid"));
    }

    private Intent area(String target, String schema, boolean fromActivity) throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam = HomeTests.addDevice(home, target + home.getHomeId(), "sp", "cam");
        cam.setSchema(schema);
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("devId", cam.getDevId());
        UrlRouter.execute(new UrlBuilder(fromActivity ? activity : RuntimeEnvironment.getApplication(), target).putExtras(bundle));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    @Test
    public void theMotionAreaScreenDependsOnTheDetectionAreaDataPoint() throws Exception {
        assertEquals(CameraScreenNapShotActivity.class.getName(), area("MotionAreaSetting", "[]", true).getComponent().getClassName());
        Intent multi = area("MotionAreaSetting", "[{\"id\":\"168\",\"code\":\"ipc_detection_area\"}]", true);
        assertEquals(CameraMultiScreenNapShotActivity.class.getName(), multi.getComponent().getClassName());
        assertEquals(CameraMultiCrossLineActivity.class.getName(),
                area("detectionPolygonAreaSetting", "[{\"id\":\"240\",\"code\":\"out_bounds_mro_set\"}]", true).getComponent().getClassName());
    }

    @Test
    public void areaScreensOpenOnlyFromAnActivity() throws Exception {
        assertNull(area("privateAreaSetting", "[]", false));
    }
}
