package com.solvivik.smart.home.device.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.fragment.HomeFragment;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.TYWebViewActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.tuya.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Tapping a SIM camera on the home tab: the card hosts (served on loopback) decide whether its camera panel opens. */
@RunWith(RobolectricTestRunner.class)
public class SimCameraTapTest {
    private static final String TIANJI_FLOW = "{\"code\":200,\"data\":{\"card_status\":\"1\",\"total_flow_size\":\"%s\",\"total_used_flow_size\":\"500\"}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /** "path iccid" -> answer; the hosts know no other card. */
    private final Map<String, String> hosts = new HashMap<>();
    private HomeBean home;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String answer = hosts.get(request.getRequestUrl().encodedPath() + " " + request.getRequestUrl().queryParameter("iccid"));
                return new MockResponse().setBody(answer != null ? answer : "{\"code\":404,\"msg\":\"unknown card\"}");
            }
        });
        server.start();
        System.setProperty("smart.example.redirect", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("smart.example.redirect");
        server.shutdown();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    /** Puts cameras with these SIM cards in the kitchen and opens the app's main screen. */
    private void open(String... iccids) throws Exception {
        for (String iccid : iccids) {
            DeviceBean cam = HomeTests.addDevice(home, "sim" + iccid, "sp", "cam");
            cam.setSchema("[{\"id\":\"101\",\"code\":\"ipc_sim_num\"}]");
            cam.getDps().put("101", iccid);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private void tap(String iccid) {
        HomeFragment tab = (HomeFragment) main.viewModel.getFragments().get(0);
        DeviceFragment kitchen = (DeviceFragment) ((BaseViewPagerAdapter) tab.binding.viewpager.getAdapter()).getItem(1);
        List<BaseDeviceBean> rows = kitchen.singScreenAdapter.getData();
        HomeTests.clickInItem(kitchen.binding.rvSingleScreen, rows.indexOf(rows.stream().filter(d -> d.getDevId().equals("sim" + iccid)).findFirst().get()), 0);
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 600; i++, Thread.sleep(20)) {
            HomeTests.idle();
            T value = found.get();
            if (value != null) return value;
        }
        return null;
    }

    private Intent started() throws InterruptedException {
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    private String awaitToast(int id) throws InterruptedException {
        return await(() -> app.getString(id).equals(UserCentreTests.lastToast()) ? app.getString(id) : null);
    }

    @Test
    public void aCardWithAValidPackageOpensTheCameraPanelWithItsSimRecheck() throws Exception {
        hosts.put("/capi/Access/getcard 8986270000000000001", "{\"code\":200,\"data\":{\"msg\":\"ok\",\"need_charge\":0}}");
        open("8986270000000000001");
        tap("8986270000000000001");
        Intent panel = started();
        assertEquals(TRCTSmartCameraPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("sim8986270000000000001", panel.getStringExtra("devId"));
        CountDownTimer before = TelecomManager.getInstance().countDownTimer;
        Robolectric.buildActivity(TRCTSmartCameraPanelActivity.class, panel).setup();
        HomeTests.idle();
        assertNotSame("the panel re-checks the card every 300 s", before, TelecomManager.getInstance().countDownTimer);
    }

    @Test
    public void anExpiredPackageAsksFirstAndOpensNothingUntilTheChoice() throws Exception {
        hosts.put("/capi/Access/getcard 8986270000000000002", "{\"code\":200,\"data\":{\"msg\":\"ok\",\"need_charge\":1}}");
        hosts.put("/capi/Access/getcode 8986270000000000002", "{\"code\":200,\"data\":{\"loginurl\":\"https://shop.example/recharge?c=2\"}}");
        open("8986270000000000002");
        tap("8986270000000000002");
        assertNotNull(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && main.getString(R.string.package_expired).equals(textOf(ShadowDialog.getLatestDialog())) ? true : null));
        assertNull(shadowOf(app).getNextStartedActivity());
        UserCentreTests.clickInDialog(main.getString(R.string.confirm));
        Intent recharge = started();
        assertEquals(TYWebViewActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("https://shop.example/recharge?c=2", recharge.getStringExtra("Uri"));
    }

    @Test
    public void anUnknownCardIsToldAndOpensNothing() throws Exception {
        open("8986270000000000003");
        tap("8986270000000000003");
        assertNotNull(awaitToast(R.string.card_not_operator));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTianjiCardOpensThePanelWhileItHasFlowLeft() throws Exception {
        for (String path : new String[]{"/capi/flow/device", "/capi/flow/card"}) {
            hosts.put(path + " 8986270000000000004", String.format(TIANJI_FLOW, "1073741824"));
            hosts.put(path + " 8986270000000000005", String.format(TIANJI_FLOW, "500"));
        }
        open("8986270000000000004", "8986270000000000005");
        tap("8986270000000000004");
        assertEquals(TRCTSmartCameraPanelActivity.class.getName(), started().getComponent().getClassName());

        tap("8986270000000000005");
        assertNotNull(awaitToast(R.string.insufficient_traffic));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The message of a confirm popup. */
    private static String textOf(android.app.Dialog dialog) {
        android.view.View content = dialog.findViewById(com.lxj.xpopup.R.id.tv_content);
        return content instanceof android.widget.TextView ? ((android.widget.TextView) content).getText().toString() : null;
    }
}
