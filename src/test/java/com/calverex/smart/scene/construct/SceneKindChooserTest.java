package com.calverex.smart.scene.construct;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.calverex.smart.scene.model.constant.ConditionConstantKt.CONDITION_STYLE_STATUS;

import android.content.Intent;

import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment;
import com.calverex.smart.scene.model.constant.createSceneType;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The editor's action and condition kind choosers, opened from its action and condition areas. */
@RunWith(RobolectricTestRunner.class)
public class SceneKindChooserTest {

    @Test
    public void deviceActionAndDeviceConditionOpenTheirCreationPages() throws Exception {
        HomeTests.signInWithHome();
        List<UrlBuilder> routes = new ArrayList<>();
        UrlRouter.setRouteEventListener((RouteEventListener) (type, builder) -> routes.add(builder));
        SceneDetailActivity activity = Robolectric.buildActivity(SceneDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SceneDetailActivity.class)).setup().get();
        HomeTests.idle();

        // Action area "add" -> action kinds -> "Control a device" -> single device.
        activity.findViewById(com.calverex.smart.scene.construct.R.id.iv_action_add).performClick();
        HomeTests.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        HomeTests.idle();
        ActionDeviceDialogFragment actionKind = (ActionDeviceDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ActionDeviceDialogFragment.class.getName());
        actionKind.requireView().findViewById(com.calverex.smart.scene.construct.R.id.tv_dev).performClick();
        HomeTests.idle();
        assertEquals("scene_action_create", routes.get(0).target);
        assertEquals("dpIssue", routes.get(0).params.getString("actionExecutor"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ActionDeviceDialogFragment.class.getName()));

        // A device status condition over several devices (type 16386).
        ConditionDeviceDialogFragment.newInstance(createSceneType.OperateSceneSchemeEnum.SCHEMA_NORMAL, 1)
                .show(activity.getSupportFragmentManager(), "condition");
        HomeTests.idle();
        ConditionDeviceDialogFragment conditionKind = (ConditionDeviceDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("condition");
        conditionKind.requireView().findViewById(com.calverex.smart.scene.construct.R.id.tv_multi_dev).performClick();
        HomeTests.idle();
        assertEquals("scene_condition_create", routes.get(1).target);
        assertEquals(16386, routes.get(1).params.getInt("entityType"));
    }

    @Test
    public void aStatusConditionOpensItsCreationPageAsAStatus() throws Exception {
        HomeTests.signInWithHome();
        List<UrlBuilder> routes = new ArrayList<>();
        UrlRouter.setRouteEventListener((RouteEventListener) (type, builder) -> routes.add(builder));
        SceneDetailActivity activity = Robolectric.buildActivity(SceneDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SceneDetailActivity.class)).setup().get();
        HomeTests.idle();

        // Status condition kinds -> "A device's status" -> single device.
        StatusConditionDialogFragment.newInstance(createSceneType.OperateSceneSchemeEnum.SCHEMA_NORMAL)
                .show(activity.getSupportFragmentManager(), "status");
        HomeTests.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        HomeTests.idle();
        ConditionDeviceDialogFragment conditionKind = (ConditionDeviceDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ConditionDeviceDialogFragment.class.getName());
        conditionKind.requireView().findViewById(com.calverex.smart.scene.construct.R.id.tv_dev).performClick();
        HomeTests.idle();
        assertEquals("scene_condition_create", routes.get(0).target);
        assertEquals(CONDITION_STYLE_STATUS, routes.get(0).params.getInt("conditionGenre"));
    }
}
