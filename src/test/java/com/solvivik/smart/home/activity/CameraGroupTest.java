package com.solvivik.smart.home.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.panel.react_native.ui.ThingReactFragment;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.example.module_multi_ipc.activity.MultiShowActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.device.fragment.DeviceFragment;
import com.solvivik.smart.home.fragment.HomeFragment;
import com.solvivik.smart.home.fragment.MultiFragment;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Camera groups: create from a camera card, pick cameras, rename, play, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class CameraGroupTest {

    @Test
    public void aGroupIsCreatedFromACameraCardThenRenamedPlayedAndDismissed() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam1 = HomeTests.addDevice(home, "gc1" + home.getHomeId(), "sp", "cam");
        DeviceBean cam2 = HomeTests.addDevice(home, "gc2" + home.getHomeId(), "sp", "cam");
        HomeTests.addDevice(home, "gl" + home.getHomeId(), "dj", "p1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        HomeFragment tab = (HomeFragment) main.viewModel.getFragments().get(0);
        DeviceFragment kitchen = (DeviceFragment) ((BaseViewPagerAdapter) tab.binding.viewpager.getAdapter()).getItem(1);
        assertEquals(View.GONE, kitchen.binding.llMulti.getVisibility());

        // the camera card's "multi screen" asks for a name and opens the picker for its product
        HomeTests.clickInItem(kitchen.binding.rvSingleScreen, 0, R.id.tvMultiScreen);
        HomeTests.inputInDialog("Porch");
        Intent pick = DoorBellWakeUpActivityTest.started(3000);
        assertEquals(CreateMultiActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("cam", pick.getStringExtra("product_id"));
        CreateMultiActivity picker = Robolectric.buildActivity(CreateMultiActivity.class, pick).setup().get();
        HomeTests.idle();
        assertEquals(2, picker.adapter.getData().size());
        // one camera is not enough
        picker.adapter.getOnItemClickListener().onItemClick(picker.adapter, null, 0);
        picker.binding.tvSure.performClick();
        assertTrue(home.getGroupList().isEmpty());
        picker.adapter.getOnItemClickListener().onItemClick(picker.adapter, null, 1);
        picker.binding.tvSure.performClick();
        HomeTests.idle();
        assertTrue(picker.isFinishing());
        GroupBean group = home.getGroupList().get(0);
        assertEquals("Porch", group.getName());
        assertEquals(java.util.Arrays.asList(cam1.getDevId(), cam2.getDevId()), group.getDevIds());

        // the SDK's group event refreshes the rooms: the group (in no room) shows under all devices
        DeviceFragment all = (DeviceFragment) ((BaseViewPagerAdapter) tab.binding.viewpager.getAdapter()).getItem(0);
        assertEquals(View.VISIBLE, all.binding.llMulti.getVisibility());
        HomeTests.layout(all.binding.vpMulti);
        // the card the pager shows (refreshes rebuild the page list)
        MultiFragment card = (MultiFragment) all.getChildFragmentManager().getFragments().get(0);
        assertEquals("Porch", card.binding.tvGroupName.getText().toString());
        card.binding.tvEditName.performClick();
        HomeTests.inputInDialog("Yard");
        assertEquals("Yard", ThingHomeSdk.getDataInstance().getGroupBean(group.getId()).getName());
        assertEquals("Yard", card.binding.tvGroupName.getText().toString());

        card.binding.rlMulti.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MultiShowActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(group.getId(), play.getLongExtra("group_id", 0));
        MultiShowActivity show = Robolectric.buildActivity(MultiShowActivity.class, play).setup().get();
        assertTrue(show.getSupportFragmentManager().findFragmentByTag("ThingReactFragment") instanceof ThingReactFragment);
        assertEquals(String.valueOf(group.getId()), show.reactFragment.getArguments().getString("panel_required_id"));

        card.binding.tvDeleteGroup.performClick();
        UserCentreTests.clickInDialog(main.getString(R.string.confirm));
        assertNull(ThingHomeSdk.getDataInstance().getGroupBean(group.getId()));
        assertFalse(main.isFinishing());
    }
}
