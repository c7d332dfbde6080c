package com.calverex.smart.map.generalmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.calverex.smart.map.generalmap.ui.ThingMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The map routes the app's home, weather and create-home screens run through UrlRouter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapModuleAppTest {
    private Activity start(String target, int requestCode) {
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", 30.5);
        bundle.putDouble("lng", 120.25);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, target, bundle, requestCode));
        return activity;
    }

    @Test
    public void locationSettingOpensThePickerForResultAndReturnsThePoint() {
        ShadowActivity shadow = shadowOf(start("map_location_setting", 400));
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(GeneralMapActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(400, started.requestCode);
        GeneralMapActivity picker = Robolectric.buildActivity(GeneralMapActivity.class, started.intent).setup().get();
        ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(10001, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(120.25, result.getDoubleExtra("lng", 0), 0);
        assertEquals("30.50000, 120.25000", result.getStringExtra("address"));
    }

    @Test
    public void familyAndToolRoutes() {
        Intent family = shadowOf(start("family_location_setting", 7)).getNextStartedActivityForResult().intent;
        assertEquals(true, family.getBooleanExtra("familyUpdate", false));
        Intent tool = shadowOf(start("thing_map_tool_cmp", 7)).getNextStartedActivity();
        assertEquals(ThingMapActivity.class.getName(), tool.getComponent().getClassName());
    }
}
