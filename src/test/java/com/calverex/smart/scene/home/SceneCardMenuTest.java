package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.scene.home.widget.DropdownMenuDataV2;
import com.calverex.smart.scene.home.widget.DropdownMenuTypeV2;
import com.calverex.smart.scene.home.widget.FloatMenuV2;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The corner menu of a tap-to-run card: its rows in order, and a tap runs the row's action on the scene. */
@RunWith(RobolectricTestRunner.class)
public class SceneCardMenuTest {
    @Test
    public void menuListsTheOfferedRowsAndRunsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        Button anchor = new Button(activity);
        content.addView(anchor, 100, 100);
        activity.setContentView(content);
        HomeTests.layout(content);

        List<String> ran = new ArrayList<>();
        Map<DropdownMenuTypeV2, Function1<String, Unit>> options = new LinkedHashMap<>();
        options.put(DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION, id -> { ran.add("cancel " + id); return Unit.INSTANCE; });
        options.put(DropdownMenuTypeV2.EDIT_SCENE_DETAIL, id -> { ran.add("edit " + id); return Unit.INSTANCE; });
        FloatMenuV2 menu = new FloatMenuV2(activity, "s1", new DropdownMenuDataV2(options), anchor);
        menu.show(Gravity.START, 0);
        HomeTests.idle();
        assertTrue(menu.isShowing());

        assertEquals(2, menu.getBinding().clpFunc.getChildCount());
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.scene_del_delay),
                ((TextView) menu.getBinding().clpFunc.getChildAt(0)).getText().toString());
        menu.getBinding().clpFunc.getChildAt(1).performClick();
        HomeTests.idle();
        assertEquals(List.of("edit s1"), ran);
        assertFalse(menu.isShowing());
    }
}
