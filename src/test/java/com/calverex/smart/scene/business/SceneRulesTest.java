package com.calverex.smart.scene.business;

import static org.junit.Assert.*;

import android.app.Activity;

import com.calverex.smart.scene.business.extensions.ScenePackExtensionKt;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scene rules the app's own editor calls: condition conflicts and the geofence check. */
@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {
    private static SceneCondition condition(int entityType, String subIds) {
        SceneCondition c = new SceneCondition();
        c.setEntityType(entityType);
        c.setEntitySubIds(subIds);
        return c;
    }

    private static NormalScene scene(SceneCondition... conditions) {
        NormalScene scene = new NormalScene();
        scene.setConditions(new ArrayList<>(Arrays.asList(conditions)));
        return scene;
    }

    @Test
    public void twoSpecialConditionsConflictButOneDoesNot() {
        assertTrue(ScenePackExtensionKt.hasConditionConflict(scene(condition(3, "a"), condition(16, "b"))));
        assertTrue(ScenePackExtensionKt.hasConditionConflict(scene(condition(12, "a"), condition(12, "b"))));
        assertFalse(ScenePackExtensionKt.hasConditionConflict(scene(condition(3, "a"), condition(1, "temp"))));
        assertFalse(ScenePackExtensionKt.hasConditionConflict(new NormalScene()));
    }

    @Test
    public void geofenceConditionIsRefusedWhereGeofencesAreNotSupported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SceneCondition> timerOnly = Arrays.asList(condition(6, "timer"));
        assertTrue(ScenePackExtensionKt.validateGeoFencing(timerOnly, activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertFalse(ScenePackExtensionKt.validateGeoFencing(Arrays.asList(condition(10, "home")), activity));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
