package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.manual.DelayGridSpacingItemDecoration;
import com.calverex.smart.scene.home.manual.DelayOption;
import com.calverex.smart.scene.home.manual.DelayOptionsAdapter;
import com.calverex.smart.scene.home.manual.OnOptionSelectListener;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quick options of the delayed-run dialog: presets in hours or minutes, the last delay in both, and a tap picks one. */
@RunWith(RobolectricTestRunner.class)
public class DelayOptionsTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void optionsShowTheirDelayAndTapReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<int[]> picked = new ArrayList<>();
        DelayOptionsAdapter adapter = new DelayOptionsAdapter(new OnOptionSelectListener() {
            @Override public void onSelect(int index, int optionSeconds) { picked.add(new int[]{index, optionSeconds}); }
        });
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.addItemDecoration(new DelayGridSpacingItemDecoration(2, 20, 10, false));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        adapter.submitList(Arrays.asList(new DelayOption(300, false, false), new DelayOption(3600, false, true),
                new DelayOption(5400, true, false)));
        HomeTests.layout(grid);

        View fiveMinutes = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("5", text(fiveMinutes, R.id.tv_data));
        assertEquals(activity.getString(R.string.scene_minutes), text(fiveMinutes, R.id.tv_unit));
        View oneHour = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1", text(oneHour, R.id.tv_data));
        assertEquals(activity.getString(R.string.scene_hour), text(oneHour, R.id.tv_unit));
        View last = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, last.findViewById(R.id.cl_one_line).getVisibility());
        assertEquals("1", text(last, R.id.tv_hours_data));
        assertEquals("30", text(last, R.id.tv_minutes_data));

        HomeTests.clickInItem(grid, 2, 0);
        assertEquals(1, picked.size());
        assertArrayEquals(new int[]{2, 5400}, picked.get(0));
    }
}
