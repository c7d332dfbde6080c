package com.calverex.smart.scene.construct;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity;
import com.calverex.smart.scene.construct.extension.ManualPaletteAdapter;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The tap-to-run scene's colour and icon picker returns the chosen ones as JSON. */
@RunWith(RobolectricTestRunner.class)
public class IconStylePickerTest {

    private static void scene(HomeBean home, String color, String icon) {
        NormalScene s = new NormalScene();
        s.setName(icon);
        s.setConditions(new ArrayList<>());
        s.setDisplayColor(color);
        s.setCoverIcon(icon);
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), s, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
    }

    @Test
    public void chosenColourComesBackWithTheIcon() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        scene(home, "FF6A00", "icon_a");
        scene(home, "00FF00", "icon_b");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IconStyleV2Activity.class)
                .putExtra(IconStyleV2Activity.EXTRA_COLOR, "FF6A00")
                .putExtra(IconStyleV2Activity.EXTRA_ICON, "icon_a");
        IconStyleV2Activity activity = Robolectric.buildActivity(IconStyleV2Activity.class, intent).setup().get();
        RecyclerView palette = activity.findViewById(com.calverex.smart.scene.construct.R.id.rv_scene_color);
        ManualPaletteAdapter colors = (ManualPaletteAdapter) palette.getAdapter();
        // The palette offers the colours the scenes use; the scene's own one comes checked.
        HiltHostActivity.waitFor(() -> colors.getCurrentList().stream().anyMatch(c -> "00FF00".equals(c.getColor())));
        assertTrue(colors.getCurrentList().stream().anyMatch(c -> "FF6A00".equals(c.getColor()) && Boolean.TRUE.equals(c.getChecked())));
        int green = 0;
        while (!"00FF00".equals(colors.getCurrentList().get(green).getColor())) green++;

        HomeTests.clickInItem(palette, green, 0);
        activity.findViewById(com.calverex.smart.scene.construct.R.id.toolbar_tv_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject result = JSON.parseObject(shadowOf(activity).getResultIntent().getStringExtra(IconStyleV2Activity.RESULT_MANUAL_STYLE_DATA));
        assertEquals("00FF00", result.getString(IconStyleV2Activity.EXTRA_COLOR));
        assertEquals("icon_a", result.getString(IconStyleV2Activity.EXTRA_ICON));
    }
}
