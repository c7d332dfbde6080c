package com.calverex.smart.scene.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.R;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The scenes of one device: those of the current home that act on it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScenesScreenTest {

    private static void save(HomeBean home, String name, String devId) {
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setConditions(new ArrayList<>());
        SceneAction action = new SceneAction();
        action.setEntityId(devId);
        action.setActionExecutor("dpIssue");
        scene.setActions(new ArrayList<>(Collections.singletonList(action)));
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
    }

    @Test
    public void listsTheScenesThatUseTheDevice() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        AbsBizBundleFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        HomeTests.addDevice(home, "fan", "fs", "p2");
        save(home, "Reading", "lamp");
        save(home, "Cool down", "fan");
        save(home, "Night", "lamp");

        // The scene home's router for other bundles opens it by its target, with the device id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.execute(new UrlBuilder(host, "scene_device_scenes").putString("devId", "lamp"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceScenesActivity.class.getName(), intent.getComponent().getClassName());
        DeviceScenesActivity activity = Robolectric.buildActivity(DeviceScenesActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.scenerest_device_scenes_list);
        HiltHostActivity.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Reading", list.getAdapter().getItem(0));
        assertEquals("Night", list.getAdapter().getItem(1));
        assertEquals(activity.getString(R.string.scenerest_device_scenes_title, "lamp"),
                ((TextView) activity.findViewById(R.id.scenerest_device_scenes_title)).getText().toString());

        // A device no scene uses: the empty line.
        intent.putExtra(DeviceScenesActivity.EXTRA_DEVICE_ID, "kettle");
        DeviceScenesActivity none = Robolectric.buildActivity(DeviceScenesActivity.class, intent).setup().get();
        ListView empty = none.findViewById(R.id.scenerest_device_scenes_list);
        HiltHostActivity.waitFor(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.scenerest_device_scenes_empty).getVisibility());
    }
}
