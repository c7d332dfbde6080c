package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.home.optimize.OnRoomClickListener;
import com.calverex.smart.scene.home.optimize.RoomFilterAdapter;
import com.calverex.smart.scene.home.optimize.RoomFilterData;
import com.calverex.smart.scene.home.widget.FillTextView;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room filter of the tap-to-run list: one chip per room, the picked room highlighted, a tap reports the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomFilterChipsTest {
    private static FillTextView chip(RecyclerView list, int position) {
        return (FillTextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void checkedRoomIsHighlightedAndTapReportsTheRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        RoomFilterAdapter adapter = new RoomFilterAdapter(1, new OnRoomClickListener() {
            @Override public void onClick(long roomId, int position) { tapped.add(roomId + "@" + position); }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.submitList(Arrays.asList(new RoomFilterData(7L, "Kitchen", null, true),
                new RoomFilterData(8L, "Bedroom", "First floor", false)));
        HomeTests.layout(list);

        assertEquals("Kitchen", chip(list, 0).getText().toString());
        assertEquals(ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.thing_theme_color_m1_n1), chip(list, 0).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.thing_theme_color_m1), chip(list, 0).getFillColor());
        assertEquals("First floor / Bedroom", chip(list, 1).getText().toString());
        assertEquals(ContextCompat.getColor(activity, com.calverex.smart.theme.R.color.thing_theme_color_b1_n9), chip(list, 1).getFillColor());

        HomeTests.clickInItem(list, 1, 0);
        assertEquals(List.of("8@1"), tapped);
    }
}
