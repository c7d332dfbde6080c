package com.calverex.smart.camera.panelimpl.doorbell.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The doorbell message presenter: the device is loaded, the picture link is read, answering opens the camera's panel once. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellPresenterTest {
    private final List<String> calls = new ArrayList<>();

    private final IDoorBellView view = new IDoorBellView() {
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("loaded"); }
        @Override public void finishActivity() { calls.add("finish"); }
        @Override public void onGetDeviceBean(DeviceBean deviceBean) { calls.add("device " + deviceBean.getDevId()); }
        @Override public void loadPicture(String url, String key) { calls.add("picture " + url + " " + key); }
    };

    @Test
    public void answeringOpensTheCameraPanelOnce() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean bell = HomeTests.addDevice(home, "bell" + home.getHomeId(), "sp", "bell");
        bell.setUiName("commonCamera2");
        bell.getProductBean().setUiInfo(new com.calverex.smart.sdk.bean.ProductBean.UiInfo("NATIVE"));
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        List<String> routed = new ArrayList<>();
        UrlRouter.setRouteEventListener(new com.calverex.smart.api.service.RouteEventListener() {
            @Override
            public void onFaild(int errorCode, UrlBuilder builder) {
                routed.add(builder.target + " " + builder.params.getString("extra_camera_uuid") + " " + builder.params.getBoolean(DoorBellPresenter.DOORBELL_WAKEUP));
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoorBellPresenter presenter = new DoorBellPresenter(activity, bell.getDevId(), "doorbell");
        presenter.attachView(view);
        presenter.onCreate();
        assertEquals("[loading, loaded, device " + bell.getDevId() + "]", calls.toString());

        LiveDataObserver.post("1001", "https://img.example/bell_1700000000.jpg?x=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("picture https://img.example/bell_1700000000.jpg?x=1 ", calls.get(3));
        // a picture name without a time in it is shown too
        LiveDataObserver.post("1001", "https://img.example/p?encryptUrl=https%3A%2F%2Fimg.example%2Ffront_door.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("picture https://img.example/front_door.jpg null", calls.get(4));

        presenter.answer();
        presenter.answer();
        assertEquals("[camera_panel_2 " + bell.getDevId() + " true]", routed.toString());
        assertEquals("finish", calls.get(calls.size() - 1));
        presenter.onDestroy();
        UrlRouter.setRouteEventListener(null);
    }

    @Test
    public void pictureLinksAreRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoorBellPresenter presenter = new DoorBellPresenter(activity, "bell", "doorbell");
        String link = "https://host/path?encryptUrl=https%3A%2F%2Fimg%2Fa_1700000001.jpg%3Fs%3D1";
        assertEquals("https://img/a_1700000001.jpg?s=1", presenter.getUrlParameter(link, "encryptUrl"));
        assertEquals("k1", presenter.getUrlParameter("https://host/p?urlKey=k1&tyipc=cloudKey", "urlKey"));
        assertNull(presenter.getUrlParameter("not a url", "urlKey"));
        assertEquals(Long.valueOf(1700000001L), presenter.extractImageNameWithRegex("https://img/a_1700000001.jpg?s=1"));
        assertEquals("AB", presenter.hexToString("4142"));
        assertTrue(calls.isEmpty());
    }
}
