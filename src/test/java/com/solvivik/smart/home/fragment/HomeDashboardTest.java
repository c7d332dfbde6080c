package com.solvivik.smart.home.fragment;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.ipccamerasdk.ThingIPCPluginImpl;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.device.fragment.DeviceFragment;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The home tab: homes, room tabs and device cards from the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    private HomeBean home;
    private DeviceBean lamp, cam;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        // ids stay unique: the stand-in's state outlives a test
        lamp = HomeTests.addDevice(home, "lamp" + home.getHomeId(), "dj", "p1");
        cam = HomeTests.addDevice(home, "cam" + home.getHomeId(), "sp", "cam");
    }

    private DeviceFragment room(int page) {
        HomeFragment tab = (HomeFragment) main.viewModel.getFragments().get(0);
        return (DeviceFragment) ((BaseViewPagerAdapter) tab.binding.viewpager.getAdapter()).getItem(page);
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
    }

    @Test
    public void roomTabsListTheDevicesAndATapSwitchesOrOpensOne() {
        open();
        assertEquals("Flat", main.binding.tvHomeName.getText().toString());
        HomeFragment tab = (HomeFragment) main.viewModel.getFragments().get(0);
        assertEquals(2, tab.binding.viewpager.getAdapter().getCount());
        DeviceFragment kitchen = room(1);
        assertEquals("Kitchen", kitchen.currentRoom.getName());
        assertEquals(lamp.getDevId(), kitchen.deviceListAdapter.getData().get(0).getDevId());
        // cameras get the single-screen cards
        assertEquals(cam.getDevId(), kitchen.singScreenAdapter.getData().get(0).getDevId());
        HomeTests.clickInItem(kitchen.binding.recyclerView, 0, R.id.tvStatus);
        assertEquals(true, lamp.getDps().get("1"));
        HomeTests.clickInItem(kitchen.binding.recyclerView, 0, 0);
        assertSame(lamp, TuyaApiManager.getInstance().getDeviceBean());
    }

    @Test
    public void theHomeMenuSwitchesHomes() throws Exception {
        HomeBean[] cabin = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Cabin", 0, 0, "", java.util.Arrays.asList("Hall"), new com.calverex.smart.home.sdk.callback.IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { cabin[0] = bean; }
            @Override public void onError(String code, String msg) { }
        });
        open();
        main.binding.tvHomeName.performClick();
        UserCentreTests.clickInDialog("Cabin");
        assertEquals(cabin[0].getHomeId(), main.viewModel.getHomeId());
        assertEquals("Cabin", main.binding.tvHomeName.getText().toString());
        assertEquals("Hall", room(1).currentRoom.getName());
    }

    @Test
    public void sdkHomeEventsRefreshTheRoomsAndTheMenuSwitchesTheLayout() {
        open();
        ThingHomeSdk.newDeviceInstance(lamp.getDevId()).removeDevice(new IResultCallback() {
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
            @Override public void onSuccess() { }
        });
        HomeTests.idle();
        assertTrue(room(1).deviceListAdapter.getData().isEmpty());
        HomeFragment tab = (HomeFragment) main.viewModel.getFragments().get(0);
        tab.binding.rlMore.performClick();
        UserCentreTests.clickInDialog(main.getString(R.string.sl_homepage_list_sort));
        assertEquals(0, (int) SharedPreferenceUtil.getInstance().get("display_type", 1));
    }

    /** A device without a category does not stop the rooms from being listed. */
    @Test
    public void aDeviceWithoutCategoryIsListedInItsRoom() throws Exception {
        DeviceBean plug = HomeTests.addDevice(home, "plug" + home.getHomeId(), null, "p2");
        open();
        assertTrue(room(1).deviceListAdapter.getData().stream().anyMatch(d -> plug.getDevId().equals(d.getDevId())));
    }

    /** A room that was emptied shows its list again once a device is added. */
    @Test
    public void anEmptiedRoomShowsNewDevicesAgain() throws Exception {
        open();
        for (DeviceBean d : new DeviceBean[]{lamp, cam}) {
            ThingHomeSdk.newDeviceInstance(d.getDevId()).removeDevice(new IResultCallback() {
                @Override public void onError(String code, String error) { throw new AssertionError(error); }
                @Override public void onSuccess() { }
            });
        }
        HomeTests.idle();
        assertEquals(View.VISIBLE, room(1).binding.llEmpty.getVisibility());
        DeviceBean fan = HomeTests.addDevice(home, "fan" + home.getHomeId(), "fs", "p3");
        main.viewModel.refreshHomes(0);
        HomeTests.idle();
        assertEquals(fan.getDevId(), room(1).deviceListAdapter.getData().get(0).getDevId());
        assertEquals(View.VISIBLE, room(1).binding.recyclerView.getVisibility());
        assertEquals(View.GONE, room(1).binding.llEmpty.getVisibility());
    }

    /** A stored menu with an entry the app does not know still pairs each tab with its page. */
    @Test
    public void aStoredMenuWithAnUnknownEntryOpensTheMineTabOnTheUserPage() {
        SharedPreferenceUtil.getInstance().put(com.solvivik.smart.common.Constant.KEY_APP_MENU,
                "[{\"menuCode\":\"shop\",\"status\":1},{\"menuCode\":\"home_page\",\"status\":1},"
                        + "{\"menuCode\":\"scene\",\"status\":1},{\"menuCode\":\"mine\",\"status\":1}]");
        open();
        assertEquals(3, main.navigationController.getItemCount());
        main.navigationController.setSelect(2);
        assertEquals(2, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void aPinnedShortcutOpensItsDeviceAndAnEmptyRoomOffersPairing() {
        main = Robolectric.buildActivity(MainActivity.class, new android.content.Intent()
                .putExtra("shortcut_dev_id", lamp.getDevId()).putExtra("url", "thingSmart://pinned_shortcut")).setup().get();
        HomeTests.idle();
        assertSame(lamp, TuyaApiManager.getInstance().getDeviceBean());
        // pairing is a bundle page: the router reports the target it was asked for
        String[] target = new String[1];
        com.calverex.smart.api.router.UrlRouter.setRouteEventListener((type, builder) -> target[0] = builder.target);
        room(1).binding.btnCreate.performClick();
        assertEquals("config_device", target[0]);
    }

    @Test
    public void aCameraWithAPaidCloudPlanTurnsAdsOff() {
        ThingIPCPluginImpl.cloudSubscribed.add(cam.getDevId());
        try {
            open();
            assertTrue(SharedPreferenceUtil.getInstance().get("has_ipc_device_for_open_cloud", false));
        } finally {
            ThingIPCPluginImpl.cloudSubscribed.clear();
        }
        SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", true);
        // without a plan the flag is cleared again
        ((HomeFragment) main.viewModel.getFragments().get(0)).binding.swipeRefresh.setRefreshing(false);
        main.viewModel.refreshHomes(0);
        HomeTests.idle();
        assertFalse(SharedPreferenceUtil.getInstance().get("has_ipc_device_for_open_cloud", true));
    }

    /** A camera card reused for a camera without a saved snapshot shows no snapshot of the camera before. */
    @Test
    public void aReusedCameraCardShowsNoSnapshotOfTheCameraBefore() throws Exception {
        File shot = File.createTempFile("snapshot", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", shot);
        SharedPreferenceUtil.getInstance().put(cam.getDevId(), shot.getPath());
        open();
        ImageView picture = null;
        for (int i = 0; i < 200 && (picture == null || picture.getDrawable() == null); i++, Thread.sleep(20)) {
            HomeTests.layout(room(1).binding.rvSingleScreen);
            picture = room(1).binding.rvSingleScreen.getChildAt(0).findViewById(R.id.cameraVideoView);
        }
        assertNotNull(picture.getDrawable());
        // the kitchen now holds another camera, without a snapshot, as a home refresh hands it over
        DeviceBean bare = HomeTests.addDevice(home, "bare" + home.getHomeId(), "sp", "cam");
        room(1).currentRoom.setBaseDeviceBeanList(new java.util.ArrayList<>(java.util.List.of(DeviceUtils.bundleDevice(bare))));
        room(1).setCurrentRoom(room(1).currentRoom);
        HomeTests.layout(room(1).binding.rvSingleScreen);
        assertSame(picture, room(1).binding.rvSingleScreen.getChildAt(0).findViewById(R.id.cameraVideoView));
        assertEquals(bare.getName(), ((android.widget.TextView) room(1).binding.rvSingleScreen.getChildAt(0).findViewById(R.id.tvDevName)).getText().toString());
        assertNull(picture.getDrawable());
    }
}
