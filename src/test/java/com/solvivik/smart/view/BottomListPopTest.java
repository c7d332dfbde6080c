package com.solvivik.smart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.solvivik.tuya.R;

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
public class BottomListPopTest {

    @Test
    public void listsTheItemsAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        BottomListPop pop = new BottomListPop(activity, "Cancel", Arrays.asList("Camera", "Album"), null,
                (position, text) -> picked.add(position + ":" + text));
        new XPopup.Builder(activity).asCustom(pop).show();
        RecyclerView list = pop.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, pop.findViewById(R.id.tvTitle).getVisibility());
        assertEquals("Cancel", ((TextView) pop.findViewById(R.id.tv1)).getText().toString());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("1:Album"), picked);
        assertFalse(pop.isShow());
    }
}
