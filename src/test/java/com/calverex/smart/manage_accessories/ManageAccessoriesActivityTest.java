package com.calverex.smart.manage_accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Accessory page: lists a device's accessories from the cloud and deletes one after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccessoriesActivityTest {

    @After
    public void clearAnswers() {
        ThingHomeSdk.Request.servedAnswers.clear();
    }

    private static ManageAccessoriesActivity open(String devId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageAccessoriesActivity.class);
        if (devId != null) intent.putExtra(ManageAccessoriesActivity.INTENT_DEVICE_ID, devId);
        ActivityController<ManageAccessoriesActivity> controller = Robolectric.buildActivity(ManageAccessoriesActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void listsAccessoriesAndDeletesAfterConfirm() throws Exception {
        UserCentreTests.signIn();
        ThingHomeSdk.Request.servedAnswers.put("thing.m.device.fittings.list",
                "[{\"name\":\"Door sensor\",\"key\":\"aa:bb\",\"bizType\":1},{\"name\":\"Remote\",\"key\":\"cc:dd\",\"bizType\":1}]");
        ThingHomeSdk.Request.servedAnswers.put("thing.m.device.fittings.single.delete", "true");
        ManageAccessoriesActivity page = open("gw1");
        RecyclerView list = page.findViewById(R.id.rv_recycler_accessories);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty).getVisibility());

        // delete the second accessory: a confirm dialog first, then the list is loaded again without it
        list.getChildAt(1).findViewById(R.id.tv_accessory_delete).performClick();
        ThingHomeSdk.Request.servedAnswers.put("thing.m.device.fittings.list", "[{\"name\":\"Door sensor\",\"key\":\"aa:bb\",\"bizType\":1}]");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.thing_delete_accessory_content), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void cloudErrorShowsTheEmptyView() throws Exception {
        UserCentreTests.signIn();
        ManageAccessoriesActivity page = open("gw1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not served"));
        // no device id: empty, nothing asked
        assertEquals(View.VISIBLE, open(null).findViewById(R.id.ll_empty).getVisibility());
    }
}
