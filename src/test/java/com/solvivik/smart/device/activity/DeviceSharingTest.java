package com.solvivik.smart.device.activity;

import static com.solvivik.smart.user.UserCentreTests.clickInDialog;
import static com.solvivik.smart.user.UserCentreTests.inputInDialog;
import static com.solvivik.smart.user.UserCentreTests.lastToast;
import static com.solvivik.smart.user.UserCentreTests.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;
import com.solvivik.smart.SdkTestData;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.view.CInsertShareCell;
import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Device management, sharing a device and shares received, through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSharingTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeBean currentHome() throws Exception {
        UserCentreTests.signIn();
        HomeBean home = HomeManagerTest.createHome("Flat");
        TuyaApiManager.getInstance().changeHome(home);
        return home;
    }

    private static List<SharedUserInfoBean> sharesOf(String devId) {
        List<SharedUserInfoBean> list = new ArrayList<>();
        ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override public void onSuccess(List<SharedUserInfoBean> result) { list.addAll(result); }
            @Override public void onError(String code, String error) { }
        });
        return list;
    }

    @Test
    public void deviceManagerListsOwnedAndSharedDevicesReordersAndDeletesSelected() throws Exception {
        HomeBean home = currentHome();
        SdkTestData.addDevice(home, "lamp", "Lamp", false);
        SdkTestData.addDevice(home, "plug", "Plug", false);
        SdkTestData.addDevice(home, "fan", "Fan", true);
        DeviceManagerActivity page = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        idle();
        assertEquals(2, page.deviceAdapter.getData().size());
        assertEquals("Fan", page.sharedDeviceAdapter.getData().get(0).getName());
        // a tap opens the device's panel page of the SDK
        UrlBuilder[] route = new UrlBuilder[1];
        UrlRouter.setRouteEventListener((type, builder) -> route[0] = builder);
        page.deviceAdapter.getOnItemClickListener().onItemClick(page.deviceAdapter, null, 0);
        idle();
        assertEquals("panel", route[0].target);
        assertEquals("lamp", route[0].params.getString("devId"));

        page.onRightClick(null);
        java.util.Collections.swap(page.deviceAdapter.getData(), 0, 1);
        page.onRightClick(null);
        assertEquals(0, ThingHomeSdk.getDataInstance().getDeviceBean("plug").getHomeDisplayOrder());
        assertEquals(1, ThingHomeSdk.getDataInstance().getDeviceBean("lamp").getHomeDisplayOrder());

        page.onRightClick(null);
        page.deviceAdapter.getOnItemClickListener().onItemClick(page.deviceAdapter, null, 1);
        page.sharedDeviceAdapter.getOnItemClickListener().onItemClick(page.sharedDeviceAdapter, null, 0);
        page.binding.tvDelete.performClick();
        idle();
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("lamp"));
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("fan"));
        assertEquals(1, page.deviceAdapter.getData().size());
        assertTrue(home.getSharedDeviceList().isEmpty());
    }

    @Test
    public void panelShareRouteOpensShareListAndAddsAndRevokesAShare() throws Exception {
        User friend = UserCentreTests.signIn();
        SdkTestData.addDevice(currentHome(), "cam", "Camera", false);
        // the SDK panel's "share" entry is routed by the app to the share page
        UrlRouter.execute(new UrlBuilder(RuntimeEnvironment.getApplication(), "dev_share_edit").putString("intent_devid", "cam"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceShareActivity.class.getName(), open.getComponent().getClassName());
        DeviceShareActivity page = Robolectric.buildActivity(DeviceShareActivity.class, open).setup().get();
        idle();
        assertTrue(page.adapter.getData().isEmpty());

        page.binding.addShareButton.performClick();
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        AddDeviceShareActivity adding = Robolectric.buildActivity(AddDeviceShareActivity.class, add).setup().get();
        adding.onRightClick(null);
        assertEquals(string(R.string.please_input_account), lastToast());
        adding.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("CountryName", "France").putExtra("CountryRegion", "33"));
        adding.binding.etAccount.setText(friend.getUsername());
        adding.onRightClick(null);
        assertEquals("33-" + friend.getUsername(), sharesOf("cam").get(0).getMobile());
        assertTrue(adding.isFinishing());

        page.onActivityResult(100, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, page.adapter.getData().size());
        page.viewModel.confirmRemoveShare(page, page.adapter.getItem(0));
        clickInDialog(string(R.string.confirm));
        assertTrue(sharesOf("cam").isEmpty());
    }

    @Test
    public void deviceDetailShareCellShowsForOwnDevicesAndOpensTheSharePage() throws Exception {
        HomeBean home = currentHome();
        SdkTestData.addDevice(home, "own", "Own", false);
        SdkTestData.addDevice(home, "got", "Got", true);
        String[] shown = {"own"};
        // the SDK device-detail page registers its service and drives the cell
        MicroServiceManager.getInstance().registerService(IPluginDeviceDetailInfoService.class.getName(), new IPluginDeviceDetailInfoService() {
            @Override public String getCurrentDevId() { return shown[0]; }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CInsertShareCell cell = new CInsertShareCell();
        cell.onCreate(host);
        assertEquals(true, cell.show(null));
        cell.onBindView(cell.onCreateView(new FrameLayout(host)));
        assertEquals(string(R.string.menu_title_share), cell.binding.menuListTitle.getText().toString());
        cell.binding.getRoot().performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("own", next.getStringExtra("device_id"));

        shown[0] = "got";
        cell.onCreate(host);
        assertEquals(false, cell.show(null));
    }

    @Test
    public void deviceInfoEditOffersTheCurrentHomesRoomsAsTags() throws Exception {
        UserCentreTests.signIn();
        TuyaApiManager.getInstance().changeHome(HomeManagerTest.createHome("Flat", "Kitchen", "Hall"));
        DeviceInfoEditActivity page = Robolectric.buildActivity(DeviceInfoEditActivity.class).setup().get();
        idle();
        assertEquals(2, page.binding.tagLayout.getChildCount());
        page.binding.tagLayout.getChildAt(1).performClick();
        assertEquals("Hall", page.viewModel.getRooms().get(page.viewModel.getSelectedIndex()).getName());
    }

    @Test
    public void receivedSharesAreListedRenamedAndRemoved() throws Exception {
        currentHome();
        SdkTestData.receiveShareFrom("Alice", 4711);
        MyReceiveShareActivity list = Robolectric.buildActivity(MyReceiveShareActivity.class).setup().get();
        idle();
        assertEquals("Alice", list.adapter.getItem(0).getRemarkName());
        list.adapter.getOnItemChildClickListener().onItemChildClick(list.adapter, list.binding.recyclerView, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(4711, open.getLongExtra(Constant.memberIdKey, 0));

        MyReceiveShareEditActivity edit = Robolectric.buildActivity(MyReceiveShareEditActivity.class, open).setup().get();
        idle();
        assertEquals("Alice", edit.binding.remarkBinding.valueText.getText().toString());
        edit.binding.remarkBinding.getRoot().performClick();
        inputInDialog("Aunt Alice");
        assertEquals("Aunt Alice", edit.binding.remarkBinding.valueText.getText().toString());

        idle();
        list.viewModel.confirmRemoveReceivedUser(list, list.adapter.getItem(0));
        clickInDialog(string(R.string.confirm));
        ThingHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override public void onSuccess(List<SharedUserInfoBean> users) { assertFalse(users.stream().anyMatch(u -> u.getMemeberId() == 4711)); }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        });
    }
}
