package com.calverex.smart.scene.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService;
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter;
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The scene editor's device pages service, as the host's registry hands it out. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRouterServiceTest {
    private final List<UrlBuilder> routes = new ArrayList<>();
    private RedirectService previousRedirect;
    private DefaultPlugSceneDeviceRouterService service;
    private FragmentActivity activity;
    private HomeBean home;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        AbsBizBundleFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        // The scene mini app is not shipped: its routes are caught before the mini-app container.
        previousRedirect = MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName());
        RedirectService redirect = new RedirectService();
        redirect.registerUrlInterceptor((builder, callback) -> {
            routes.add(builder);
            callback.onInterrupt();
        });
        MicroServiceManager.getInstance().registerService(RedirectService.class.getName(), redirect);
        service = MicroContext.findServiceByInterface(DefaultPlugSceneDeviceRouterService.class.getName());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void restoreRedirect() {
        MicroServiceManager.getInstance().registerService(RedirectService.class.getName(), previousRedirect);
    }

    private String nextPage() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void newActionOpensTheNativePageForRnAndBizType130And132ElseTheMiniApp() throws Exception {
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        DeviceBean gateway = HomeTests.addDevice(home, "gateway", "wg2", "p2");
        gateway.setMeshId("mesh-1");

        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("lamp", 0, null, null, true, 7, null));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionDatapointListActivity.class.getName(), page.getComponent().getClassName());
        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("lamp", 0, null, null, false, 130, null));
        assertEquals(ActionDatapointListActivity.class.getName(), nextPage());
        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("lamp", 0, null, null, false, 132, null));
        assertEquals(ActionDatapointListActivity.class.getName(), nextPage());
        assertEquals(0, routes.size());

        // Any other bizType: the scene mini app's device page, with the Zigbee gateway's mesh as parent.
        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("lamp", 0, null, null, false, 7, "gateway"));
        assertNull(nextPage());
        assertEquals("miniApp", routes.get(0).target);
        assertEquals("/pages/device/index", routes.get(0).params.getString("miniPagePath"));
        assertEquals("dpIssue", routes.get(0).params.getString("actionExecutor"));
        assertEquals("mesh-1", routes.get(0).params.getString("parentId"));
        assertEquals(2, routes.get(0).params.getInt("capabilityModel"));

        // The native page lists the device's data points under its name.
        ActionDatapointListActivity list = Robolectric.buildActivity(ActionDatapointListActivity.class, page).setup().get();
        RecyclerView rows = list.findViewById(com.calverex.smart.scene.device.R.id.rv_datapoint);
        HomeTests.layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void editedActionChecksItsDeviceFirst() throws Exception {
        DeviceBean sensor = HomeTests.addDevice(home, "sensor", "wsdcg", "p3");
        sensor.setParentId("gateway");
        sensor.setIsOnline(false);
        HomeTests.addDevice(home, "lamp", "dj", "p1");

        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("gone", 0, 0, action("gone"), false, 130, null));
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.device_not_exist), ShadowToast.getTextOfLatestToast());
        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("sensor", 0, 0, action("sensor"), false, 130, null));
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.scene_zigbee_offline), ShadowToast.getTextOfLatestToast());
        assertNull(nextPage());

        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("lamp", 0, 2, action("lamp"), false, 130, null));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActionDatapointListActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("index", -1));
        service.launchDeviceActionDetailActivity(activity, null, new DeviceActionDetailRouter("lamp", 0, 2, action("lamp"), false, 7, null));
        assertEquals("/pages/device/detail/index", routes.get(0).params.getString("miniPagePath"));
        assertEquals(2, routes.get(0).params.getInt("index"));
    }

    @Test
    public void chooserListsTheHomesDevicesAndFinishesForItsCaller() throws Exception {
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        service.launchDeviceChooseActivity(activity, null, new DeviceChooseRouter(1, null, 0, false, null, null, null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceChooseActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra(DeviceChooseActivity.EXTRA_CONDITION_TYPE, 0));

        DeviceChooseActivity page = Robolectric.buildActivity(DeviceChooseActivity.class, chooser).setup().get();
        ListView devices = page.findViewById(android.R.id.list);
        assertEquals(1, devices.getAdapter().getCount());
        assertEquals("lamp", devices.getAdapter().getItem(0));
        service.finishDeviceChoose();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(true, page.isFinishing());
    }

    private static SceneAction action(String devId) {
        SceneAction action = new SceneAction();
        action.setEntityId(devId);
        action.setActionExecutor("dpIssue");
        return action;
    }
}
