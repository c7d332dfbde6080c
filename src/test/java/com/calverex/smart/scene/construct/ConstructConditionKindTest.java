package com.calverex.smart.scene.construct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.solvivik.smart.home.HomeTests;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The creation guide's condition kind dialog: a single or several devices, each to its creation page. */
@RunWith(RobolectricTestRunner.class)
public class ConstructConditionKindTest {

    @Test
    public void eachKindOpensItsConditionPageAndTheDialogCloses() throws Exception {
        HomeTests.signInWithHome();
        List<UrlBuilder> routes = new ArrayList<>();
        UrlRouter.setRouteEventListener((RouteEventListener) (type, builder) -> routes.add(builder));
        HiltHostActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();

        ConstructConditionDeviceDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "kind");
        HomeTests.idle();
        ConstructConditionDeviceDialogFragment dialog = (ConstructConditionDeviceDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("kind");
        dialog.requireView().findViewById(R.id.tv_dev).performClick();
        HomeTests.idle();
        assertEquals("scene_condition_create", routes.get(0).target);
        assertEquals(1, routes.get(0).params.getInt("entityType"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("kind"));

        ConstructConditionDeviceDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "kind");
        HomeTests.idle();
        dialog = (ConstructConditionDeviceDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("kind");
        dialog.requireView().findViewById(R.id.tv_multi_dev).performClick();
        HomeTests.idle();
        assertEquals(16386, routes.get(1).params.getInt("entityType"));

        // Once the guide's scene has a condition (and no action yet) the open dialog closes by itself.
        ConstructConditionDeviceDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "kind");
        HomeTests.idle();
        NormalScene scene = new NormalScene();
        scene.setConditions(new ArrayList<>(Collections.singletonList(new SceneCondition())));
        new ViewModelProvider(activity).get(ConstructGuideViewModel.class).setEditScene(scene);
        HomeTests.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("kind"));
        assertEquals(2, routes.size());
    }
}
