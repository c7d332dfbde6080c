package com.calverex.smart.scene.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.SceneType;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A scene with offline devices: the sheet offers the offline list or running anyway. */
@RunWith(RobolectricTestRunner.class)
public class SceneNavigationActionTest {

    @Test
    public void offlineSheetListsOfflineDevicesOrRunsAnyway() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "lamp", "dj", "p1").setIsOnline(false);
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        SceneAction on = new SceneAction();
        on.setActionExecutor("dpIssue");
        on.setEntityId("lamp");
        NormalScene scene = new NormalScene();
        scene.setName("Evening");
        scene.setActions(new ArrayList<>(Collections.singletonList(on)));
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> operated = new ArrayList<>();

        new SceneNavigationAction.NavigationToOffline(id[0], SceneType.SCENE_TYPE_MANUAL, sceneId -> {
            operated.add(sceneId);
            return kotlin.Unit.INSTANCE;
        }).navigation(activity, activity.getSupportFragmentManager());
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.thing_exe),
                sheet.getListView().getAdapter().getItem(1).toString());
        shadowOf(sheet).clickOnItem(1);
        assertEquals(Collections.singletonList(id[0]), operated);

        new SceneNavigationAction.NavigationToOffline(id[0], SceneType.SCENE_TYPE_MANUAL, sceneId -> kotlin.Unit.INSTANCE)
                .navigation(activity, activity.getSupportFragmentManager());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        HomeTests.idle();
        SceneOfflineDeviceListDialogFragment offline = (SceneOfflineDeviceListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SceneOfflineDeviceListDialogFragment.class.getName());
        assertNotNull(offline);
        ListView list = ((AlertDialog) offline.getDialog()).getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(ThingHomeSdk.getDataInstance().getDeviceBean("lamp").getName(), list.getAdapter().getItem(0).toString());
    }
}
