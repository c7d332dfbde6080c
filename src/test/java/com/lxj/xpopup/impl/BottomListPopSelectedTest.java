package com.lxj.xpopup.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomListPopSelectedTest {

    @Test
    public void marksTheSelectedRowAndReportsTheTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        BottomListPopSelected pop = new BottomListPopSelected(activity, 0, 0, android.R.drawable.checkbox_on_background, 1)
                .setData(new String[]{"China", "Spain", "Italy"}, new int[]{android.R.drawable.star_on})
                .setOnSelectListener((position, text) -> picked.add(position + ":" + text));
        new XPopup.Builder(activity).asCustom(pop).show();
        RecyclerView list = pop.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        assertEquals("Spain", ((TextView) list.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_seleted).getBackground() != null);
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.iv_image).getVisibility());

        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("2:Italy"), picked);
        assertFalse(pop.isShow());
    }
}
